/*
 * Lets a coroutine wait on a task. attendre wraps the continuation in p20, registers one listener
 * for success and one for failure on the task, and returns what suite.q() gives. Whichever
 * listener fires first resumes the same continuation through resumeWith.
 */
package fr.torrevo.android.modules;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import unnamed.on;
import unnamed.p20;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Attente d'une tâche Play Services depuis une coroutine. */
public abstract class GmailKt {

    /** Suspend jusqu'au succès ou à l'échec de [tache]. */
    static final <T> Object attendre(Task<T> tache, Continuation continuation) {
        p20 suite = new p20(1, on.C(continuation));
        final CancellableContinuation reprise = suite;
        suite.s();
        final Function1 function1 = new Function1() {
            @Override
            public Object invoke(Object valeur) {
                recevoir((T) valeur);
                return Unit.INSTANCE;
            }

            public final void recevoir(T v) {
                reprise.resumeWith(v);
            }
        };
        // The success value goes through SuccessListenerAdapter into the Function1, which resumes
        // the continuation with that value unchanged.
        tache.addOnSuccessListener(new SuccessListenerAdapter(function1));
        tache.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure( Exception e) {
                e.getClass();
                // The failure exception is wrapped in Result.Failure before it resumes the continuation, so
                // the waiting side receives it in a different form from a success value.
                reprise.resumeWith(ResultKt.createFailure(e));
            }
        });
        return suite.q();
    }
}
