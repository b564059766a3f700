/*
 * Stands for androidx.compose.runtime.ComposerImpl as AnneauProgressionKt uses it: its
 * currentCompositionLocalMap and endRestartGroup come back under the facade types. One link of the
 * composer adapter chain (see Composer).
 */
package unnamed;

public abstract class ComposerImpl extends ComposerEngine {
    protected ComposerImpl(androidx.compose.runtime.Composer reel) {
        super(reel);
    }

    /** The real map, wrapped so that it is also every facade name of CompositionLocalMap. */
    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return new z83(getCurrentCompositionLocalMapReel());
    }

    @Override
    public RecomposeScope endRestartGroup() {
        return (RecomposeScope) super.endRestartGroup();
    }
}
