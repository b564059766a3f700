/*
 * Loads the result of repasAAjouter on Dispatchers.IO into the courses state.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.Repas
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun chargerRepas(
    context: Context,
    jours: List<LocalDate>,
    plan: MutableState<Map<String, Repas>>,
    courses: MutableState<List<String>?>,
) {
    // The state is assigned back on the caller's context, and a thrown exception leaves its old
    // value.
    courses.value = withContext(Dispatchers.IO) { repasAAjouter(context, jours, plan) }
}
