/*
 * Groups the notifications of one conversation under a title. It reports whether any notification
 * is a message and finds the latest notification time. Both title and list must be non-null. An
 * empty list is allowed, but getDerniere then throws.
 */
package fr.torrevo.android.modules;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationNotifs {
    private final List<Notif> notifs;
    private final String titre;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConversationNotifs)) {
            return false;
        }
        ConversationNotifs conversationNotifs = (ConversationNotifs) obj;
        return Intrinsics.areEqual(this.titre, conversationNotifs.titre) && Intrinsics.areEqual(this.notifs, conversationNotifs.notifs);
    }

    public int hashCode() {
        return (this.titre.hashCode() * 31) + this.notifs.hashCode();
    }

    /**
     * Returns true at the first Notif whose getMessage is true. An empty list, or one where every
     * getMessage is false, gives false.
     */
    public final boolean getADesMessages() {
        if (this.notifs.isEmpty()) {
            return false;
        }
        Iterator<Notif> it = this.notifs.iterator();
        while (it.hasNext()) {
            if (it.next().getMessage()) {
                return true;
            }
        }
        return false;
    }

    // Most recent notification time; throws when there are no notifications.
    public final long getDerniere() {
        // Starts from the first Notif's getQuand and keeps the larger value as it scans. For
        // getQuand values 5, 9 and 7 it returns 9; ties keep the earlier value.
        Iterator<Notif> it = this.notifs.iterator();
        if (it.hasNext()) {
            long quand = it.next().getQuand();
            while (it.hasNext()) {
                long suivant = it.next().getQuand();
                if (quand < suivant) {
                    quand = suivant;
                }
            }
            return quand;
        } else {
            throw new NoSuchElementException();
        }
    }

    public final List<Notif> getNotifs() {
        return this.notifs;
    }

    public final String getTitre() {
        return this.titre;
    }

    public String toString() {
        return "ConversationNotifs(titre=" + this.titre + ", notifs=" + this.notifs + ")";
    }

    /**
     * A null titre or notifs throws NullPointerException; the list is stored without copying.
     */
    public ConversationNotifs(String titre, List<Notif> notifs) {
        titre.getClass();
        notifs.getClass();
        this.titre = titre;
        this.notifs = notifs;
    }
}
