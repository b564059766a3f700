/*
 * Stands for androidx.compose.material3.TextKt.Text(text) with every other argument left to its default
 * (plainText), called from real composables.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun plainText(text: String) {
    Text(text)
}
