// Stands for kotlinx.coroutines.CancellableContinuationImpl(delegate, resumeMode):
// r = state (a qy2 while not completed), s = initCancellability, q = getResult,
// u = invokeOnCancellation.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.NotCompleted;

public class p20<T> extends CancellableContinuationImpl<T> implements n20<T> {
    public p20(int mode, Continuation<? super T> delegue) {
        super(delegue, mode);
    }

    public final Object r() {
        Object etat = getState$kotlinx_coroutines_core();
        return etat instanceof NotCompleted ? new qy2(etat) : etat;
    }

    public final void s() {
        initCancellability();
    }

    public final Object q() {
        return getResult();
    }

    public final void u(Function1<? super Throwable, Unit> rappel) {
        invokeOnCancellation(rappel);
    }
}
