/*
 * The app's lambda group w2: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class w2 implements Function3 {
    private final byte type;
    private final Object[] captures;

    public w2(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 23:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.takeShoppingListLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 24:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.startRecipeButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 25:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.previousButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 26:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.repeatButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 27:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.nextButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 28:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.finishRecipeButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("w2: no body for " + type);
        }
    }

}
