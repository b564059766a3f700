/*
 * Stands for kotlin.SynchronizedLazyImpl, what lazy(initializer) makes: wraps the real one, which
 * runs the initializer once under a lock.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class SynchronizedLazy<T> implements LazyValue<T> {

    private final Lazy<T> valeur;

    public SynchronizedLazy(Function0<? extends T> initialisation) {
        this.valeur = LazyKt.lazy(initialisation);
    }

    @Override
    public T getValue() {
        return valeur.getValue();
    }

    @Override
    public boolean isInitialized() {
        return valeur.isInitialized();
    }
}
