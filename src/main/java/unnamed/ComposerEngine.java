/*
 * Stands for androidx.compose.runtime.ComposerImpl in ComposableSingletons$TelephoneUiKt:
 * currentLocalMap = currentCompositionLocalMap, end(isNode) = the private end (endNode when true,
 * endReplaceGroup when false). One link of the composer adapter chain (see Composer).
 */
package unnamed;

public abstract class ComposerEngine extends Composer {
    protected ComposerEngine(androidx.compose.runtime.Composer reel) {
        super(reel);
    }

    public LocalMap currentLocalMap() {
        return new z83(getCurrentCompositionLocalMapReel());
    }

    public void end(boolean isNode) {
        endGroup(isNode);
    }
}
