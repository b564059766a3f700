/* Stands for kotlin.text.MatchGroup under its minified name: b is its range. */
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;

public final class wl2 {
    public final IntRange b;

    wl2(MatchGroup groupe) {
        this.b = groupe.getRange();
    }

    static wl2 de(MatchGroup groupe) {
        return groupe == null ? null : new wl2(groupe);
    }
}
