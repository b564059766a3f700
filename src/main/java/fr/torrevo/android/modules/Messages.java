/*
 * Picks out the SMS notifications from a list of notifications and sorts them newest first. A
 * notification is kept only when its package name exactly matches one entry of a fixed set of
 * messaging apps.
 */
package fr.torrevo.android.modules;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import unnamed.CollectionsKt;
import unnamed.SetsKt;
import unnamed.StringBuilderKt;

public final class Messages {

    public static final Messages INSTANCE = new Messages();

    // Paquets des applications SMS connues.
    private static final Set<String> PAQUETS = SetsKt.setOf(new String[]{"com.google.android.apps.messaging",
            "com.samsung.android.messaging", "com.android.mms", "com.hihonor.mms", "com.huawei.message",
            "com.android.messaging", "com.oneplus.mms"});

    private Messages() {
    }

    public final List<Notif> sms(List<Notif> notifs) {
        Collection collectionS = StringBuilderKt.newCollection(notifs);
        for (Object obj : notifs) {
            // Exact match on the package name; notifications from any other package are dropped.
            if (PAQUETS.contains(((Notif) obj).getPaquet())) {
                collectionS.add(obj);
            }
        }
        return CollectionsKt.sortedWith(collectionS, new Comparator() {
            @Override
            public final int compare(Object t, Object t2) {
                // Reverse comparison on quand puts the most recent notification first.
                return Long.valueOf(((Notif) t2).getQuand()).compareTo(Long.valueOf(((Notif) t).getQuand()));
            }
        });
    }
}
