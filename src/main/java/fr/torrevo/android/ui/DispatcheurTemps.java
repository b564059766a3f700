/*
 * A Function1 that turns a RappelMia into a result through one of two libelleRappel helpers,
 * passing the captured Calendar first.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.RappelMia;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

public final class DispatcheurTemps implements Function1 {

    public final byte type;
    public final Calendar calendrier;

    public DispatcheurTemps(Calendar calendrier, byte type) {
        this.type = type;
        this.calendrier = calendrier;
    }

    @Override
    public final Object invoke(Object arg) {
        byte type = this.type;
        Calendar calendrier = this.calendrier;
        // The cast happens before the switch, so a non-RappelMia argument fails for every type;
        // type 0 uses the $3 helper and every other value the $4 helper.
        RappelMia rappel = (RappelMia) arg;
        switch (type) {
                        case 0:
                return ActionsTempsKt$traiterActionTemps$3.libelleRappel(calendrier, rappel);
            default:
                return ActionsTempsKt$traiterActionTemps$4.libelleRappel(calendrier, rappel);
        }
    }
}
