/*
 * One suspend task with two behaviours chosen by kind, which the secondary constructors set. Kind
 * 0 reads an EntryProvider's current pair and passes it to its handler; any other kind parks the
 * caller in a PendingSlot.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.Unit

/**
 * Tâche suspendue à deux variantes selon [kind] : 0 transmet l'entrée en cours d'un
 * [EntryProvider] à son gestionnaire, 1 suspend jusqu'à ce que le [PendingSlot] reprenne
 * la continuation.
 */
internal class PendingEntryFunction(
    val kind: Byte,
    val target: Any
) : suspend () -> Unit {
    constructor(entry: EntryProvider) : this(kind = 0, target = entry)
    constructor(slot: PendingSlot) : this(kind = 1, target = slot)

    override suspend fun invoke() {
        when (kind.toInt()) {
            0 -> {
                val entry = target as EntryProvider
                val pending = entry.current() ?: return
                val first = pending.first
                val second = pending.second
                val handler = entry.handler ?: return
                handler.handle(first, second.value)
            }
            else -> {
                val slot = target as PendingSlot
                // Sets the slot's flag, then stores the continuation; invoke returns only once
                // that continuation is resumed, or throws if the coroutine is cancelled.
                suspendCancellableCoroutine<Unit> {
                    slot.flag.state.value = true
                    slot.continuation = it
                }
            }
        }
    }
}
