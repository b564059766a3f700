/*
 * Stands for kotlinx.coroutines.channels.SendChannel (the ProducerScope of a callbackFlow):
 * j = trySend, d = close. Kotlin, because trySend's JVM name is mangled.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel

class we3(val reel: SendChannel<Any?>) {
    fun j(element: Any?): Boolean = reel.trySend(element).isSuccess

    fun d(cause: Throwable?): Boolean = reel.close(cause)
}
