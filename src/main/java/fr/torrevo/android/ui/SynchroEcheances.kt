/*
 * Runs the after-sync step on Dispatchers.IO, then updates the counter and the user message back
 * on the caller's context.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Exécute l'après-synchro en arrière-plan, incrémente le compteur puis affiche le message de fin. */
internal suspend fun synchroEcheances(context: Context, v: MutableIntState, message: MutableState<String>) {
    withContext(Dispatchers.IO) { apresSynchroEcheances(context) }
    // Both updates happen even when the step failed, because its Result is ignored.
    v.intValue = v.intValue + 1
    message.value = "Mails relus."
}
