/*
 * The app's lambda group ContenuComposableLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContenuComposableLambda implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ContenuComposableLambda(Object c0, Object c1, Object c2, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 13:
                return fr.torrevo.android.ui.PresenceUiKt.relaisContenuGesteLignes((android.content.Context) captures[0], (unnamed.EtatMutable) captures[1], (unnamed.EtatMutable) captures[2], (CardScope) (p0 instanceof CardScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.ui.PresenceUiKt.relaisContenuPresenceSwitch((android.content.Context) captures[0], (unnamed.LanceurActivite) captures[1], (unnamed.EtatMutable) captures[2], (LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ContenuComposableLambda: no body for " + type);
        }
    }

}
