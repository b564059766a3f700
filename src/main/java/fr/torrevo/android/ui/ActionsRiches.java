/*
 * Groups four Function1 callbacks (appeler, sms, action, dire), which are set once in the
 * constructor and returned as they are by the getters; nothing here checks them for null or calls
 * them.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function1;

public final class ActionsRiches {
    private final Function1 appeler;
    private final Function1 sms;
    private final Function1 action;
    private final Function1 dire;

    public ActionsRiches(Function1 appeler, Function1 sms,
                         Function1 action, Function1 dire) {
        this.appeler = appeler; this.sms = sms; this.action = action; this.dire = dire;
    }

    public final Function1 getAction() {
        return action;
    }

    public final Function1 getAppeler() {
        return appeler;
    }

    public final Function1 getDire() {
        return dire;
    }

    public final Function1 getSms() {
        return sms;
    }
}
