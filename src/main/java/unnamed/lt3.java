/*
 * Stands for androidx.compose.foundation.layout.RowScopeInstance (a, as RowScopes.INSTANCE).
 */
package unnamed;

public final class lt3 {
    private lt3() {
    }

    public static final RowScopes a = RowScopes.INSTANCE;
}
