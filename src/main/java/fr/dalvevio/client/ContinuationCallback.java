/*
 * Turns one run's callbacks into a single resume of continuation. audio reads the whole stream
 * into audioHolder.element. fin later passes those bytes, with the parsed JSON, to finishHandler. Audio
 * must therefore arrive before fin to be included; otherwise finishHandler receives whatever
 * audioHolder.element held before. Text chunks are ignored, and erreur resumes with a DalvevioError.
 */
package fr.dalvevio.client;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.HashUtils;
import unnamed.DalvevioError;
import unnamed.ln;
import kotlin.jvm.internal.Ref;
import unnamed.p20;
import unnamed.qy2;
import kotlin.Result;
import kotlin.ResultKt;
import unnamed.wk1;

/**
 * Rappel qui reprend une continuation avec le résultat de {@code fin}, calculé à partir
 * du JSON final et de l'audio reçu, ou avec l'erreur reçue.
 */
public final class ContinuationCallback extends IRappel.Stub {

    public final Ref.ObjectRef audioHolder;
    public final wk1 finishHandler;
    public final p20 continuation;

    public ContinuationCallback(
        Ref.ObjectRef audioHolder,
        wk1 finishHandler,
        p20 continuation
    ) {
        this.audioHolder = audioHolder;
        this.finishHandler = finishHandler;
        this.continuation = continuation;
    }

    @Override
    public final void morceau(String justificatif, String texte) {
        // Les morceaux de texte ne sont pas utilisés ici.
    }

    @Override
    public final void audio(String justificatif, ParcelFileDescriptor pfd) {
        byte[] bytes;
        // Try-with-resources closes the stream, and with it the descriptor, even when reading
        // fails.
        try (ParcelFileDescriptor.AutoCloseInputStream stream =
            new ParcelFileDescriptor.AutoCloseInputStream(pfd)) {
            bytes = ln.B(stream);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, because the overridden method cannot declare
            // it.
            throw sneakyThrow(e);
        }
        audioHolder.element = bytes;
    }

    @Override
    public final void fin(String justificatif, String json) {
        Object result;
        try {
            // A JSON parse failure or any throwable from finishHandler is caught and wrapped in
            // Result.Failure instead of escaping the binder call.
            result = finishHandler.invoke(new JSONObject(json), audioHolder.element);
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        // A Result.Failure is not resumed here. The second branch then resumes with a new one built
        // from its exception whenever that is non-null.
        if (!(result instanceof Result.Failure) && continuation.r() instanceof qy2) {
            continuation.resumeWith(result);
        }
        Throwable e = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (e != null && continuation.r() instanceof qy2) {
            continuation.resumeWith(ResultKt.createFailure(e));
        }
    }

    @Override
    public final void erreur(String justificatif, String code, String message) {
        // The error is logged with its justificatif before the continuation is resumed.
        HashUtils.logError(justificatif, code, message);
        if (continuation.r() instanceof qy2) {
            continuation.resumeWith(ResultKt.createFailure(new DalvevioError(code, message)));
        }
    }

    // Relance l'exception telle quelle, sans la déclarer.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
