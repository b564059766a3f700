/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that
 * matched no branch (noMatch).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class WhenFallback {
    private WhenFallback() {
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
