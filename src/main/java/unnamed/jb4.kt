/*
 * Stands for kotlinx.coroutines.flow.StateFlowImpl, the object StateFlowKt.MutableStateFlow gives:
 * l = setValue, m = updateState. Every call hands on to a real MutableStateFlow; the one object
 * is also the facade's ev2, LiveChannel and LiveChannelImpl. Kotlin, because Java cannot implement
 * the flow interfaces.
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class jb4<T>(initiale: T) : ev2<T>, LiveChannel<T>, LiveChannelImpl<T>,
    MutableStateFlow<T> by MutableStateFlow(initiale) {

    fun l(valeur: T) {
        value = valeur
    }

    // StateFlowImpl.updateState: a null expected state sets the value whatever it is (setValue
    // compiles to updateState(null, v)); otherwise it is compareAndSet.
    fun m(attendu: T, nouveau: T): Boolean = if (attendu == null) { value = nouveau; true } else compareAndSet(attendu, nouveau)

    override fun update(attendu: T, nouveau: T): Boolean = compareAndSet(attendu, nouveau)
}
