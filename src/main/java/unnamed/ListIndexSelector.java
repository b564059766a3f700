/*
 * The app's lambda group ListIndexSelector: built with its captured values and a byte that selects its
 * body. Byte 0 is the first selector of MusiqueLogiqueKt.indexSession's compareBy: the session's rank
 * in the captured list, for the index it is given (MusiqueLogiqueKt.rangSelecteur(index, sessions)).
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexSelector implements Function1 {
    private final Object sessions;
    private final byte type;

    public ListIndexSelector(Object sessions, byte type) {
        this.sessions = sessions;
        this.type = type;
    }

    @Override
    public Object invoke(Object index) {
        switch (type) {
            case 0:
                return fr.torrevo.android.modules.MusiqueLogiqueKt.rangSelecteur(((Number) index).intValue(), (List) sessions);
            default:
                throw new IllegalStateException("ListIndexSelector: no body for " + type);
        }
    }
}
