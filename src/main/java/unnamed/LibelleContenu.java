/*
 * The app's lambda group LibelleContenu: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of, a real row or column scope becomes the facade one). ExempleVoix
 * builds its label without a byte (ModeVoixKt): that constructor selects ModeVoixKt.accesExempleContenu.
 */
package unnamed;


public final class LibelleContenu implements wk1 {
    private final byte type;
    private final Object[] captures;

    /** The selector of the label built without a byte (ExempleVoix). */
    private static final byte EXEMPLE = -1;

    public LibelleContenu(Object palette, Object libelle) {
        this(EXEMPLE, palette, libelle);
    }

    public LibelleContenu(byte type, Object c0, Object c1) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.ModeVoixKt.accesLigneFilContenu((unnamed.Palette) captures[0], (String) captures[1], (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 3:
                return fr.torrevo.android.ui.ModeVoixKt.accesBandeauEcritContenu((unnamed.Palette) captures[0], (String) captures[1], (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case EXEMPLE:
                return fr.torrevo.android.ui.ModeVoixKt.accesExempleContenu((unnamed.Palette) captures[0], (String) captures[1], (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("LibelleContenu: no body for " + type);
        }
    }

}
