/*
 * Stands for androidx.compose.foundation.BorderStroke (the type). Implemented by Bordure, which holds
 * the real stroke.
 */
package unnamed;

public interface kx {
}
