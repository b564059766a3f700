/*
 * Stands for kotlinx.coroutines.flow.MutableStateFlow (the type LiveChannelsKt.create gives).
 * Kotlin, because Java cannot implement the flow interfaces.
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface LiveChannel<T> : MutableStateFlow<T>
