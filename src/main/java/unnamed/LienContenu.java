/*
 * The app's lambda group LienContenu: built with a byte that selects its body and its captured values.
 * Byte 1 is the label of Lien's text button (ComposantsKt): it captures the resolved tint and text and
 * draws them through ComposantsKt.contenuLien (a real composer is wrapped with ql1.of, a real row
 * scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class LienContenu implements Function3 {
    private final byte type;
    private final Object teinte;
    private final Object texte;

    public LienContenu(byte type, Object teinte, Object texte) {
        this.type = type;
        this.teinte = teinte;
        this.texte = texte;
    }

    @Override
    public Object invoke(Object ligne, Object composer, Object changed) {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.ComposantsKt.contenuLien((String) texte, ((Number) teinte).longValue(),
                        (LayoutScope) (ligne instanceof LayoutScope ? ligne : RowScopes.INSTANCE),
                        (ComposeScope) ql1.of((androidx.compose.runtime.Composer) composer), ((Number) changed).intValue());
            default:
                throw new IllegalStateException("LienContenu: no body for " + type);
        }
    }
}
