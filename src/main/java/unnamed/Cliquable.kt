/*
 * Stands for androidx.compose.foundation.ClickableKt.clickable$default(modifier, interactionSource,
 * indication, enabled, onClickLabel, role, onClick, mask) (cliquable, called without the label): mask bit
 * 2 leaves enabled at true, bit 4 the role at null; the label is left at null.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

object Cliquable {
    @JvmStatic
    fun cliquable(
        modifier: Modifier?, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
        role: Any?, onClick: Function0<*>, mask: Int,
    ): ModifierCompanion = ModifierCompanion.of(
        ModifierCompanion.reel(modifier ?: Modifier).clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = mask and 4 != 0 || enabled,
            onClickLabel = null,
            role = if (mask and 16 != 0) null else role(role),
            onClick = { onClick.invoke() },
        )
    )
}
