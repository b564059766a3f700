/*
 * Stands for androidx.compose.ui.draw.DrawModifierKt.drawWithCache: the block gets the real cache scope
 * wrapped as a CacheDrawScope (every facade name of it) and returns a facade draw result (y11 and its
 * subclasses), whose real result goes back to Compose.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import kotlin.jvm.functions.Function1

object DrawModifiers {
    @JvmStatic
    fun drawWithCache(modifier: Modifier, bloc: Function1<Any?, Any?>): ModifierCompanion =
        ModifierCompanion.of(ModifierCompanion.reel(modifier).drawWithCache { (bloc.invoke(CacheDrawScope(this)) as y11).reel })
}
