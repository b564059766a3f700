/*
 * Stands for androidx.compose.animation.core.AnimationSpec (the type). Reelle wraps a real spec (reel)
 * so that it is every facade name of the specs (Specification, SpecInterpolation = TweenSpec,
 * SpecRepetee = InfiniteRepeatableSpec, sa4 = SpringSpec) and, handing vectorize on, the real spec
 * itself for the callers that pass it to a real composable. The companion builds them as
 * AnimationSpecKt does: tween, infiniteRepeatable, spring and snap with their defaults masks. Kotlin,
 * because infiniteRepeatable is mangled.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

interface Specification {
    class Reelle(@JvmField val reel: AnimationSpec<Float>) : Specification, SpecInterpolation, SpecRepetee, sa4,
        AnimationSpec<Float> by reel {
        override fun equals(other: Any?): Boolean = other is Reelle && other.reel == reel
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    companion object {
        /** tween$default(durationMillis, delayMillis, easing): mask bit 1 leaves the delay at 0, bit 2 the easing. */
        @JvmStatic
        fun tween(durationMillis: Int, delayMillis: Int, easing: Easing?, mask: Int): Reelle = Reelle(
            tween(
                durationMillis, if (mask and 2 != 0) 0 else delayMillis,
                if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing,
            )
        )

        /** infiniteRepeatable$default(animation, repeatMode): mask bit 1 leaves the mode at Restart. */
        @JvmStatic
        fun infini(animation: Any, repeatMode: Any?, mask: Int): Reelle {
            @Suppress("UNCHECKED_CAST")
            val spec = reel(animation) as DurationBasedAnimationSpec<Float>
            val mode = if (mask and 2 != 0 || repeatMode == null) RepeatMode.Restart else mode(repeatMode)
            return Reelle(infiniteRepeatable(spec, mode))
        }

        /** spring$default(dampingRatio, stiffness): mask bit 0 or 1 leaves that value at its default. */
        @JvmStatic
        fun ressort(dampingRatio: Float, stiffness: Float, mask: Int): Reelle = Reelle(
            spring(
                if (mask and 1 != 0) Spring.DampingRatioNoBouncy else dampingRatio,
                if (mask and 2 != 0) Spring.StiffnessMedium else stiffness,
            )
        )

        @JvmStatic
        fun immediat(): Reelle = Reelle(snap())

        /** The real spec behind spec. */
        @JvmStatic
        fun reel(spec: Any?): AnimationSpec<Float>? {
            @Suppress("UNCHECKED_CAST")
            return if (spec is Reelle) spec.reel else spec as AnimationSpec<Float>?
        }

        @JvmStatic
        fun repete(spec: Any?): InfiniteRepeatableSpec<Float> {
            @Suppress("UNCHECKED_CAST")
            return reel(spec) as InfiniteRepeatableSpec<Float>
        }

        /** RepeatMode from a facade mode (Direction, ModeRepetition, do3: Restart, Reverse). */
        @JvmStatic
        fun mode(mode: Any): RepeatMode =
            if (mode is RepeatMode) mode else if ((mode as Enum<*>).name == "Reverse") RepeatMode.Reverse else RepeatMode.Restart
    }
}
