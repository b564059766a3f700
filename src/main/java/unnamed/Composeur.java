/*
 * Stands for androidx.compose.runtime.ComposerImpl under French and English spellings: doitExecuter =
 * shouldExecute, sauterFinGroupe = sauterGroupe = skip = skipToGroupEnd, change* = changed*,
 * valeurMemorisee / memoriser = rememberedValue / updateRememberedValue, lire = consume, debut/fin
 * of groups, defaults and nodes, fin(isNode) = end(isNode). Fields insertion, cleComposite and
 * compoundKey are inserting and compositeKeyHashCode. One link of the composer adapter chain (see
 * Composer).
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

import kotlin.jvm.functions.Function0;

/**
 * Adds French and other spellings on top of the chain, plus three more mirrored fields. Each
 * spelling calls the method of the same meaning above, so whether it resyncs depends on that
 * method.
 */
public abstract class Composeur extends ComposeScopeImpl {
    /**
     * These fields have no initializers. The super constructor already calls the overridden
     * synchroniser and fills them, and an initializer such as = false would run after super
     * returns and overwrite that value.
     */
    public boolean insertion;
    public long cleComposite;
    public long compoundKey;

    protected Composeur(androidx.compose.runtime.Composer reel) {
        super(reel);
    }

    @Override
    protected void synchroniser() {
        // Calls super first, so inserting and compoundKeyHash are fresh before they are copied.
        // cleComposite and compoundKey both receive the same long.
        super.synchroniser();
        insertion = inserting;
        cleComposite = compoundKeyHash;
        compoundKey = compoundKeyHash;
    }

    /**
     * Uses the same argument order as shouldExecute(int, boolean): the force bit first, then
     * whether the parameters changed.
     */
    public boolean doitExecuter(int forceBit, boolean parametresChanges) {
        return shouldExecute(forceBit, parametresChanges);
    }

    public void sauterFinGroupe() {
        skipToGroupEnd();
    }

    public void sauterGroupe() {
        skipToGroupEnd();
    }

    public void skip() {
        skipToGroupEnd();
    }

    public boolean change(Object value) {
        return changed(value);
    }

    public boolean changeEntier(int value) {
        return changed(value);
    }

    public boolean changeLong(long value) {
        return changed(value);
    }

    public boolean changeInstance(Object value) {
        return changedInstance(value);
    }

    public Object valeurMemorisee() {
        return rememberedValue();
    }

    public void memoriser(Object value) {
        updateRememberedValue(value);
    }

    public <T> T lire(CompositionLocal<T> local) {
        return consume(local);
    }

    public Object lire(CompositionLocalKey local) {
        return consume(local);
    }

    public void startGroup(int key) {
        startReplaceGroup(key);
    }

    public void debutGroupeRemplacable(int key) {
        startReplaceGroup(key);
    }

    /**
     * Drops the real composer that startRestartGroup returns, so callers of this spelling carry on
     * with the adapter.
     */
    public void debutGroupeRedemarrable(int key) {
        startRestartGroup(key);
    }

    /**
     * Returns null when the group needs no restart; otherwise it returns the object from
     * endRestartGroup, cast to Scope.
     */
    public Scope finGroupeRedemarrable() {
        return (Scope) endRestartGroup();
    }

    public void fin(boolean isNode) {
        endGroup(isNode);
    }

    public void debutDefauts() {
        startDefaults();
    }

    public void finDefauts() {
        endDefaults();
    }

    public boolean defautsInvalides() {
        return getDefaultsInvalid();
    }

    public void debutNoeudReutilisable() {
        startReusableNode();
    }

    public void creerNoeud(Function0<?> fabrique) {
        createNode(fabrique);
    }

    public void utiliserNoeud() {
        useNode();
    }

    /**
     * Like currentLocals, reading the map here refreshes every mirrored field, including the three
     * declared in this class.
     */
    public LocauxComposition locauxCourants() {
        return new z83(getCurrentCompositionLocalMapReel());
    }
}
