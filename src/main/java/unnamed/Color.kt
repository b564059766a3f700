/*
 * Stands for androidx.compose.ui.graphics.Color boxed (a value class): value = the packed colour,
 * withAlpha = copy(alpha = ...) on a packed colour. of(boxed) reads a boxed colour that real Kotlin
 * code hands over (a real Color in a list or a pair) as this box. Kotlin, because Color.copy's name is
 * mangled.
 */
package unnamed

class Color(@JvmField val value: Long) {
    override fun equals(other: Any?): Boolean = other is Color && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = Couleur.reelle(this).toString()

    companion object {
        @JvmStatic
        fun withAlpha(couleur: Long, alpha: Float): Long = Couleur.withAlpha(couleur, alpha)

        /** The box of a boxed colour, real or facade. */
        @JvmStatic
        fun of(boite: Any?): Color = boite as? Color ?: Color(Couleur.reelle(boite).value.toLong())
    }
}
