/*
 * Stands for kotlin.jvm.internal.FunctionReferenceImpl, the superclass of a compiled ::function
 * reference: (name, arity, signature, flags, owner) go to FunctionReferenceImpl.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class hl1 extends FunctionReferenceImpl implements gl1 {
    public hl1(String name, int arity, String signature, int flags, Class owner) {
        super(arity, owner, name, signature, flags);
    }
}
