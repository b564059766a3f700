/*
 * What the model made of a memo: a one-paragraph summary, the tasks and the reminders it found.
 */
package fr.torrevo.android.modules

data class Synthese(
    val resume: String,
    val taches: List<String>,
    val rappels: List<RappelPropose>,
)
