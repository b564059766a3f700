/*
 * Evaluates Conseils only for the TypeConseil entries that ProactifPrefs marks active, and returns
 * an empty list on any failure.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Conseil
import fr.torrevo.android.modules.Conseils
import fr.torrevo.android.modules.ProactifPrefs
import fr.torrevo.android.modules.TypeConseil

/** Evalue les conseils actives ; en cas d'erreur, aucun conseil. */
suspend fun evaluerConseils(context: Context): List<Conseil> = runCatching {
    val prefs = ProactifPrefs(context)
    val actifs: Set<TypeConseil> =
        TypeConseil.entries.filter { prefs.conseilActif(it) }.toSet()
    // The same active set both builds the context and limits the evaluation.
    Conseils.evaluer(Conseils.contexte(context, actifs), actifs)
}.getOrDefault(emptyList())
