/*
 * Implements OnSuccessListener by passing each success value to the stored Function1; GmailKt.attendre uses it
 * to resume its continuation.
 */
package fr.torrevo.android.modules;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

final class SuccessListenerAdapter implements OnSuccessListener<Object> {

    private final Function1 callback;
    public SuccessListenerAdapter(Function1 callback) {
        // A null callback is rejected here, so onSuccess can call it without a check.
        callback.getClass();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object valeur) {
        this.callback.invoke(valeur);
    }
}
