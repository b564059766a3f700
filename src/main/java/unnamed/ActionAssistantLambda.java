/*
 * The app's lambda group ActionAssistantLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class ActionAssistantLambda implements ik1 {
    private final byte type;
    private final Object[] captures;

    public ActionAssistantLambda(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.PresenceUiKt.relaisOuvrirReglagesAssistant((android.content.Context) captures[0], (unnamed.EtatCompteur) captures[1]);
            default:
                throw new IllegalStateException("ActionAssistantLambda: no body for " + type);
        }
    }

}
