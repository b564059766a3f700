/*
 * Stands for kotlinx.coroutines.sync.Semaphore(permits): acquire is the real one, e = release.
 * Kotlin, because acquire suspends.
 */
package unnamed

import kotlinx.coroutines.sync.Semaphore

class j14(permits: Int) : Semaphore by Semaphore(permits) {
    fun e() = release()
}
