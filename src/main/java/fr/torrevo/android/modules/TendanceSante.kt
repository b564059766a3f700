/*
 * What the activity detail shows over time: steps of the last seven days (oldest first, 0 for a
 * day without data) with those days, the average heart rate of each hour today, and the sleep
 * phases of last night, null when none were recorded.
 */
package fr.torrevo.android.modules

import java.time.LocalDate

data class TendanceSante(
    val pas7Jours: List<Long>,
    val jours7: List<LocalDate>,
    val bpmJour: List<Int>,
    val phases: PhasesSommeil?,
)
