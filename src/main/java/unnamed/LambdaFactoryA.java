/*
 * The app's lambda group LambdaFactoryA: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class LambdaFactoryA implements ik1 {
    private final byte type;
    private final Object[] captures;

    public LambdaFactoryA(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$CartesModulesKt.openSettings();
            default:
                throw new IllegalStateException("LambdaFactoryA: no body for " + type);
        }
    }

}
