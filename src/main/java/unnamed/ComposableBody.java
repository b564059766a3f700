/*
 * The app's lambda group ComposableBody: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Byte 11 has its site only in the Java copy of ComposableSingletons$VieReglagesKt, which the Kotlin
 * compiler makes from ui/VieReglages.kt (that copy is not built), so it has no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ComposableBody implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ComposableBody(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            default:
                throw new IllegalStateException("ComposableBody: no body for " + type);
        }
    }

}
