/*
 * The app's lambda group dc0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class dc0 implements ik1 {
    private final byte type;
    private final Object[] captures;

    public dc0(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 22:
                return fr.torrevo.android.ui.GuideRestreintKt.ouvrirReglagesCorps((android.content.Context) captures[0], (fr.torrevo.android.modules.AccesRestreint) captures[1]);
            default:
                throw new IllegalStateException("dc0: no body for " + type);
        }
    }

}
