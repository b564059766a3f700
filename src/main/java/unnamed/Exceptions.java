/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that
 * matched no branch (noWhenBranchMatched).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Exceptions {
    private Exceptions() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
