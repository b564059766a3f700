// Stands for androidx.core.app.NotificationCompat.Builder(context, channelId): the fields
// notification (its Notification: icon, flags), contentTitle, contentText, contentIntent, priority
// and category, and addFlag, are handed to the real builder when build runs; limitLength =
// limitCharSequenceLength.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

/**
 * Collects notification settings in public fields and pushes them into NotificationCompat.Builder
 * only when build runs, so the fields can be set in any order before then. The held Notification
 * only stores an icon and extra flags. setStyle keeps the style, so its long text is applied at
 * build time.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public String category;
    private NotificationStyle style;

    public NotificationBuilder(Context contexte, String canal) {
        super(contexte, canal);
    }

    public static CharSequence limitLength(CharSequence texte) {
        return NotificationCompat.Builder.limitCharSequenceLength(texte);
    }

    public final NotificationBuilder addFlag(int drapeau) {
        notification.flags |= drapeau;
        return this;
    }

    public final NotificationBuilder setStyle(NotificationStyle style) {
        this.style = style;
        super.setStyle(style);
        return this;
    }

    @Override
    public Notification build() {
        // An icon of 0 is not passed on as the small icon.
        if (notification.icon != 0) setSmallIcon(notification.icon);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        setPriority(priority);
        setCategory(category);
        // The long text goes into the style just before the real build, so a bigText set after
        // setStyle still appears.
        if (style != null) style.appliquer();
        Notification resultat = super.build();
        // Flags from addFlag are ORed onto the built notification and keep the flags that build
        // set. For example, 0x2 added to 0x10 gives 0x12.
        resultat.flags |= notification.flags;
        return resultat;
    }
}
