/*
 * Runs one connection attempt to the home server from a sheet. It calls connecterMaisonRequete on
 * the IO dispatcher, then writes the outcome into the Compose states it was given. A Code response
 * keeps the returned flux for a follow-up attempt, and a Refus clears it. A Jeton is stored and
 * then confirmed with mettreAJourMaison before ajoute is called. enCours goes back to false on
 * every branch.
 */
package fr.torrevo.android.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import fr.torrevo.android.modules.ConnexionMaison
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.CoffreCles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccueilFeuilleActiverConnexion(
    private val maison: Maison,
    private val ctx: Context,
    private val ajoute: () -> Unit,
    private val flux: MutableState<String?>,
    private val cible: String,
    private val utilisateur: MutableState<String>,
    private val motDePasse: MutableState<String>,
    private val code: MutableState<String>,
    private val essai: MutableState<String?>,
    private val adresse: MutableState<String>,
    private val dehors: MutableState<String>,
    private val enCours: MutableState<Boolean>
) {

    suspend fun executer() {
        val connexion = withContext(Dispatchers.IO) {
            connecterMaisonRequete(
                flux.value,
                maison,
                cible,
                utilisateur,
                motDePasse,
                code
            )
        }
        // The password is cleared whatever the outcome, so it is not kept in state after the
        // request.
        motDePasse.value = ""
        when (connexion) {
            is ConnexionMaison.Code -> {
                // Keeping this flux makes the next executer call continue the same exchange, while
                // the Refus branch sets it to null to start over.
                flux.value = connexion.flux
                code.value = ""
                essai.value = connexion.erreur ?: "Saisis le code de ton application d'authentification."
                enCours.value = false
            }
            is ConnexionMaison.Refus -> {
                flux.value = null
                essai.value = connexion.message
                enCours.value = false
            }
            is ConnexionMaison.Jeton -> {
                // The previous addresses are saved so they can be restored if the server rejects
                // the update.
                val ancienneInterne = maison.adresse
                val ancienneDehors = maison.adresseExterieure
                maison.adresse = adresse.value
                maison.adresseExterieure = dehors.value
                CoffreCles(ctx).jetonMaison = connexion.jeton
                val statut = withContext(Dispatchers.IO) { mettreAJourMaison(maison) }
                // Only 200 and 201 count as success. For example, a 204 clears the stored token
                // and restores both addresses.
                if (statut !in 200..201) {
                    CoffreCles(ctx).jetonMaison = null
                    maison.adresse = ancienneInterne
                    maison.adresseExterieure = ancienneDehors
                    essai.value = "Jeton créé mais refusé ($statut)."
                } else {
                    // Without an outside address entered, the one the instance declares is saved.
                    if (dehors.value.isBlank()) {
                        withContext(Dispatchers.IO) { chercherAdresseExterieure(maison) }
                    }
                    essai.value = null
                    ajoute()
                }
                enCours.value = false
            }
        }
    }

}

/** Un essai de connexion : identifiant et mot de passe, ou le code du second facteur si un parcours est en cours. */
internal fun connecterMaisonRequete(
    flux: String?,
    maison: Maison,
    cible: String,
    utilisateur: MutableState<String>,
    motDePasse: MutableState<String>,
    code: MutableState<String>,
): ConnexionMaison =
    if (flux == null) maison.connecter(cible, utilisateur.value.trim(), motDePasse.value)
    else maison.validerCode(cible, flux, code.value.trim())

/** Le code HTTP de l'API avec le jeton tout juste rangé. */
internal fun mettreAJourMaison(maison: Maison): Int = maison.verifier()
