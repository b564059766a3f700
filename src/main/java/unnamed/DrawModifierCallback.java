/*
 * The app's lambda group DrawModifierCallback: built with its captured value and a byte that selects its body. Byte 1 is
 * the block that CacheDrawScope.onDrawBehind hands to the cache (cacheScope.onDraw in AnneauProgressionKt (the arcs of both rings)): it
 * runs the captured draw function on the scope it is given. The facade's onDraw is onDrawBehind
 * (see k10), so the content is drawn by Compose after it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawModifierCallback implements Function1 {
    private final Object dessin;
    private final byte type;

    public DrawModifierCallback(Object dessin, byte type) {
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
                throw new IllegalStateException("DrawModifierCallback: no body for " + type);
        }
    }
}
