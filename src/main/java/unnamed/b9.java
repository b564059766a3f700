/*
 * The app's lambda group b9: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class b9 implements ik1 {
    private final byte type;
    private final Object[] captures;

    public b9(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 25:
                return fr.torrevo.android.ui.GuideRestreintKt.ouvrirInfosCorps((android.content.Context) captures[0]);
            default:
                throw new IllegalStateException("b9: no body for " + type);
        }
    }

}
