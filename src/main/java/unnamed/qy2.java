// Stands for kotlinx.coroutines.NotCompleted: p20.r() gives one, holding the real state, while
// the continuation has not completed.
package unnamed;

public final class qy2 {
    public final Object etat;

    qy2(Object etat) {
        this.etat = etat;
    }
}
