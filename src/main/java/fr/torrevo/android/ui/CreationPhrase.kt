/*
 * Asks the engine to create the passphrase and turns its result into the message and dialog
 * states.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.moteur.ResultatPhrase
import fr.torrevo.android.moteur.Sauvegarde
import fr.torrevo.android.moteur.SauvegardeCrypto

/**
 * Création de la phrase : le message reflète le résultat du moteur. Phrase déjà existante :
 * il faut la saisir, pas la recréer.
 */
internal suspend fun creationPhrase(
    sauvegarde: Sauvegarde,
    phrase: String,
    message: MutableState<String?>,
    dialogue: MutableState<Dialogue?>,
) {
    when (sauvegarde.creerPhrase(phrase)) {
        ResultatPhrase.OK -> {
            message.value = "Phrase créée. Note-la : sans elle, la sauvegarde est illisible."
            dialogue.value = null
        }
        // A too-short phrase leaves the dialog open so the user can retry. The refusal text comes
        // from SauvegardeCrypto.
        ResultatPhrase.TROP_COURTE -> message.value = SauvegardeCrypto.refus(phrase)
        else -> {
            // Every result other than OK and TROP_COURTE ends here and also closes the dialog.
            message.value = "Une phrase existe déjà pour ce compte : saisis-la."
            dialogue.value = null
        }
    }
}
