/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that
 * matched no branch (noBranchMatched).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
