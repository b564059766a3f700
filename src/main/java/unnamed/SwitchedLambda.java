/*
 * The app's lambda group SwitchedLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class SwitchedLambda implements ik1 {
    private final byte type;
    private final Object[] captures;

    public SwitchedLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 13:
                return fr.torrevo.android.modules.AlarmeCommandes.calculerNomsZones();
            default:
                throw new IllegalStateException("SwitchedLambda: no body for " + type);
        }
    }

}
