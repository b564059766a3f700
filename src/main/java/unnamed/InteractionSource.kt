/*
 * Stands for androidx.compose.ui.semantics.Role boxed (a value class, ctor(int)): valeur = the int
 * value (0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image, 6 DropdownList, 7 ValuePicker,
 * 8 Carousel), reel = the real role.
 */
package unnamed

import androidx.compose.ui.semantics.Role

class InteractionSource(@JvmField val valeur: Int) {
    val reel: Role
        @JvmName("reel") get() = when (valeur) {
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            6 -> Role.DropdownList
            7 -> Role.ValuePicker
            8 -> Role.Carousel
            else -> Role.Button
        }

    override fun equals(other: Any?): Boolean = other is InteractionSource && other.valeur == valeur

    override fun hashCode(): Int = valeur
}
