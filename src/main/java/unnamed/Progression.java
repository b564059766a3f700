// A download's progress as Dalvevio reports it (Dalvevio client): bytes received and total.
package unnamed;

public final class Progression {
    public final Object recu;
    public final Object total;

    public Progression(Object recu, Object total) {
        this.recu = recu;
        this.total = total;
    }
}
