/*
 * Stands for androidx.compose.ui.graphics.GraphicsLayerScope (the receiver of a graphicsLayer block).
 * Implemented by cr3, which wraps the real scope.
 */
package unnamed;

public interface gq1 {
}
