/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that
 * matched no branch (noMatch, noWhenBranchMatched).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class WhenBranches {
    private WhenBranches() {
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
