/*
 * Runs the server check off the main thread and turns the returned codes into a status sentence
 * written to essai.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.moteur.Distant
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Statut affiché après [codesServeur]. */
internal suspend fun verifierCleServeur(moteur: Moteur, d: Distant, essai: MutableState<String?>) {
    // codesServeur is run on the IO dispatcher because it reads the vault and contacts the server.
    val s = withContext(Dispatchers.IO) { codesServeur(moteur, d) }
    essai.value =
        if (s == null) "Clé illisible : saisis-la de nouveau"
        else if (s == List(3) { listOf(200, 401, 403)[it] }) "Connexion vérifiée · 200 avec la clé, 401 sans, 403 en administration"
        else if (s[0] == -1) "Serveur injoignable (réseau ?)"
        else if (s[0] == 401) "Clé refusée par le serveur"
        else "Réponses inattendues : ${s.joinToString(" / ")}"
}
