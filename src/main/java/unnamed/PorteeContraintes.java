/*
 * Stands for androidx.compose.foundation.layout.BoxWithConstraintsScope. Implemented by
 * PorteeContraintesImpl.
 */
package unnamed;

public interface PorteeContraintes extends androidx.compose.foundation.layout.BoxWithConstraintsScope {
}
