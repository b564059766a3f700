/*
 * Stands for kotlin.NoWhenBranchMatchedException thrown by a compiled exhaustive when that
 * matched no branch (brancheManquante).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Erreurs {
    private Erreurs() {
    }

    public static void brancheManquante() {
        throw new NoWhenBranchMatchedException();
    }
}
