/*
 * The bench block of the Intelligence settings: a button runs the bench (lancerBanc, in the app's
 * scope, so it goes on when the page closes), its steps show as they move, then its text report.
 * The state lives in MiaApp (etapesBanc, rapportBanc, bancEnCours); without MiaApp the block is
 * left out.
 */
package fr.torrevo.android.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import fr.torrevo.android.MiaApp
import fr.torrevo.android.banc.Statut
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.launch

/** Le banc de performance : le lancer, suivre ses étapes, lire son compte-rendu. */
@Composable
internal fun BlocBanc(moteur: Moteur) {
    val app = LocalContext.current.applicationContext as? MiaApp ?: return
    TitrePage("Banc de performance", "Conversation, photo, écoute et voix, mesurées sur ce téléphone.")
    val enCours = app.bancEnCours.value
    TextButton(enabled = !enCours, onClick = {
        app.bancEnCours.value = true
        app.rapportBanc.value = ""
        app.portee.launch { lancerBanc(app, moteur, app) }
    }) { Text(if (enCours) "Banc en cours…" else "Lancer le banc") }
    app.etapesBanc.forEach { e ->
        val etat = when (e.statut) {
            Statut.ATTENTE -> "en attente"
            Statut.EN_COURS -> "en cours…"
            Statut.OK -> "OK"
            Statut.ECHEC -> "échec"
        }
        LigneTexte("${e.nom} : $etat", e.resume)
    }
    val rapport = app.rapportBanc.value
    if (rapport.isNotEmpty()) Text(rapport, style = MaterialTheme.typography.bodySmall)
}
