/*
 * The app's lambda group TwoArgBodiesExtra: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class TwoArgBodiesExtra implements wk1 {
    private final byte type;
    private final Object[] captures;

    public TwoArgBodiesExtra(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposableSingletons$QuotidienUiKt.wakePhraseHint((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("TwoArgBodiesExtra: no body for " + type);
        }
    }

}
