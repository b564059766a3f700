/*
 * Stands for kotlin.SynchronizedLazyImpl(initializer), like SynchronizedLazy.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class gf4<T> extends SynchronizedLazy<T> {

    public gf4(Function0<? extends T> initialisation) {
        super(initialisation);
    }
}
