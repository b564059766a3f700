/*
 * Stands for androidx.compose.runtime.snapshots.SnapshotStateList of the conversation's bubbles
 * (add, lastIndex), as the Kotlin callbacks declare it. Named only from Kotlin, so a type alias.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.torrevo.android.ui.Bulle

typealias ObservableList = SnapshotStateList<Bulle>
