/*
 * The app's lambda group ActionLambdas: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class ActionLambdas implements ik1 {
    private final byte type;
    private final Object[] captures;

    public ActionLambdas(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$ParoleUiKt.annulerAnalyse();
            default:
                throw new IllegalStateException("ActionLambdas: no body for " + type);
        }
    }

}
