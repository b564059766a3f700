/*
 * ContentObserver that asks ServiceNotifications to republish the volume on every reported change,
 * self-originated or not, using the context given at construction. onChange runs on the supplied
 * Handler.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/** Republie le volume à chaque changement observé. */
public final class VolumeObserver extends ContentObserver {

	final Context app;

	public VolumeObserver(Context context, Handler handler) {
		super(handler);
		this.app = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		ServiceNotifications.Companion.publierVolume$app(this.app);
	}
}
