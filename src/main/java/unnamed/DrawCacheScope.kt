/*
 * Stands for androidx.compose.ui.draw.CacheDrawScope: params = the cache params (getSize(), packed),
 * getDensity, onDraw = onDrawBehind (the block gets the real draw scope wrapped as z11). It wraps the
 * real scope (see k10); CacheDrawScope extends it.
 */
package unnamed

import kotlin.jvm.functions.Function1

open class DrawCacheScope(reel: androidx.compose.ui.draw.CacheDrawScope) : k10(reel) {
    @JvmField
    val params: Parametres = f

    fun getDensity(): Float = reel.density

    open fun onDraw(bloc: Function1<Any?, Any?>): DrawingResult = DrawResult(dessiner(bloc))
}
