/*
 * Obtains a Google ID token by sending a single-option request through GestionnaireIdentifiants.
 * It then checks that the returned credential is a CredentielGoogle of the Google ID-token type.
 * Every failure along the way becomes an ErreurIdentite with a user-facing message: cancellation,
 * no credential, other credential errors, a wrong credential type or unreadable data.
 */
package fr.torrevo.android.moteur

import android.app.Activity
import unnamed.AnnulationIdentite
import unnamed.AucunIdentifiant
import unnamed.CredentielGoogle
import unnamed.ErreurCredential
import unnamed.GestionnaireIdentifiants
import unnamed.LecteurGoogle
import unnamed.OptionIdentite
import unnamed.RequeteIdentite
import unnamed.bundleVide

/**
 * Le jeton d'identité tiré du compte Google du téléphone (Credential Manager).
 */
object GoogleIdentite {

    /** Rend le jeton d'identité Google (l'id_token). */
    suspend fun jeton(activity: Activity, autoriséBac2: Boolean): String {
        // Avec autoriséBac2, une panne d'identifiant se dit par le message de débogage.
        val debogage = "La connexion Google ne marche qu'avec l'APK de release signé : cette version de débogage n'est pas reconnue par Google."
        val requete = RequeteIdentite(
            options = listOf(
                OptionIdentite(bundleVide(), bundleVide(), emptySet()),
            ),
        )
        val reponse = try {
            GestionnaireIdentifiants().demander(activity, requete)
        } catch (_: AnnulationIdentite) {
            throw ErreurIdentite("Connexion annulée.")
        } catch (_: AucunIdentifiant) {
            throw ErreurIdentite(
                if (autoriséBac2) debogage else "Aucun compte Google disponible sur ce téléphone.",
            )
        } catch (e: ErreurCredential) {
            // With autoriséBac2 both the missing-credential and the generic error cases show the
            // debug message; otherwise the detail keeps only the text after its last dot.
            val detail = if (autoriséBac2) {
                debogage
            } else {
                "Connexion Google impossible (${e.detail().substringAfterLast('.')})."
            }
            throw ErreurIdentite(detail)
        }
        val identifiant = reponse.identifiant
        if (identifiant !is CredentielGoogle ||
            identifiant.type != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            throw ErreurIdentite("Google n'a pas fourni de jeton d'identité.")
        }
        // Any exception from LecteurGoogle.lire is turned into null, and then into ErreurIdentite.
        return runCatching { LecteurGoogle.lire(identifiant.donnees).idToken }.getOrNull()
            ?: throw ErreurIdentite("Google a renvoyé une réponse illisible.")
    }

}
