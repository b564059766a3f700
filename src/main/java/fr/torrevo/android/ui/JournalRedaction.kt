/*
 * Drafts a journal entry, then releases the busy flag.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.Journal

/**
 * Redige une entree du journal avec le moteur de l'application ;
 * une erreur est ignoree. Ensuite l'etat occupe est leve et la
 * version incrementee pour rafraichir la page.
 */
internal suspend fun redigerJournal(ctx: Context, app: MiaApp, occupe: MutableState<Boolean>, v: MutableIntState) {
    try {
        Journal.rediger(ctx, app.moteur)
    } catch (e: Throwable) {
    }
    // This runs whether or not rediger threw, so occupe is reset after every attempt.
    occupe.value = false
    // Bumped after occupe is cleared, so the page refreshes with the new entry.
    v.intValue++
}
