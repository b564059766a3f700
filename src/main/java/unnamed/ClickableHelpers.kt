/*
 * Stands for androidx.compose.foundation.ClickableKt.clickable$default(modifier, enabled, onClickLabel,
 * role, onClick, mask): mask bit 0 leaves enabled at true, bits 1 and 2 the label and role at null.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

object ClickableHelpers {
    @JvmStatic
    fun clickable(modifier: Modifier?, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: Function0<*>, mask: Int): ModifierCompanion =
        ModifierCompanion.of(
            ModifierCompanion.reel(modifier ?: Modifier).clickable(
                enabled = mask and 1 != 0 || enabled,
                onClickLabel = if (mask and 2 != 0) null else onClickLabel,
                role = if (mask and 4 != 0) null else role(role),
                onClick = { onClick.invoke() },
            )
        )

    /** ToggleableKt.toggleable(modifier, value, role = role, onValueChange), as BoutonsHelper.selectable. */
    @JvmStatic
    fun toggleable(modifier: Modifier?, value: Boolean, role: Any?, onValueChange: Function1<Boolean, *>): ModifierCompanion =
        ModifierCompanion.of(
            ModifierCompanion.reel(modifier ?: Modifier).toggleable(value = value, role = role(role)) { onValueChange.invoke(it) }
        )
}

/** The real role behind a facade role (RoleSemantique, InteractionSource) or a real one. */
internal fun role(role: Any?): Role? = when (role) {
    is RoleSemantique -> role.reel
    is InteractionSource -> role.reel
    is Role -> role
    else -> null
}
