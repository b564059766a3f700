/*
 * Stands for androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl: wraps the real scope (reel)
 * and hands it every member; largeurMax = getMaxWidth (in dp). Kotlin, because the real getters are
 * mangled.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope

class PorteeContraintesImpl(@JvmField val reel: BoxWithConstraintsScope) : BoxWithConstraintsScope by reel, PorteeContraintes {
    fun largeurMax(): Float = reel.maxWidth.value
}
