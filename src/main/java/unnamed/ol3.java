/*
 * Stands for kotlin.jvm.internal.Ref.ObjectRef: a mutable box for a value captured by a lambda
 * (element, read and written as f).
 */
package unnamed;

public final class ol3 {
    public Object f;
}
