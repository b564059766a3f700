/*
 * Groups one app's notifications by conversation, under its package name and display name. equals
 * and hashCode cover all three fields, the conversation list included. getDerniere and getTotal
 * are computed from the list on every call.
 */
package fr.torrevo.android.modules;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import java.util.NoSuchElementException;
import unnamed.ze0;

/** Les notifications d'une app, regroupées par conversation. */
public final class GroupeApp {

    public GroupeApp(String paquet, String app, List<ConversationNotifs> conversations) {
        // The getClass calls reject null arguments, so the hash and the loops never meet a null
        // field.
        paquet.getClass(); app.getClass(); conversations.getClass();
        this.paquet = paquet;
        this.app = app;
        this.conversations = conversations;
    }

    private final String paquet;
    private final String app;
    private final List<ConversationNotifs> conversations;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupeApp)) return false;
        GroupeApp autre = (GroupeApp) o;
        if (!Intrinsics.areEqual(this.paquet, autre.paquet)) return false;
        if (!Intrinsics.areEqual(this.app, autre.app)) return false;
        return Intrinsics.areEqual(this.conversations, autre.conversations);
    }

    public final String getApp() {
        return this.app;
    }

    public final List<ConversationNotifs> getConversations() {
        return this.conversations;
    }

    /** L'horodatage le plus récent du groupe (la plus récente des conversations). */
    public final long getDerniere() {
        Iterator<ConversationNotifs> it = this.conversations.iterator();
        // With no conversations, the method throws NoSuchElementException.
        if (!it.hasNext()) { throw new NoSuchElementException(); }
        // The scan keeps the largest timestamp: conversations at 100, 300 and 200 give 300.
        long derniere = it.next().getDerniere();
        while (it.hasNext()) {
            long t = it.next().getDerniere();
            if (derniere < t) derniere = t;
        }
        return derniere;
    }

    /** Le nombre total de notifications du groupe. */
    public final int getTotal() {
        int total = 0;
        Iterator<ConversationNotifs> it = this.conversations.iterator();
        while (it.hasNext()) total += it.next().getNotifs().size();
        return total;
    }

    @Override
    public int hashCode() {
        // The hash includes the list's hashCode, which depends on its elements, so changing the
        // list after storing the group in a hash-based collection changes its hash.
        int hache = this.paquet.hashCode() * 31;
        hache = (hache + Objects.hashCode(this.app)) * 31;
        return this.conversations.hashCode() + hache;
    }

    @Override
    public String toString() {
        return ze0.r("GroupeApp(paquet=", this.paquet, ", app=", this.app, ", conversations=")
                .append(this.conversations).append(")").toString();
    }
}
