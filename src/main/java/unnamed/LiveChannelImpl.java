// Stands for kotlinx.coroutines.flow.StateFlowImpl: update(expect, new) = compareAndSet.
package unnamed;

public interface LiveChannelImpl<T> {
    boolean update(T attendu, T nouveau);
}
