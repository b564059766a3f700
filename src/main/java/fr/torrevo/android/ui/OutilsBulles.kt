/*
 * What the conversation's bubbles and callbacks share, apart from the screen: the Conversation type
 * that the home texts extend, the small bubble button, Mia's one-sentence reply and the opening of
 * another app.
 */
package fr.torrevo.android.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Ce que la conversation sait faire hors de l'écran. */
object Conversation

/** Petit bouton des bulles : [principal] pour l'action proposée, contour sinon. */
@Composable
internal fun PetitBouton(texte: String, principal: Boolean = false, onClick: () -> Unit) {
    if (principal) Button(onClick) { Text(texte) } else OutlinedButton(onClick) { Text(texte) }
}

/** MIA répond d'une phrase, dans une nouvelle bulle. */
internal fun direMia(bulles: MutableList<Bulle>, texte: String) {
    bulles.add(Bulle(true, texte))
}

/** Ouvre l'appli qui sait traiter [intent] ; false s'il n'y en a aucune. */
internal fun demarrer(ctx: Context, intent: Intent): Boolean = try {
    ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}
