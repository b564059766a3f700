/*
 * Stands for kotlinx.coroutines.flow.StateFlowImpl, the object StateFlowKt.MutableStateFlow gives.
 * Every call hands on to a real MutableStateFlow; the one object
 * is also the facade's LiveChannel and LiveChannelImpl. Kotlin, because Java cannot implement
 * the flow interfaces.
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class jb4<T>(initiale: T) : LiveChannel<T>, LiveChannelImpl<T>,
    MutableStateFlow<T> by MutableStateFlow(initiale) {

    override fun update(attendu: T, nouveau: T): Boolean = compareAndSet(attendu, nouveau)
}
