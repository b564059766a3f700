/*
 * Launches the given intent with demarrer. If demarrer returns false, Mia adds a bubble saying
 * that no app can open it.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import unnamed.ObservableList

/** Ouvre un lien ou signale l'absence d'appli. */
internal class OuvrirLienActionCallback(private val ctx: Context, private val bulles: ObservableList) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (!demarrer(ctx, intent)) {
            direMia(bulles, "Je ne trouve pas d'appli pour l'ouvrir.")
        }
    }
}
