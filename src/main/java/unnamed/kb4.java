// Stands for kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial): a.
package unnamed;

public final class kb4 {
    private kb4() {
    }

    public static <T> ev2<T> a(T initiale) {
        return new jb4<>(initiale);
    }
}
