/*
 * Builds the module catalogue screen and the home-screen header in Compose. The catalogue pieces
 * own no state: the search text, chosen category, expansion flag and pending activation or detail
 * module all arrive as `MutableState` from the caller, so a chip tap, a keystroke or a dialog
 * action writes straight into the caller's state and triggers recomposition there. The
 * active-module list and the to-add list get group keys with different prefixes, so both kinds of
 * group can sit in one list without key clashes. `EnTeteAccueil` builds one summary line from the
 * date, the outdoor weather and the living-room temperature, and shows a progress bar until that
 * data exists.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R
import fr.torrevo.android.modules.CategorieModule
import fr.torrevo.android.modules.EntiteMaison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Reglages
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** En-tête du catalogue : retour, titre, recherche et filtres par catégorie. */
@Composable
internal fun EnTeteCatalogue(
    couleurs: ColorScheme,
    recherche: MutableState<String>,
    onRetour: () -> Unit,
    categorie: MutableState<CategorieModule?>,
) {
    Column {
        Row(
            Modifier.padding(top = 14.dp, bottom = 4.dp).offset(x = (-8).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onRetour, modifier = Modifier.size(48.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Spacer(Modifier.width(8.dp))
            TitreEcran("Modules")
        }
        Text(
            "Tout est d\u00e9j\u00e0 dans Mia : un module s'allume ou s'\u00e9teint, rien n'est t\u00e9l\u00e9charg\u00e9 d'ailleurs.",
            modifier = Modifier.padding(bottom = 12.dp),
            color = couleurs.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        OutlinedTextField(
            value = recherche.value,
            // La saisie est bornée à 60 caractères.
            onValueChange = { recherche.value = it.take(60) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Rechercher un module") },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (recherche.value.isNotEmpty()) {
                    // Setting the text to empty also removes this button, because the trailing
                    // slot checks `isNotEmpty` again on the next recomposition.
                    TextButton(onClick = { recherche.value = "" }) { Text("Effacer") }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(50),
        )
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 10.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The "Toutes" chip is selected exactly when no category is set, and tapping it always
            // clears the filter.
            FilterChip(
                selected = categorie.value == null,
                onClick = { categorie.value = null },
                label = { Text("Toutes") },
            )
            // Chips follow the enum's declaration order, one chip per `CategorieModule` entry.
            CategorieModule.entries.forEach { c ->
                FilterChip(
                    selected = categorie.value == c,
                    // Un second appui sur la catégorie choisie retire le filtre.
                    onClick = { categorie.value = if (categorie.value == c) null else c },
                    label = { Text(c.libelle) },
                )
            }
        }
    }
}

/** Ligne « Actifs (n) », qui déplie ou replie la liste des modules actifs. */
@Composable
internal fun EnTeteActifs(
    deplies: MutableState<Boolean>,
    filtre: Boolean,
    visibles: List<ModuleMia>,
    actifs: Set<ModuleMia>,
    ouvert: Boolean,
    couleurs: ColorScheme,
) {
    // The whole rounded row is the tap target, and a tap only flips `deplies`. The label comes
    // from `ouvert`, a separate parameter, so the caller decides whether the list actually counts
    // as open.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { deplies.value = !deplies.value }
            .padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When filtering, visible and total counts both appear. For example, 3 matching modules
        // out of 5 active gives "Actifs (3/5)", and with no filter the title is "Actifs (5)".
        TitreSection(
            "Actifs (" + (if (filtre) "${visibles.size}/" else "") + actifs.size + ")",
            Modifier.weight(1f),
        )
        Text(
            if (ouvert) "Replier" else "Afficher",
            color = couleurs.primary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
internal fun AucunActif(couleurs: ColorScheme) {
    Text(
        "Aucun module actif ne correspond.",
        color = couleurs.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Clé de liste d'un groupe de modules actifs. */
private fun cleActif(groupe: List<ModuleMia>): Any = "a-" + groupe.first().name

@Composable
internal fun AucunResultat(couleurs: ColorScheme, recherche: MutableState<String>) {
    // The search text is trimmed for display only, so "  radio " shows as « radio » while the
    // stored state keeps its spaces.
    Text(
        "Aucun module ne correspond \u00e0 \u00ab ${recherche.value.trim()} \u00bb.",
        Modifier.padding(top = 12.dp),
        color = couleurs.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Titre d'une section de modules à ajouter : la catégorie, ou le total sans catégorie. */
@Composable
internal fun EnTeteSection(categorie: CategorieModule?, modules: List<ModuleMia>) {
    // A null category means an unsorted list, so the title carries the module count. A real
    // category shows only its label, with no count.
    TitreSection(
        if (categorie == null) "\u00c0 ajouter (${modules.size})" else categorie.libelle,
        Modifier.padding(top = 12.dp),
    )
}

/** Clé de liste d'un groupe de modules à ajouter. */
private fun cleAAjouter(groupe: List<ModuleMia>): Any = "r-" + groupe.first().name

/**
 * Dismisses the activation prompt without calling `onBasculer`, so the module stays off.
 */
private fun fermerActivation(aActiver: MutableState<ModuleMia?>) {
    aActiver.value = null
}

private fun confirmerActivation(
    onBasculer: (ModuleMia, Boolean) -> Unit,
    module: ModuleMia,
    aActiver: MutableState<ModuleMia?>,
) {
    // The module is passed in by the caller rather than read from `aActiver`, so clearing the
    // state on the next line cannot affect which module is switched on.
    onBasculer(module, true)
    aActiver.value = null
}

private fun fermerDetail(detail: MutableState<ModuleMia?>) {
    detail.value = null
}

/**
 * Returns a fresh state that is not remembered, so it keeps its value across recompositions only
 * if the caller stores it.
 */
private fun rechercheVide(): MutableState<String> = mutableStateOf("")

@Composable
internal fun EnTeteAccueil(
    cartes: DonneesCartes,
    recoupExiste: Boolean,
    recoupVoir: Boolean,
    onRecoupement: () -> Unit,
    onPasPlus: () -> Unit,
    decalage: Modifier,
) {
    // `prenom` and `date` use `remember` without keys, so they are computed once while this header
    // stays in the composition. A name change in `Reglages` or a date change is not picked up
    // until the header is recreated.
    val contexte = LocalContext.current
    val prenom = remember { Reglages(contexte).prenom }
    val date = remember { dateLongue() }
    // Température intérieure : la première entité en °C dont le nom mentionne le salon.
    val tempSalon =
        if (recoupExiste) cartes.maison.reel.values.filterIsInstance<EntiteMaison>().firstOrNull { c -> c.detail.endsWith("\u00b0C") && c.nom.contains("salon", ignoreCase = true) }
        else null
    // Weather and room temperature are both ignored until `recoupExiste` is true, so the line then
    // holds only the date.
    val meteo = if (recoupExiste) cartes.meteo else null
    // Null parts drop out before joining. With weather 12 and a salon entity reading "19.5 °C",
    // the parts are the date, "12° dehors" and "19,5° dans le salon", joined with " · ".
    val resume = listOfNotNull(
        date,
        meteo?.let { "${it.temperature}\u00b0 dehors" },
        tempSalon?.let { it.detail.replace(" \u00b0C", "\u00b0").replace(".", ",") + " dans le salon" },
    ).joinToString(" \u00b7 ")
    // Avec les deux températures, la première est suivie d'une virgule plutôt que d'un point médian.
    val ligne =
        if (tempSalon != null && meteo != null) resume.replace("\u00b0 dehors \u00b7 ", "\u00b0 dehors, ")
        else resume
    // The last argument is a slot: it is null once data exists, and otherwise a full-width
    // indeterminate progress bar shown while loading.
    EnTeteCartes(
        salutation(prenom),
        ligne,
        recoupVoir,
        onRecoupement,
        onPasPlus,
        decalage,
        true,
        if (recoupExiste) null else { { LinearProgressIndicator(Modifier.fillMaxWidth()) } },
    )
}

/*
 * Supplies home-screen helpers: a composable that loads the state of every active module off the
 * main thread, a label with its French article and a drawable icon for each module, and a greeting
 * that depends on the time of day. etatsDesModules calls etatModule(ctx, module) for each module on
 * the IO dispatcher and publishes the results as a map. The label and icon lookups are exhaustive
 * when-expressions with no else branch, so every new ModuleMia constant needs an entry in both
 * before the code compiles. salutation is pure once the hour is given, which makes it easy to
 * test.
 */
// Relit l'état des modules actifs hors du fil principal ; la lecture reprend
// quand l'ensemble change ou à chaque retour sur l'écran.
@Composable
fun etatsDesModules(actifs: Set<ModuleMia>): Map<ModuleMia, EtatModule> {
    // The context is captured during composition because LocalContext cannot be read inside the
    // producer coroutine, which uses this value instead.
    val ctx = LocalContext.current
    // This value is passed as a produceState key, so any change to it cancels the read in progress
    // and starts a new one.
    val retour = auRetour()
    // The first frames see an empty map, so callers must handle missing keys. When the keys
    // change, the previous map stays visible until the new read assigns its result.
    val etats by produceState<Map<ModuleMia, EtatModule>>(emptyMap(), actifs, retour) {
        value = withContext(Dispatchers.IO) {
            // Each module in actifs becomes a key, in the set's iteration order. An empty set
            // yields an empty map without calling etatModule.
            actifs.associateWith { module -> etatModule(ctx, module) }
        }
    }
    return etats
}

/**
 * Gives a noun phrase with its definite article, or a bare proper name such as Drive or Facebook,
 * so it can be placed inside a French sentence.
 */
internal val ModuleMia.avecArticle: String
    get() = when (this) {
        ModuleMia.PHOTO -> "la photo"
        ModuleMia.ECOUTE -> "l'écoute"
        ModuleMia.NOTIFICATIONS -> "les notifications"
        ModuleMia.AGENDA -> "l'agenda"
        ModuleMia.MUSIQUE -> "la musique"
        ModuleMia.MAILS -> "les mails"
        ModuleMia.MAISON -> "la maison"
        ModuleMia.METEO -> "la météo"
        ModuleMia.RESEAUX -> "les réseaux sociaux"
        ModuleMia.TACHES -> "les tâches"
        ModuleMia.DRIVE -> "Drive"
        ModuleMia.CONTACTS -> "les contacts"
        ModuleMia.TRAVAIL -> "le travail GitHub"
        ModuleMia.ALBUM -> "l'album photos"
        ModuleMia.RSS1001 -> "1001rss"
        ModuleMia.FACEBOOK -> "Facebook"
        ModuleMia.ECHEANCES -> "les échéances"
        ModuleMia.COLIS -> "les colis"
        ModuleMia.CUISINE -> "les repas et la cuisine"
        ModuleMia.MEDICAMENTS -> "les rappels de médicaments"
        ModuleMia.ACCES_RAPIDE -> "l'accès rapide"
        ModuleMia.VOITURE -> "le mode voiture"
        ModuleMia.MESSAGES -> "les messages"
        ModuleMia.HEY_MIA -> "« Hey Mia »"
        ModuleMia.RESUME_NOTIFS -> "le résumé des notifications"
        ModuleMia.REPONSES -> "les réponses suggérées"
        ModuleMia.CONSEILS -> "les conseils"
        ModuleMia.ANNIVERSAIRES -> "les anniversaires"
        ModuleMia.LISTES -> "les listes"
        ModuleMia.LIEUX -> "Internet et les lieux"
        ModuleMia.BRIEFING -> "le briefing"
        ModuleMia.ROUTINES -> "les routines"
        ModuleMia.AGENDAS_TEL -> "les agendas du téléphone"
        ModuleMia.SANTE -> "la santé et l'activité"
        ModuleMia.TELEPHONE -> "le téléphone"
        ModuleMia.RECENTS -> "les récents"
        ModuleMia.REVEIL -> "le réveil"
        ModuleMia.RAPPELS -> "les rappels"
        ModuleMia.DEPENSES -> "les dépenses"
        ModuleMia.DOCUMENTS -> "les documents"
        ModuleMia.VISION -> "« Qu'est-ce que c'est ? »"
        ModuleMia.MEMOIRE -> "la mémoire"
        ModuleMia.JOURNAL -> "le journal du soir"
        ModuleMia.MEMOS -> "les mémos vocaux"
        ModuleMia.PAROLE -> "le temps de parole"
        ModuleMia.PROGRAMME_TV -> "le programme TV"
    }

/**
 * Returns a drawable resource id for the module. Several modules have their own dedicated icon, so
 * a new module must be given a resource here.
 */
val ModuleMia.icone: Int
    get() = when (this) {
        ModuleMia.PHOTO -> R.drawable.ic_photo
        ModuleMia.ECOUTE -> R.drawable.ic_ecoute
        ModuleMia.NOTIFICATIONS -> R.drawable.ic_cloche
        ModuleMia.AGENDA -> R.drawable.ic_agenda
        ModuleMia.MUSIQUE -> R.drawable.ic_musique
        ModuleMia.MAILS -> R.drawable.ic_mail
        ModuleMia.MAISON -> R.drawable.ic_maison
        ModuleMia.METEO -> R.drawable.ic_meteo
        ModuleMia.RESEAUX -> R.drawable.ic_reseaux
        ModuleMia.TACHES -> R.drawable.ic_coche
        ModuleMia.DRIVE -> R.drawable.ic_dossier
        ModuleMia.CONTACTS -> R.drawable.ic_contact
        ModuleMia.TRAVAIL -> R.drawable.ic_discussion
        ModuleMia.ALBUM -> R.drawable.ic_image
        ModuleMia.RSS1001 -> R.drawable.ic_1001rss
        ModuleMia.FACEBOOK -> R.drawable.ic_facebook
        ModuleMia.ECHEANCES -> R.drawable.ic_echeance
        ModuleMia.COLIS -> R.drawable.ic_colis
        ModuleMia.CUISINE -> R.drawable.ic_cuisine
        ModuleMia.MEDICAMENTS -> R.drawable.ic_pilule
        ModuleMia.ACCES_RAPIDE -> R.drawable.ic_eclair
        ModuleMia.VOITURE -> R.drawable.ic_voiture
        ModuleMia.MESSAGES -> R.drawable.ic_envoyer
        ModuleMia.HEY_MIA -> R.drawable.ic_micro
        ModuleMia.RESUME_NOTIFS -> R.drawable.ic_pile
        ModuleMia.REPONSES -> R.drawable.ic_reponse
        ModuleMia.CONSEILS -> R.drawable.ic_lampe
        ModuleMia.ANNIVERSAIRES -> R.drawable.ic_etoile
        ModuleMia.LISTES -> R.drawable.ic_liste
        ModuleMia.LIEUX -> R.drawable.ic_lieu
        ModuleMia.BRIEFING -> R.drawable.ic_lecture
        ModuleMia.ROUTINES -> R.drawable.ic_etincelle
        ModuleMia.AGENDAS_TEL -> R.drawable.ic_agendas_tel
        ModuleMia.SANTE -> R.drawable.ic_coeur
        ModuleMia.TELEPHONE -> R.drawable.ic_telephone
        ModuleMia.RECENTS -> R.drawable.ic_horloge
        ModuleMia.REVEIL -> R.drawable.ic_reveil
        ModuleMia.RAPPELS -> R.drawable.ic_cloche_trait
        ModuleMia.DEPENSES -> R.drawable.ic_depenses
        ModuleMia.DOCUMENTS -> R.drawable.ic_document
        ModuleMia.VISION -> R.drawable.ic_oeil
        ModuleMia.MEMOIRE -> R.drawable.ic_memoire
        ModuleMia.JOURNAL -> R.drawable.ic_lune
        ModuleMia.MEMOS -> R.drawable.ic_dictaphone
        ModuleMia.PAROLE -> R.drawable.ic_parole
        ModuleMia.PROGRAMME_TV -> R.drawable.ic_tv
    }

// « Bonjour » de 5 h à 17 h, « Bonsoir » sinon ; le prénom n'est ajouté que s'il n'est pas vide.
fun salutation(prenom: String, heure: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)): String {
    // The range is half-open, so 17 gives "Bonjour", 18 gives "Bonsoir" and 4 gives "Bonsoir". Any
    // value outside 0–23 also falls to "Bonsoir". The default hour is read from the device clock
    // on each call.
    val salut = if (heure in 5 until 18) "Bonjour" else "Bonsoir"
    // A name padded with spaces is trimmed and then prefixed with a single space. An empty or
    // blank name becomes null, so the greeting is returned alone with no trailing space.
    val nom = prenom.trim().takeIf { it.isNotEmpty() }?.let { " $it" }
    return salut + (nom ?: "")
}

/** La date du jour en toutes lettres, par exemple « mercredi 16 décembre ». */
private fun dateLongue(): String =
    java.text.SimpleDateFormat("EEEE d MMMM", java.util.Locale.FRENCH).format(java.util.Date())
