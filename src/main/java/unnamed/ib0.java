/*
 * Stands for androidx.compose.foundation.layout.RowScopeInstance (a, as RowScopes.INSTANCE).
 */
package unnamed;

public final class ib0 {
    private ib0() {
    }

    public static final RowScopes a = RowScopes.INSTANCE;
}
