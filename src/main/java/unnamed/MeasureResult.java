/*
 * Stands for androidx.compose.ui.layout.MeasurePolicy (a layout's measure policy, set on the node by
 * ComposeUiNode.SetMeasurePolicy). Implemented by MeasurePolicy.Reelle, which wraps a real policy:
 * MeasurePolicy.of(real) gives the object that is every name of the group.
 */
package unnamed;

public interface MeasureResult extends androidx.compose.ui.layout.MeasurePolicy {
}
