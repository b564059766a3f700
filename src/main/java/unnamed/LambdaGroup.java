/*
 * The app's lambda group LambdaGroup: built with a byte that selects its body. Byte 7 turns a saved
 * module into its code for ModuleSauvegarde's joinToString (ModuleSauvegarde.Companion.codeDe).
 */
package unnamed;

import fr.torrevo.android.moteur.ModuleSauvegarde;

import kotlin.jvm.functions.Function1;

public final class LambdaGroup implements Function1 {
    private final byte type;

    public LambdaGroup(byte type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object module) {
        switch (type) {
            case 7:
                return ModuleSauvegarde.Companion.codeDe((ModuleSauvegarde) module);
            default:
                throw new IllegalStateException("LambdaGroup: no body for " + type);
        }
    }
}
