/*
 * Runs the disconnect on the IO dispatcher, then clears the name and posts the message back on the
 * caller's context; if deconnecter throws, neither state changes.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.CompteFacebook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Déconnecte le compte Facebook, oublie le nom affiché et annonce la déconnexion.
internal suspend fun deconnecterCompteFacebook(
    compte: CompteFacebook, nom: MutableState<String?>, message: MutableState<String?>,
) {
    withContext(Dispatchers.IO) { compte.deconnecter() }
    nom.value = null
    message.value = "Facebook déconnecté : accès retiré de Mia."
}
