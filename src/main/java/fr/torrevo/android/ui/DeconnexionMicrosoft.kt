/*
 * Runs on the caller's dispatcher, because nothing here switches to IO.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.CompteMicrosoft
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source

/** Déconnecte le compte Microsoft puis vide ses sources (mail, agenda) dans l'index. */
internal suspend fun deconnexionMicrosoft(compte: CompteMicrosoft, ctx: Context) {
    compte.deconnecter()
    val mia = IndexMia(ctx)
    // Replacing MAIL and AGENDA with empty lists clears only those two sources and leaves the
    // others intact.
    listOf(Source.MAIL, Source.AGENDA).forEach { source -> mia.remplacer(source, emptyList()) }
}
