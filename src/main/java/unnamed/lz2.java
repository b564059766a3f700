/*
 * Stands for androidx.compose.ui.geometry.Offset boxed (a value class): packed = the packed offset (x
 * in the high 32 bits, y in the low ones, as float bits).
 */
package unnamed;

public final class lz2 {
    public final long packed;

    public lz2(long packed) {
        this.packed = packed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof lz2 && (((lz2) other).packed == packed);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }
}
