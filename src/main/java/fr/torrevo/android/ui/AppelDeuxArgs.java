/*
 * A two-argument wk1 whose byte type picks one of three targets; it passes the two captured values
 * followed by the two call arguments.
 */
package fr.torrevo.android.ui;

import java.util.Set;

import androidx.compose.runtime.MutableState;
import unnamed.wk1;
import unnamed.xe0;

public final class AppelDeuxArgs implements wk1 {

    public final byte type;
    public final Object premier;
    public final Object second;

    public AppelDeuxArgs(Object premier, Object second, byte type) {
        this.type = type;
        this.premier = premier;
        this.second = second;
    }

    @Override
    public final Object invoke(Object premierArg, Object secondArg) {
        byte type = this.type;
        Object second = this.second;
        Object premier = this.premier;
        // Type 0 calls showRetraitEnAttente and type 1 calls composeRetraitEnAttente, each with a
        // RetraitEnAttente, a String, an xe0 and an int. Any other type, such as 2 or 9, reaches
        // basculerCapacite with a Set, a MutableState, a Capacite and a boolean.
        switch (type) {
            case 0:
                return AccueilKt.showRetraitEnAttente((RetraitEnAttente) premier, (String) second, (xe0) premierArg, ((Integer) secondArg).intValue());
            case 1:
                return AccueilKt.composeRetraitEnAttente((RetraitEnAttente) premier, (String) second, (xe0) premierArg, ((Integer) secondArg).intValue());
            default:
                return PremierLancementKt.basculerCapacite((Set) premier, (MutableState) second, (Capacite) premierArg, ((Boolean) secondArg).booleanValue());
        }
    }
}
