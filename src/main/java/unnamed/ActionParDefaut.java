/*
 * The app's lambda group ActionParDefaut: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class ActionParDefaut implements ik1 {
    private final byte type;
    private final Object[] captures;

    public ActionParDefaut(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 20:
                return fr.torrevo.android.ui.FinitionCartesKt.actionVide();
            default:
                throw new IllegalStateException("ActionParDefaut: no body for " + type);
        }
    }

}
