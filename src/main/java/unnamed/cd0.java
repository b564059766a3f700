/*
 * The app's lambda group cd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class cd0 implements wk1 {
    private final byte type;
    private final Object[] captures;

    public cd0(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 13:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.ingredientsOnHandLabel((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 14:
                return fr.torrevo.android.modules.ComposableSingletons$CuisineEcranKt.pasteRecipeLabel((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.addInterestCenterButton((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.addIcon((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.knowledgeAboutMeButton((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 29:
                return fr.torrevo.android.ui.ComposableSingletons$GuideRestreintKt.accessBlockedMessage((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("cd0: no body for " + type);
        }
    }

}
