/*
 * Stands for MaterialTheme's local of current values (as ColorsLocal), as the facade key that the
 * composer's consume takes (a).
 */
package unnamed;

public final class em2 {
    private em2() {
    }

    public static final r21 a = new r21(ColorsLocal.local);
}
