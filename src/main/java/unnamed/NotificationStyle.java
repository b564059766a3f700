// Stands for androidx.core.app.NotificationCompat.BigTextStyle (a merged style class with a byte
// selector): bigText is the long text, handed to the real style when the notification is built.
package unnamed;

import androidx.core.app.NotificationCompat;

public class NotificationStyle extends NotificationCompat.BigTextStyle {
    public final byte selecteur;
    public CharSequence bigText;

    public NotificationStyle(byte selecteur, boolean marqueur) {
        this.selecteur = selecteur;
    }

    void appliquer() {
        bigText(bigText);
    }
}
