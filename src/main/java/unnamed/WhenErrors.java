/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that
 * matched no branch (noBranchMatched).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class WhenErrors {
    private WhenErrors() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
