/*
 * Runs phraseAjoutCourses on Dispatchers.IO and shows its sentence through the message state.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ajouterMessageCourses(
    context: Context,
    liste: List<String>,
    message: MutableState<String?>,
) {
    // Errors inside phraseAjoutCourses come back as its fallback sentence.
    message.value = withContext(Dispatchers.IO) { phraseAjoutCourses(context, liste) }
}
