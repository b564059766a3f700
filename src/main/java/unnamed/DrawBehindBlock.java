/*
 * The app's lambda group DrawBehindBlock: built with its captured value and a byte that selects its body. Byte 1 is
 * the block that CacheDrawScope.onDrawBehind hands to the cache (cache.onDraw in CourbeMiniKt (the curve)): it
 * runs the captured draw function on the scope it is given. The facade's onDraw is onDrawBehind
 * (see k10), so the content is drawn by Compose after it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawBehindBlock implements Function1 {
    private final Object dessin;
    private final byte type;

    public DrawBehindBlock(Object dessin, byte type) {
        this.dessin = dessin;
        this.type = type;
    }

    @Override
    public Object invoke(Object scope) {
        switch (type) {
            case 1:
                ((Function1) dessin).invoke(scope);
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("DrawBehindBlock: no body for " + type);
        }
    }
}
