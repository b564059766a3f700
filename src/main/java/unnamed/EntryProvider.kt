/*
 * What PendingEntryFunction reads for its kind 0: the current entry (a key and a state holding
 * its value), and the handler the entry is passed to.
 */
package unnamed

import androidx.compose.runtime.State

class EntryProvider(
    private val lire: () -> Pair<Any?, State<Any?>>?,
    val handler: Handler?,
) {
    fun interface Handler {
        suspend fun handle(cle: Any?, valeur: Any?)
    }

    fun current(): Pair<Any?, State<Any?>>? = lire()
}
