/*
 * Stands for androidx.compose.foundation.layout.RowScope (as LayoutScope); a = RowScopeInstance.weight
 * (weight(modifier, weight), fill = true).
 */
package unnamed;

public interface kt3 extends LayoutScope {
    static ModifierCompanion a(androidx.compose.ui.Modifier modifier, float weight) {
        return LayoutScope.weight(modifier, weight);
    }
}
