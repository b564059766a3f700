/*
 * The app's lambda group RafraichirPresenceLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RafraichirPresenceLambda implements ik1, Function0<Object> {
    private final byte type;
    private final Object[] captures;

    public RafraichirPresenceLambda(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.PresenceUiKt.relaisOuvrirReglagesAssistant((android.content.Context) captures[0], (unnamed.EtatCompteur) captures[1]);
            default:
                throw new IllegalStateException("RafraichirPresenceLambda: no body for " + type);
        }
    }

}
