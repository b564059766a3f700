/*
 * The call sheet a card opens before anything is dialled. An Action.Appel that already carries a
 * number offers that number alone; otherwise the contact is looked up through Appels.trouver (the
 * index too when the CONTACTS module is active) and Appels.choisir narrows the candidates, the
 * request's preference (mobile, travail…) included. Nothing is dialled until the user picks a
 * number and a way to reach it: composerAppel then starts the call through Appels.intentAppel, or
 * the messaging app on that number. numeroMasque is how a number is shown on a card. The SMS sheet
 * is the same sheet for an Action.Sms: the recipient looked up through
 * ConversationFeuilleSmsTrouves1, the message shown, and nothing sent until « Envoyer » hands the
 * text to the messaging app on the chosen number.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.Appels
import fr.torrevo.android.modules.Candidat
import fr.torrevo.android.modules.ChoixContact
import fr.torrevo.android.modules.ModuleMia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Comment joindre le numéro choisi : un appel, ou un SMS. */
enum class MoyenAppel(val libelle: String) {
    APPEL("Appeler"),
    SMS("SMS"),
}

/**
 * Un numéro tel qu'une carte le montre : ses deux premiers et ses deux derniers chiffres, le reste
 * en points, par exemple « 06 •• •• •• 78 ».
 */
fun numeroMasque(numero: String): String {
    // The number is first put in its readable form, so the mask keeps the usual grouping.
    val lisible = Appels.numeroLisible(Appels.normaliserNumero(numero) ?: numero)
    val chiffres = lisible.count { it.isDigit() }
    var vus = 0
    return buildString {
        for (c in lisible) {
            if (c.isDigit()) {
                vus++
                append(if (vus <= 2 || vus > chiffres - 2) c else '•')
            } else {
                append(c)
            }
        }
    }
}

/**
 * Compose le numéro : l'appel passe par [Appels.intentAppel] (la numérotation pour une urgence ou
 * sans le droit d'appeler), le SMS ouvre la messagerie sur ce numéro, [corps] déjà écrit s'il est
 * donné. Un échec est ignoré.
 */
fun composerAppel(context: Context, numero: String, moyen: MoyenAppel, corps: String? = null) {
    val intent = when (moyen) {
        MoyenAppel.APPEL -> Appels.intentAppel(context, numero)
        MoyenAppel.SMS -> Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", numero, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply { if (corps != null) putExtra("sms_body", corps) }
    }
    try {
        context.startActivity(intent)
    } catch (e: Throwable) {
    }
}

/** Les numéros proposés pour cet appel, le préféré en tête ; aucun si le contact est introuvable. */
private fun numerosPour(context: Context, appel: Action.Appel, actifs: Set<ModuleMia>): List<Candidat> {
    // A number given with the request is used as is, under the name that was asked for.
    appel.numero?.let { return listOf(Candidat(0L, appel.cible, it, "", true)) }
    return when (val choix = Appels.choisir(Appels.trouver(context, appel.cible, actifs), appel.cible, appel.preference)) {
        is ChoixContact.Un -> listOf(choix.candidat)
        is ChoixContact.Plusieurs -> choix.candidats
        else -> emptyList()
    }
}

/** Les numéros proposés pour ce message, le préféré en tête ; aucun si le destinataire est introuvable. */
private fun numerosPour(context: Context, sms: Action.Sms, actifs: Set<ModuleMia>): List<Candidat> {
    @Suppress("UNCHECKED_CAST")
    val trouves = ConversationFeuilleSmsTrouves1(context, sms, actifs) as List<Candidat>
    return when (val choix = Appels.choisir(trouves, sms.destinataire)) {
        is ChoixContact.Un -> listOf(choix.candidat)
        is ChoixContact.Plusieurs -> choix.candidats
        else -> emptyList()
    }
}

@Composable
fun FeuilleAppel(
    appel: Action.Appel,
    actifs: Set<ModuleMia>,
    fermer: () -> Unit,
    composer: (numero: String, moyen: MoyenAppel) -> Unit,
) = FeuilleNumeros(appel, appel.cible, { numerosPour(it, appel, actifs) }, fermer, {
    Text("Appeler ${appel.cible} ?", style = MaterialTheme.typography.titleLarge)
}) { choisi ->
    BoutonContour("Annuler", fermer, Modifier.weight(1f))
    BoutonContour(MoyenAppel.SMS.libelle, { choisi?.let { composer(it, MoyenAppel.SMS) } }, Modifier.weight(1f))
    BoutonPrincipal(MoyenAppel.APPEL.libelle, { choisi?.let { composer(it, MoyenAppel.APPEL) } }, Modifier.weight(1.4f))
}

/** La feuille d'un SMS : le message montré, puis envoyé au numéro choisi par « Envoyer ». */
@Composable
fun FeuilleSms(
    sms: Action.Sms,
    actifs: Set<ModuleMia>,
    fermer: () -> Unit,
    envoyer: (numero: String) -> Unit,
) = FeuilleNumeros(sms, sms.destinataire, { numerosPour(it, sms, actifs) }, fermer, {
    Text("Envoyer un SMS à ${sms.destinataire} ?", style = MaterialTheme.typography.titleLarge)
    Text(sms.message, color = MaterialTheme.colorScheme.onSurface)
}) { choisi ->
    BoutonContour("Annuler", fermer, Modifier.weight(1f))
    BoutonPrincipal("Envoyer", { choisi?.let(envoyer) }, Modifier.weight(1.4f))
}

/**
 * La feuille des deux : son [entete], les numéros trouvés pour [nom] à choisir, puis les [boutons]
 * qui agissent sur le numéro choisi ; sans numéro, ce qui manque.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeuilleNumeros(
    demande: Action,
    nom: String,
    trouver: (Context) -> List<Candidat>,
    fermer: () -> Unit,
    entete: @Composable () -> Unit,
    boutons: @Composable RowScope.(choisi: String?) -> Unit,
) {
    val context = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    // The contacts are read off the main thread, once per request.
    val numeros by produceState<List<Candidat>?>(null, demande) {
        value = withContext(Dispatchers.IO) { runCatching { trouver(context) }.getOrDefault(emptyList()) }
    }
    // The first number, the preferred one when Appels.choisir sorted them, is selected at first.
    var choisi by remember(numeros) { mutableStateOf(numeros?.firstOrNull()?.numero) }
    ModalBottomSheet(
        onDismissRequest = fermer,
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = couleurs.surfaceContainerHighest,
        scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
    ) {
        CorpsFeuille {
            entete()
            val liste = numeros
            when {
                liste == null -> Text("Je cherche le numéro…", color = couleurs.onSurfaceVariant)
                liste.isEmpty() -> {
                    Text(
                        if (Appels.droitContacts(context)) "Je ne trouve pas de numéro pour $nom."
                        else "J'ai besoin de lire tes contacts pour trouver ce numéro.",
                        color = couleurs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    BoutonContour("Fermer", fermer, Modifier.fillMaxWidth())
                }
                else -> {
                    for (candidat in liste) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 48.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .clickable { choisi = candidat.numero },
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = choisi == candidat.numero, onClick = { choisi = candidat.numero })
                            Column(Modifier.weight(1f)) {
                                Text(candidat.libelle, color = couleurs.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                Text(Appels.numeroLisible(candidat.numero), color = couleurs.onSurfaceVariant, maxLines = 1)
                            }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) { boutons(choisi) }
                }
            }
        }
    }
}
