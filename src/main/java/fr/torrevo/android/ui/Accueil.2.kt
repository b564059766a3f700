/*
 * Supplies home-screen helpers: a composable that loads the state of every active module off the
 * main thread, a label with its French article and a drawable icon for each module, and a greeting
 * that depends on the time of day. etatsDesModules calls etatModule(ctx, module) for each module on
 * the IO dispatcher and publishes the results as a map. The label and icon lookups are exhaustive
 * when-expressions with no else branch, so every new ModuleMia constant needs an entry in both
 * before the code compiles. salutation is pure once the hour is given, which makes it easy to
 * test.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import fr.torrevo.android.R
import fr.torrevo.android.modules.ModuleMia
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
private val ModuleMia.avecArticle: String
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
