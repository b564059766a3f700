// Stands for okhttp3.RequestBody (its Companion field).
package unnamed;

public final class Corps {
    public static final CorpsCompanion Companion = new CorpsCompanion();

    private Corps() {
    }
}
