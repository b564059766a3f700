/*
 * Stands for androidx.compose.ui.draw.CacheDrawScope under its minified names: f = the cache params
 * (Parametres: f() / getSize() = the packed size), b = getDensity, a = onDrawBehind (the block gets the
 * real draw scope wrapped as z11). It wraps the real scope (reel); DrawCacheScope and CacheDrawScope
 * extend it, so one scope is every name of the group.
 */
package unnamed

import kotlin.jvm.functions.Function1

open class k10(@JvmField val reel: androidx.compose.ui.draw.CacheDrawScope) {
    @JvmField
    val f: Parametres = Parametres(reel)

    fun b(): Float = reel.density

    fun a(bloc: Function1<Any?, Any?>): y11 = DrawResult(dessiner(bloc))

    protected fun dessiner(bloc: Function1<Any?, Any?>): androidx.compose.ui.draw.DrawResult =
        reel.onDrawBehind { bloc.invoke(z11.of(this)) }

    /** The params of the cache: the size of the drawn area, packed. */
    class Parametres(private val portee: androidx.compose.ui.draw.CacheDrawScope) {
        fun getSize(): Long = portee.size.packedValue

        fun f(): Long = portee.size.packedValue
    }
}
