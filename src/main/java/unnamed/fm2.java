/*
 * Stands for androidx.compose.foundation.layout.Arrangement.Top (the field c, in CarteCompteKt).
 */
package unnamed;

public final class fm2 {
    private fm2() {
    }

    public static final androidx.compose.foundation.layout.Arrangement.Vertical c =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
}
