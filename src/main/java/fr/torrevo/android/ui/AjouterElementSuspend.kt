/*
 * Adds the typed text as one element on the IO dispatcher: to the named list when one is given,
 * otherwise to the list of the given kind, using the two path strings.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListeNommee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ajouterElementSuspend(
    nommee: ListeNommee?,
    depot: DepotListes,
    texteSaisi: String,
    liste: GenreListe,
    cheminCourses: String,
    cheminLibelle: String,
): Any? = withContext(Dispatchers.IO) {
    // Yields the depot call's result on success or a French error message string if it throws, so
    // the Any? result is either one.
    runCatching {
        if (nommee != null) {
            depot.ajouterUnNommee(nommee, texteSaisi)
        } else {
            depot.ajouterUn(liste, texteSaisi, cheminCourses, cheminLibelle)
        }
    }.getOrElse { "Je n'ai pas pu l'enregistrer." }
}
