/*
 * Receives two presence intents: one toggles speech through Presence, and the other asks Presence
 * to quit. After a toggle, a returned message is shown as a long Toast only when the speech state
 * read from Parole's StateFlow is not active.
 */
package fr.torrevo.android.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kotlinx.coroutines.flow.StateFlow;
import unnamed.StringsKt;

public final class PresenceRecu extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action is ignored.
        String action = intent.getAction();
        if (action != null) {
            // Each case checks the full action string again with equals, so only the exact action
            // string runs its branch.
            switch (action.hashCode()) {
                case -1323924306:
                    if (action.equals("fr.torrevo.android.presence.PAROLE")) {
                        // The toggle runs first and the Parole state is read afterwards, so the
                        // Toast check uses the state after the toggle.
                        String s = Presence.INSTANCE.basculerParole$app(context);
                        if (!((EtatParole) ((StateFlow) Parole.INSTANCE.getEtat()).getValue()).getActif() && !StringsKt.isBlank(s)) {
                            // The Toast is built on the application context, not the receiver's
                            // context.
                            Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case -935016085:
                    if (action.equals("fr.torrevo.android.presence.QUITTER")) {
                        Presence.INSTANCE.quitter(context);
                    }
            }
        }
    }
}
