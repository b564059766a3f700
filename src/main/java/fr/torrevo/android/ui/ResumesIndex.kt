/*
 * Spoken summaries of the index rows that the conversation reads without a model: the Google
 * tasks, and the GitHub work (issues and pull requests) in the order given.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Ligne
import fr.torrevo.android.modules.ResumesTel

/** Les tâches, une par ligne, avec leur échéance quand elles en ont une (dix au plus). */
internal fun resumerTaches(taches: List<Ligne>): String {
    if (taches.isEmpty()) return "Aucune tâche en cours."
    val entete = if (taches.size == 1) "Une tâche :" else "${taches.size} tâches :"
    return entete + "\n" + taches.take(10).joinToString("\n") { t ->
        "• ${t.titre}" + if (t.quand > 0L) " (pour ${ResumesTel.quand(t.quand)})" else ""
    }
}

/** Le travail GitHub, un élément par ligne avec son dépôt (dix au plus). */
internal fun resumerTravail(travail: List<Ligne>): String {
    if (travail.isEmpty()) return "Rien en cours sur GitHub."
    return travail.take(10).joinToString("\n") { t ->
        "• ${t.titre}" + if (t.detail.isNotBlank()) " — ${t.detail}" else ""
    }
}
