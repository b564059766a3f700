// Stands for androidx.core.app.NotificationCompat.Builder(context, channelId): the fields p (its
// Notification: icon, flags), e = content title, f = content text and g = content intent, and
// c = add a flag, are handed to the real builder when a (build) runs; b = limitCharSequenceLength.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

public class ty2 extends NotificationCompat.Builder {
    public final Notification p = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;

    public ty2(Context contexte, String canal) {
        super(contexte, canal);
    }

    public static CharSequence b(CharSequence texte) {
        return NotificationCompat.Builder.limitCharSequenceLength(texte);
    }

    public final ty2 c(int drapeau) {
        p.flags |= drapeau;
        return this;
    }

    public final Notification a() {
        if (p.icon != 0) setSmallIcon(p.icon);
        setContentTitle(e);
        setContentText(f);
        setContentIntent(g);
        Notification resultat = build();
        resultat.flags |= p.flags;
        return resultat;
    }
}
