/*
 * Stands for kotlinx.coroutines.flow.MutableStateFlow (the type kb4.a gives). Kotlin, because
 * Java cannot implement the flow interfaces.
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface ev2<T> : MutableStateFlow<T>
