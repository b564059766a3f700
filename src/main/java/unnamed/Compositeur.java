/*
 * Stands for androidx.compose.runtime.ComposerImpl under the French spellings of ModeVoixKt and
 * PresenceUiKt: changeObjet / changeBooleen / changeFlottant = changed, memoriserValeur =
 * updateRememberedValue, lireLocal = consume, demarrer/terminer of groups, defaults and nodes,
 * terminer(isNode) = end(isNode), localesCourantes = currentCompositionLocalMap. Field cleComposee is
 * compositeKeyHashCode. One link of the composer adapter chain (see Composer).
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

public abstract class Compositeur extends Composeur {
    public long cleComposee;

    protected Compositeur(androidx.compose.runtime.Composer reel) {
        super(reel);
    }

    @Override
    protected void synchroniser() {
        super.synchroniser();
        cleComposee = compoundKeyHash;
    }

    public boolean changeObjet(Object value) {
        return changed(value);
    }

    public boolean changeBooleen(boolean value) {
        return changed(value);
    }

    public boolean changeFlottant(float value) {
        return changed(value);
    }

    public void memoriserValeur(Object value) {
        updateRememberedValue(value);
    }

    public <T> T lireLocal(CompositionLocal<T> local) {
        return consume(local);
    }

    public Object lireLocal(CompositionLocalKey local) {
        return consume(local);
    }

    public void demarrerGroupe(int key) {
        startRestartGroup(key);
    }

    public PorteeRecomposition terminerGroupe() {
        return (PorteeRecomposition) endRestartGroup();
    }

    public void demarrerGroupeRelance(int key) {
        startRestartGroup(key);
    }

    public PorteeRecomposition terminerGroupeRelance() {
        return (PorteeRecomposition) endRestartGroup();
    }

    public void demarrerGroupeRemplacable(int key) {
        startReplaceGroup(key);
    }

    public void terminer(boolean isNode) {
        endGroup(isNode);
    }

    public void demarrerDefauts() {
        startDefaults();
    }

    public void terminerDefauts() {
        endDefaults();
    }

    public void demarrerNoeudReutilisable() {
        startReusableNode();
    }

    public LocalesComposition localesCourantes() {
        return new z83(getCurrentCompositionLocalMapReel());
    }
}
