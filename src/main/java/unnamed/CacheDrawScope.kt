/*
 * Stands for androidx.compose.ui.draw.CacheDrawScope: cacheParams = the cache params (getSize(),
 * packed), getDensity, onDraw = onDrawBehind (the block gets the real draw scope wrapped as z11). It
 * wraps the real scope (see k10) and is every facade name of it: the facades that hand a cache block to
 * Compose (DrawModifiers.drawWithCache) give it this object.
 */
package unnamed

import kotlin.jvm.functions.Function1

class CacheDrawScope(reel: androidx.compose.ui.draw.CacheDrawScope) : DrawCacheScope(reel) {
    @JvmField
    val cacheParams: Parametres = f

    override fun onDraw(bloc: Function1<Any?, Any?>): DrawResult = DrawResult(dessiner(bloc))
}
