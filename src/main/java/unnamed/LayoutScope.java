/*
 * Stands for androidx.compose.foundation.layout.RowScope (the receiver of a row's or a button's content) and
 * RowScopeInstance.weight (weight(modifier, weight), fill = true). Implemented by RowScopes.
 */
package unnamed;

public interface LayoutScope extends androidx.compose.foundation.layout.RowScope {
    static ModifierCompanion weight(androidx.compose.ui.Modifier modifier, float weight) {
        return ModifierCompanion.of(androidx.compose.foundation.layout.RowScopeInstance.INSTANCE
                .weight(ModifierCompanion.reel(modifier), weight, true));
    }
}
