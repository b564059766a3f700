/*
 * Opens the given intent through demarrer. Only when that call returns false does Mia say that no
 * app can open the link.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import unnamed.ObservableList

/** Ouvre un lien ou signale qu'aucune appli n'est disponible. */
internal class OuvrirLienCallback(private val ctx: Context, private val bulles: ObservableList) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (!demarrer(ctx, intent)) {
            direMia(bulles, "Je ne trouve pas d'appli pour l'ouvrir.")
        }
    }
}
