/*
 * Activity with no screen: on creation it starts the listening intent built by AccesRapide and
 * finishes at once, so the user never sees it.
 */
package fr.torrevo.android.modules;

import android.app.Activity;
import android.os.Bundle;

/** Lance aussitôt l'écoute, puis se ferme sans rien afficher. */
public final class AssistanceMia extends Activity {
	@Override
	public void onCreate(Bundle sauvegarde) {
		super.onCreate(sauvegarde);
		startActivity(AccesRapide.INSTANCE.intentEcoute(this));
		finish();
	}
}
