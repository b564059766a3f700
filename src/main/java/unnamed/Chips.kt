/*
 * Stands for androidx.compose.material3.ChipKt.FilterChip(selected, onClick, label) (selectableChip),
 * called from real composables.
 */
package unnamed

import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable

object Chips {
    @Composable
    fun selectableChip(selected: Boolean, onClick: () -> kotlin.Unit, label: @Composable () -> kotlin.Unit) {
        FilterChip(selected = selected, onClick = onClick, label = label)
    }
}
