/*
 * Stands for the material3 SnackbarVisuals of an undo snackbar: its message and duration, with
 * the undo action.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

class VisuelsSnack(
    override val message: String,
    override val duration: SnackbarDuration,
) : SnackbarVisuals {
    override val actionLabel: String = "Annuler"
    override val withDismissAction: Boolean = false
}
