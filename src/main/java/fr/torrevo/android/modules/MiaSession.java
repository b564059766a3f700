/*
 * Voice assistant session that hands off to the app's own listening screen instead of showing any
 * interface itself.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;

public final class MiaSession extends VoiceInteractionSession {

    private final Context ctx;

    public MiaSession(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    public void onShow(Bundle bundle, int i) {
        super.onShow(bundle, i);
        try {
            // A failure to launch the listening activity is swallowed, so hide still runs and the
            // session never stays shown.
            this.ctx.startActivity(AccesRapide.INSTANCE.intentEcoute(this.ctx));
        } catch (Throwable th) {
        }
        hide();
    }
}
