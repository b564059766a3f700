// Stands for kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial): create.
package unnamed;

public final class LiveChannelsKt {
    private LiveChannelsKt() {
    }

    public static <T> LiveChannel<T> create(T initiale) {
        // Each call builds a new jb4 from initiale and returns it as the channel.
        return new jb4<>(initiale);
    }
}
