/* Stands for kotlin.text.MatchGroupCollection under its minified name: e(i) = get(i), null for a group that took no part. */
package unnamed;

import kotlin.text.MatchGroupCollection;

public final class zl2 {
    private final MatchGroupCollection groupes;

    zl2(MatchGroupCollection groupes) {
        this.groupes = groupes;
    }

    public wl2 e(int index) {
        return wl2.de(groupes.get(index));
    }
}
