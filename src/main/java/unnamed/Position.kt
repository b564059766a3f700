/*
 * Stands for androidx.compose.ui.geometry.Offset boxed (a value class): packed = the packed offset (x
 * in the high 32 bits, y in the low ones, as float bits).
 */
package unnamed

class Position(@JvmField val packed: Long) {
    override fun equals(other: Any?): Boolean = other is Position && other.packed == packed

    override fun hashCode(): Int = packed.hashCode()

    override fun toString(): String = androidx.compose.ui.geometry.Offset(packed).toString()
}
