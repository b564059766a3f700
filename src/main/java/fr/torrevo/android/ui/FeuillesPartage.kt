/*
 * The sheets that MiaEcran shows for what other apps share into Mia: FeuillePartage for a shared
 * text or link (ask Mia about it, or file it in a list), FeuilleRangerPhotos for shared photos
 * (copied into an album under Pictures/Mia/). ajouterCarteAlbum pins the card the photo sheet
 * hands back on the home page, the way ajouterCarteAccueil pins the Lists card.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.AnalysePartage
import fr.torrevo.android.modules.Albums
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.PartageRecu
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Partage reçu : le texte (ou le lien), puis « Demander à Mia », le rangement dans une liste, et
 * la photo quand le partage en porte une. onListes active le module Listes ; la feuille reste
 * ouverte et range le partage dans la liste choisie.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuillePartage(
    partage: PartageRecu,
    onFermer: () -> Unit,
    onListes: () -> Unit,
    onDemander: () -> Unit,
    onImage: (() -> Unit)?,
) {
    val contexte = LocalContext.current
    val portee = rememberCoroutineScope()
    var message by remember(partage) { mutableStateOf<String?>(null) }
    ModalBottomSheet(onDismissRequest = onFermer) {
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val titre = "Partag\u00e9 avec Mia"
            Text(titre, style = MaterialTheme.typography.titleLarge)
            val apercu = AnalysePartage.titre(partage.texte.ifBlank { partage.lien ?: "" }, 280)
            if (apercu.isNotBlank()) {
                Text(apercu, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            val demander = "Demander \u00e0 Mia"
            Button(onClick = onDemander, modifier = Modifier.fillMaxWidth()) { Text(demander) }
            // Une ligne par liste ; le rangement se fait hors du fil principal.
            GenreListe.entries.forEach { liste ->
                val libelle = "Ranger dans " + liste.name.lowercase().replaceFirstChar { it.uppercase() }
                OutlinedButton(
                    onClick = {
                        onListes()
                        portee.launch {
                            message = withContext(Dispatchers.IO) { ingererPartage(contexte, partage, liste) }
                                ?: "C'est rang\u00e9."
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(libelle) }
            }
            if (onImage != null) {
                val photo = "Ranger la photo"
                OutlinedButton(onClick = onImage, modifier = Modifier.fillMaxWidth()) { Text(photo) }
            }
            message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            val fermer = "Fermer"
            TextButton(onClick = onFermer, modifier = Modifier.fillMaxWidth()) { Text(fermer) }
        }
    }
}

/**
 * Photos reçues : le nom de l'album (« Partagées » par défaut), puis la copie sous Pictures/Mia/.
 * onFini reçoit la carte de l'album, à épingler sur l'accueil.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleRangerPhotos(photos: List<Uri>, onFermer: () -> Unit, onFini: (Carte?) -> Unit) {
    val contexte = LocalContext.current
    val portee = rememberCoroutineScope()
    var nom by remember { mutableStateOf("Partag\u00e9es") }
    var enCours by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    ModalBottomSheet(onDismissRequest = onFermer) {
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val titre = if (photos.size > 1) "${photos.size} photos re\u00e7ues" else "Photo re\u00e7ue"
            Text(titre, style = MaterialTheme.typography.titleLarge)
            val etiquette = "Album"
            OutlinedTextField(nom, { nom = it }, Modifier.fillMaxWidth(), label = { Text(etiquette) }, singleLine = true)
            val ranger = "Ranger dans l'album"
            Button(
                onClick = {
                    enCours = true
                    portee.launch {
                        val (album, nombre) = withContext(Dispatchers.IO) { Albums.copier(contexte, nom, photos) }
                        enCours = false
                        if (album == null || nombre == 0) {
                            message = "Je n'ai pas pu copier ces photos."
                        } else {
                            onFini(Carte(GenreCarte.ALBUM, param = album))
                        }
                    }
                },
                enabled = !enCours,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(ranger) }
            message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            val annuler = "Annuler"
            TextButton(onClick = onFermer, modifier = Modifier.fillMaxWidth()) { Text(annuler) }
        }
    }
}

/** Épingle la carte d'album sur l'onglet courant de l'accueil, si elle n'y est pas déjà. */
internal fun ajouterCarteAlbum(context: Context, carte: Carte, actifs: Set<ModuleMia>): Boolean {
    val disposition = Disposition(context)
    val accueil = lireCartes(context, Emplacement.ACCUEIL, actifs)
    val (nouveauxIds, ajoute) =
        Cartes.ajouterSiAbsente(accueil, disposition.onglets, OngletAccueil.INSTANCE.courant, carte)
    if (ajoute) disposition.ecrire(Emplacement.ACCUEIL, nouveauxIds)
    return ajoute
}
