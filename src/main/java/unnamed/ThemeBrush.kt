/*
 * Stands for androidx.compose.material3.ButtonColors (the type), wrapping the real colours (reel);
 * withColors = copy(containerColor, contentColor, disabledContainerColor, disabledContentColor), the
 * colours as packed longs. Kotlin, because copy is mangled.
 */
package unnamed

import androidx.compose.material3.ButtonColors
import androidx.compose.ui.graphics.Color

class ThemeBrush(@JvmField val reel: ButtonColors) {
    fun withColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): ThemeBrush =
        ThemeBrush(
            reel.copy(
                Color(container.toULong()), Color(content.toULong()), Color(disabledContainer.toULong()),
                Color(disabledContent.toULong()),
            )
        )

    override fun equals(other: Any?): Boolean = other is ThemeBrush && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()
}
