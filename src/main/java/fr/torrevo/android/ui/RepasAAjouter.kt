/*
 * Passes the current meal plan, the days and the unchecked COURSES texts to RepasLogique.aAjouter,
 * and returns its list.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.Repas
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListesMia
import fr.torrevo.android.modules.RepasLogique
import java.time.LocalDate

suspend fun repasAAjouter(
    context: Context,
    jours: List<LocalDate>,
    plan: MutableState<Map<String, Repas>>,
): List<String> {
    // Entries marked fait are left out before the comparison.
    val courses = ListesMia.de(context).lister(GenreListe.COURSES).filterNot { it.fait }
    return RepasLogique.INSTANCE.aAjouter(plan.value, jours, courses.map { it.texte })
}
