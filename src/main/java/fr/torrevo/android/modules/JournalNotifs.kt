/*
 * In-memory journal of the notifications read while the notification summary module is on, so
 * that a summary can cover what was posted since the day before even when the notifications have
 * since been dismissed. Nothing is written to disk: the journal lives as long as the process, and
 * vider empties it when the module is switched off. A notification posted again with the same key
 * and text is kept once; entries older than two days are dropped, and at most 300 are kept.
 */
package fr.torrevo.android.modules

object JournalNotifs {

    private const val MAX = 300
    private const val DUREE_MS = 2 * 24 * 3_600_000L

    private val notes = ArrayList<Notif>()

    /** Les notifications notées depuis l'instant [depuis] (ms), de la plus ancienne à la plus récente. */
    @Synchronized
    fun depuis(depuis: Long): List<Notif> = notes.filter { it.quand >= depuis }

    @Synchronized
    fun noter(notif: Notif) {
        notes.removeAll { it.cle == notif.cle && it.texte == notif.texte }
        notes.add(notif)
        val limite = System.currentTimeMillis() - DUREE_MS
        notes.removeAll { it.quand < limite }
        notes.sortBy { it.quand }
        while (notes.size > MAX) notes.removeAt(0)
    }

    @Synchronized
    fun vider() = notes.clear()
}
