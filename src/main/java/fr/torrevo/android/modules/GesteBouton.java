/*
 * Short-lived activity opened by the button gesture. It logs the referrer host and the listening
 * setting through AccesRapide, then starts either the Presence speech intent or MainActivity in a
 * new task, and finishes at once.
 */
package fr.torrevo.android.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import fr.torrevo.android.MainActivity;

/**
 * Activité éphémère du geste bouton : trace le référent, lance l'écoute si le geste est
 * activé, sinon l'accueil de l'app, puis se ferme aussitôt.
 */
public final class GesteBouton extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccesRapide tracegeste = AccesRapide.INSTANCE;
        Uri referrer = getReferrer();
        // getReferrer can return null, in which case the log shows "null" for the referrer.
        Object referent = referrer != null ? referrer.getHost() : null;
        tracegeste.tracer(this, "bouton referent=" + referent + " ecoute=" + tracegeste.gesteEcoute(this));
        Intent intent;
        if(AccesRapide.INSTANCE.gesteEcoute(this)) {
            intent = Presence.INSTANCE.intentParler(this);
        } else {
            intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.getClass();
        }
        // Any failure to start the intent is swallowed, so finish always runs and the activity
        // never stays on screen.
        try {
            this.startActivity(intent);
        } catch(Throwable e) {}
        this.finish();
    }
}
