/*
 * Stands for androidx.compose.ui.geometry.Offset boxed (a value class): packed = the packed offset (x
 * in the high 32 bits, y in the low ones, as float bits).
 */
package unnamed;

public final class DragAmount {
    public final long packed;

    public DragAmount(long packed) {
        this.packed = packed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DragAmount && (((DragAmount) other).packed == packed);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }
}
