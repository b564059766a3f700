/*
 * Signs the Google account out from a coroutine. The disconnect call runs on the IO dispatcher,
 * and then the two Compose states the screen reads are updated.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.CompteGoogle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Déconnexion Google : récupère le jeton s'il est disponible pour retirer
 * l'accès, puis efface l'index Google local. Le succès est enregistré dans
 * [message].
 */
internal suspend fun deconnexionGoogle(compte: CompteGoogle, ctx: Context, adresse: MutableState<String?>, message: MutableState<String?>) {
    // Any exception, or an Issue other than Jeton, yields null, so the disconnect still goes ahead
    // without a token.
    val jeton = runCatching { (compte.autoriser() as? CompteGoogle.Issue.Jeton)?.jeton }.getOrNull()
    withContext(Dispatchers.IO) { deconnecterCompteGoogle(compte, jeton, ctx) }
    adresse.value = null
    message.value = "Google déconnecté : l'accès est retiré et l'index Google effacé."
}
