/*
 * The app's lambda group ContenuSwitchLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContenuSwitchLambda implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ContenuSwitchLambda(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.PresenceUiKt.relaisContenuGesteSwitch((android.content.Context) captures[0], (unnamed.EtatMutable) captures[1], (LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 3:
                return fr.torrevo.android.ui.PresenceUiKt.relaisContenuAliasSwitch((android.content.Context) captures[0], (unnamed.EtatMutable) captures[1], (LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 4:
                return fr.torrevo.android.ui.PresenceUiKt.relaisContenuDemarrageSwitch((android.content.Context) captures[0], (unnamed.EtatMutable) captures[1], (LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ContenuSwitchLambda: no body for " + type);
        }
    }

}
