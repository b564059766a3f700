/*
 * Stands for androidx.compose.ui.graphics.AndroidPath_androidKt.Path() (nouveau): a new empty path.
 * Its paths are Traces: a real path (reel, delegated to) that is also every facade name of Path
 * (Chemin, NativePath, DrawContainer).
 */
package unnamed

import androidx.compose.ui.graphics.Path

object Chemins {
    class Trace(@JvmField val reel: Path) : Path by reel, Chemin, NativePath {
        override fun deplacerVers(x: Float, y: Float) = reel.moveTo(x, y)

        override fun ligneVers(x: Float, y: Float) = reel.lineTo(x, y)

        companion object {
            /** The real path behind a facade path. */
            @JvmStatic
            fun reel(chemin: Any): Path = if (chemin is Trace) chemin.reel else chemin as Path
        }
    }

    @JvmStatic
    fun nouveau(): Trace = Trace(Path())
}
