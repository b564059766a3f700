/*
 * Stands for androidx.compose.runtime.snapshots.SnapshotStateList<T> (size, add, takeLast, toList),
 * as the Kotlin conversation code declares it. Named only from Kotlin, so a type alias.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

typealias q94<T> = SnapshotStateList<T>
