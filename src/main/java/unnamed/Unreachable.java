/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that matched
 * no branch (noBranchMatched), and for the throw the shrinker leaves in place of a call on a value
 * that can only be null (fail: a NullPointerException, like its `throw null`).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Unreachable {
    private Unreachable() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        throw new NullPointerException();
    }
}
