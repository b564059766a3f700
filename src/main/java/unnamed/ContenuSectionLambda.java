/*
 * The app's lambda group ContenuSectionLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContenuSectionLambda implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ContenuSectionLambda(Object c0, Object c1, Object c2, Object c3, Object c4, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2, c3, c4};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.PresenceUiKt.relaisContenuSection(((Boolean) captures[0]).booleanValue(), (android.content.Context) captures[1], (unnamed.LanceurActivite) captures[2], (unnamed.EtatMutable) captures[3], (unnamed.EtatCompteur) captures[4], (CardScope) (p0 instanceof CardScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ContenuSectionLambda: no body for " + type);
        }
    }

}
