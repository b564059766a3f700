/*
 * Stands for androidx.compose.runtime.DisposableEffectResult (dispose), implemented by the app's
 * Kotlin effect results.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

public interface ry0 extends DisposableEffectResult {
}
