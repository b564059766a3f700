/*
 * Runs the address lookup and the status check off the main thread, then builds the user message
 * from the returned status and clears the busy flag.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.Maison
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Vérifie auprès de Home Assistant que la maison répond par l'adresse active
// (domicile ou extérieur), puis annonce le résultat dans le message.
internal suspend fun enregistrerAdresseMaison(
    maison: Maison, message: MutableState<String?>, enCours: MutableState<Boolean>,
) {
    val resultat = withContext(Dispatchers.IO) {
        // If adresseActive throws, the address falls back to an empty string instead of aborting
        // the check.
        val adresse = runCatching { maison.adresseActive() }.getOrDefault("")
        adresse to maison.verifier()
    }
    val (adresse, statut) = resultat
    // Any address other than the home one counts as the outside route.
    val versExterieur = adresse != maison.adresse
    val cible = if (versExterieur) "l'extérieur" else "la maison"
    message.value =
        when {
            statut in 200..201 -> "Enregistré. Home Assistant répond par l'adresse de $cible."
            statut == 401 -> "Enregistré, mais Home Assistant refuse le jeton : reconnecte le module Maison."
            else -> "Enregistré, mais Home Assistant ne répond pas (adresse de $cible)."
        }
    enCours.value = false
}
