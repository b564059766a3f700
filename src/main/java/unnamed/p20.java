// Stands for kotlinx.coroutines.CancellableContinuationImpl(delegate, resumeMode):
// r = state (a qy2 while not completed), s = initCancellability, q = getResult,
// u = invokeOnCancellation; a facade Result.Failure (rq3) resumes as the real one.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.NotCompleted;

public class p20<T> extends CancellableContinuationImpl<T> {
    public p20(int mode, Continuation<? super T> delegue) {
        super(delegue, mode);
    }

    /** A facade failure (rq3) resumes as the real failed Result. */
    @Override
    public void resumeWith(Object resultat) {
        super.resumeWith(resultat instanceof rq3 ? kotlin.ResultKt.createFailure(((rq3) resultat).exception) : resultat);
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
