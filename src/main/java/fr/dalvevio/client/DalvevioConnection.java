/*
 * Checks a freshly bound Dalvevio service and resumes continuation once, either with a ready
 * DalvevioSession or with a Result.Failure wrapping a DalvevioError. onServiceConnected runs its checks in a fixed
 * order: package name and signature, then service version, then access state. Every failure closes
 * the session it has just created before resuming. Each resume happens only when continuation.r()
 * is a qy2. The volatile session field is shared with the binding-died and disconnected callbacks,
 * which call disconnect on it.
 */
package fr.dalvevio.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Objects;

import unnamed.AccessResult;
import unnamed.AccessState;
import unnamed.DalvevioError;
import unnamed.DalvevioSession;
import unnamed.DalvevioUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.p20;
import unnamed.qy2;
import kotlin.ResultKt;

/**
 * Connexion au service Dalvevio : vérifie le paquet, la signature, la version et l'accès
 * avant de reprendre la continuation avec la session.
 */
public final class DalvevioConnection implements ServiceConnection {

    public final Context context;
    public final p20 continuation;

    /** Session ouverte une fois connecté. */
    public volatile DalvevioSession session;

    public DalvevioConnection(Context context, p20 continuation) {
        this.context = context;
        this.continuation = continuation;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // The volatile field is read once into a local so the null check and the call both act on
        // the same session.
        DalvevioSession current = session;
        if (current != null) current.disconnect();
    }

    @Override
    public final void onNullBinding(ComponentName componentName) {
        // A null binding gives no binder, so no session is created and the result is NON_AUTORISE.
        if (continuation.r() instanceof qy2) {
            continuation.resumeWith(ResultKt.createFailure(
                new DalvevioError("NON_AUTORISE", "Dalvevio a refusé la connexion.")));
        }
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
        IDalvevio dalvevio = IDalvevio.Stub.asInterface(binder);
        DalvevioSession created = new DalvevioSession(
            Objects.requireNonNull(context),
            Objects.requireNonNull(dalvevio),
            this);
        // The session is stored before the checks, so the disconnect callbacks can reach it even
        // while the checks are still running.
        session = created;
        // Le service doit appartenir au paquet Dalvevio et être signé par Dalvevio.
        String pkg = className.getPackageName();
        // Passing needs both conditions: Intrinsics.areEqual on the service package name and "fr.dalvevio.android",
        // and DalvevioUtils.isSignedByDalvevio on context.
        boolean installeEtSigne = Intrinsics.areEqual(pkg, "fr.dalvevio.android")
            && DalvevioUtils.isSignedByDalvevio(context);
        if (!installeEtSigne) {
            created.close();
            if (continuation.r() instanceof qy2) {
                continuation.resumeWith(ResultKt.createFailure(new DalvevioError(
                    "DALVEVIO_ABSENT", "Le Dalvevio installé n'est pas signé par Dalvevio.")));
            }
            return;
        }
        int version;
        try {
            // A SecurityException fails at once through DalvevioUtils.errorFrom. Any other exception
            // counts as version 0; for example, a failed transaction gives 0 < 3 and ends in
            // DALVEVIO_ABSENT below.
            version = dalvevio.version();
        } catch (SecurityException e) {
            created.close();
            if (continuation.r() instanceof qy2) {
                continuation.resumeWith(ResultKt.createFailure(DalvevioUtils.errorFrom(e)));
            }
            return;
        } catch (Exception ignored) {
            version = 0;
        }
        // The version is stored on the session even when it is too old, before the session is
        // closed.
        created.version = version;
        if (version < 3) {
            created.close();
            if (continuation.r() instanceof qy2) {
                continuation.resumeWith(ResultKt.createFailure(new DalvevioError(
                    "DALVEVIO_ABSENT", "Dalvevio est trop ancien : mets-le à jour."
                )));
            }
            return;
        }
        // Contrôle d'accès
        DalvevioError erreurAcces = null;
        try {
            // The first matching branch wins: INCONNU gives ACCES_REQUIS, EN_ATTENTE gives
            // ACCES_EN_ATTENTE, REFUSE gives ACCES_REFUSE, and only otherwise does connected false
            // give COMPTE_REQUIS.
            AccessResult acces = DalvevioUtils.parseAccess(dalvevio.acces());
            if (acces.state == AccessState.INCONNU) {
                erreurAcces = new DalvevioError("ACCES_REQUIS",
                    "Cette app n'a pas encore accès à Dalvevio : demande l'accès (Dalvevio.intentAcces).");
            } else if (acces.state == AccessState.EN_ATTENTE) {
                erreurAcces = new DalvevioError("ACCES_EN_ATTENTE",
                    "Demande d'accès en attente : ouvre Dalvevio pour l'accepter.");
            } else if (acces.state == AccessState.REFUSE) {
                erreurAcces = new DalvevioError("ACCES_REFUSE",
                    "L'accès à Dalvevio est refusé pour cette app (modifiable dans Dalvevio, onglet Apps).");
            } else if (!acces.connected) {
                erreurAcces = new DalvevioError("COMPTE_REQUIS",
                    "Dalvevio n'est pas connecté à un compte GitHub autorisé : ouvre Dalvevio.");
            }
        } catch (SecurityException e) {
            erreurAcces = DalvevioUtils.errorFrom(e);
        } catch (Exception e) {
            erreurAcces = new DalvevioError("ERREUR",
                e.getMessage() != null ? e.getMessage() : "Erreur de communication avec Dalvevio");
        }
        // When continuation.r() is no longer a qy2, the session is closed even when every check
        // passed. Only when it is a qy2 and no error was found is the open session handed over.
        if (!(continuation.r() instanceof qy2)) {
            created.close();
        } else if (erreurAcces != null) {
            created.close();
            continuation.resumeWith(ResultKt.createFailure(erreurAcces));
        } else {
            continuation.resumeWith(created);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        DalvevioSession current = session;
        if (current != null) current.disconnect();
    }
}
