/*
 * Draws the guide for the restricted access held by ParametresRestreints.getGuide(). When that
 * state holds null it draws nothing and only attaches a re-run to scope. Otherwise it passes eo.d
 * a dismiss action, three c33.Y bodies and a fixed title lambda. The private lambda methods are
 * those bodies, and the public …Corps methods forward to them so that other classes can reach
 * them. Both actions go through ParametresRestreints: one clears the guide state and then opens
 * the setting, the other opens the info page.
 */
package fr.torrevo.android.ui;

import android.content.Context;

import fr.torrevo.android.modules.AccesRestreint;
import fr.torrevo.android.modules.ParametresRestreints;
import fr.torrevo.android.modules.ParametresRestreintsLogique;

import java.util.Iterator;

import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.a6;
import unnamed.b0;
import unnamed.b72;
import unnamed.b9;
import unnamed.bm2;
import unnamed.c33;
import unnamed.cb0;
import unnamed.dc0;
import unnamed.eb0;
import unnamed.em2;
import unnamed.eo;
import kotlin.collections.CollectionsKt;
import unnamed.gb4;
import kotlin.reflect.KFunction;
import unnamed.gp;
import unnamed.hn4;
import unnamed.ik1;
import unnamed.jr2;
import unnamed.ln;
import kotlin.Unit;
import unnamed.mr2;
import unnamed.pe0;
import unnamed.pw4;
import unnamed.ql1;
import unnamed.so0;
import unnamed.sp2;
import unnamed.sq1;
import unnamed.sv4;
import unnamed.tq1;
import unnamed.we0;
import unnamed.wj3;
import unnamed.x23;
import unnamed.xe0;
import unnamed.y90;
import unnamed.z30;
import unnamed.z83;
import unnamed.zc;

public abstract class GuideRestreintKt {

    /** Guide d'autorisation d'un accès restreint ; n'affiche rien sans demande en cours. */
    public static final void GuideRestreint(xe0 composerParam, int changed) {
        ql1 composer = (ql1) composerParam;
        composer.e0(-1582566212);
        wj3 scope;
        z30 relance;
        // When S returns false the whole body is skipped and only V runs; both paths then meet at
        // the shared z30 exit below.
        if (composer.S(changed & 1, changed != 0)) {
            Context context = (Context) composer.j(zc.b);
            // lambda$0 casts getValue() of the state returned by ln.j; null means no request is
            // pending.
            AccesRestreint restreint = GuideRestreint$lambda$0(ln.j(ParametresRestreints.INSTANCE.getGuide(), composer, 3));
            // This early exit attaches its own z30 (tag 13) because it returns before the shared
            // exit at the end, which uses tag 14.
            if (restreint == null) {
                scope = composer.t();
                if (scope != null) {
                    relance = new z30(changed, (byte) 13);
                    scope.d = relance;
                    return;
                }
                return;
            }
            // The dismiss action is the shared singleton; it is stored with m0 only when P yields
            // the we0.a marker, so every pass hands eo.d the same instance.
            Object fermeture = composer.P();
            if (fermeture == we0.a) {
                fermeture = GuideRestreintKt$GuideRestreint$1$1.INSTANCE;
                composer.m0(fermeture);
            }
            // sq1 carries context and restreint, tq1 only context, and b0 only restreint; each is
            // wrapped by c33.Y under a fixed numeric key that stays the same on every call.
            eo.d((ik1) (KFunction) fermeture, c33.Y(146371956, new sq1(context, restreint, (byte) 0), composer), null,
                    c33.Y(-848321742, new tq1(context, (byte) 0), composer),
                    ComposableSingletons$GuideRestreintKt.INSTANCE.getAccessBlockedMessageLambda(),
                    c33.Y(-192878641, new b0(restreint, (byte) 26), composer), null, 0L, 0L, 0L, 0L, null, composer,
                    1772598, 16276);
        } else {
            composer.V();
        }
        // Shared exit for both the drawn and the skipped paths; a null scope means nothing is
        // attached.
        scope = composer.t();
        if (scope == null) {
            return;
        }
        relance = new z30(changed, (byte) 14);
        scope.d = relance;
    }

    /**
     * Sets the guide state to null through MutableStateFlow.setValue, so a later GuideRestreint reads null and returns
     * early.
     */
    static final void GuideRestreint$fermer() {
        ((MutableStateFlow) ParametresRestreints.INSTANCE.getGuide()).setValue(null);
    }

    private static final AccesRestreint GuideRestreint$lambda$0(gb4 etat) {
        return (AccesRestreint) etat.getValue();
    }

    /**
     * Calls GuideRestreint again with bit 0 of the saved changed value forced on by changed | 1,
     * passed through eo.o0; lambda$6 does the same.
     */
    private static final Unit GuideRestreint$lambda$1(int changed, xe0 composer, int force) {
        GuideRestreint(composer, eo.o0(changed | 1));
        return Unit.INSTANCE;
    }

    private static final Unit GuideRestreint$lambda$3(Context context, AccesRestreint restreint, xe0 composerParam, int changed) {
        // actif is false only when the low two bits equal 2: changed 6 gives 6 & 3 = 2, so false;
        // changed 7 gives 3, so true.
        boolean actif = (changed & 3) != 2;
        int bit = changed & 1;
        ql1 composer = (ql1) composerParam;
        if (composer.S(bit, actif)) {
            // The bitwise | makes both h(context) and d(ordinal) run on every pass, even when the
            // first returns true; the dc0 action is rebuilt if either is true or nothing is stored
            // yet.
            boolean invalide = composer.h(context) | composer.d(restreint.ordinal());
            Object action = composer.P();
            if (invalide || action == we0.a) {
                action = new dc0(context, restreint, (byte) 22);
                composer.m0(action);
            }
            so0.i((ik1) action, null, false, null, null, null,
                    ComposableSingletons$GuideRestreintKt.INSTANCE.getContinueButtonLambda(), composer, 805306368, 510);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * The guide state is cleared before ouvrirReglage runs, so it is already null by the time the
     * setting opens.
     */
    private static final Unit GuideRestreint$lambda$3$0$0(Context context, AccesRestreint restreint) {
        GuideRestreint$fermer();
        ParametresRestreints.INSTANCE.ouvrirReglage(context, restreint);
        return Unit.INSTANCE;
    }

    private static final Unit GuideRestreint$lambda$4(Context context, xe0 composerParam, int changed) {
        boolean actif = (changed & 3) != 2;
        int bit = changed & 1;
        ql1 composer = (ql1) composerParam;
        if (composer.S(bit, actif)) {
            // Only context is checked here, because the b9 action holds no AccesRestreint.
            boolean invalide = composer.h(context);
            Object action = composer.P();
            if (invalide || action == we0.a) {
                action = new b9(context, (byte) 25);
                composer.m0(action);
            }
            so0.i((ik1) action, null, false, null, null, null,
                    ComposableSingletons$GuideRestreintKt.INSTANCE.getInfosButtonLambda(), composer, 805306368, 510);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unlike the settings action, this does not call GuideRestreint$fermer, so the guide state
     * keeps its value.
     */
    private static final Unit GuideRestreint$lambda$4$0$0(Context context) {
        ParametresRestreints.INSTANCE.ouvrirInfos(context);
        return Unit.INSTANCE;
    }

    private static final Unit GuideRestreint$lambda$5(AccesRestreint restreint, xe0 composerParam, int changed) {
        boolean actif = (changed & 3) != 2;
        int bit = changed & 1;
        ql1 composer = (ql1) composerParam;
        if (composer.S(bit, actif)) {
            // Colonne : explication, puis les étapes numérotées
            eb0 mesure = cb0.a(new gp(8.0F, true, new a6((byte) 19)), y90.t, composer, 6);
            int cle = Long.hashCode(composer.U);
            z83 locales = composer.l();
            mr2 modificateur = pw4.g0(composer, jr2.f);
            pe0.c.getClass();
            // The calls from g0 to the final p(true) must stay paired and in this order; each
            // sv4.b takes a value computed just above.
            composer.g0();
            if (composer.T) {
                composer.k(b72.X);
            } else {
                composer.p0();
            }
            sv4.b(composer, sp2.l, mesure);
            sv4.b(composer, sp2.k, locales);
            Integer cleEntiere = cle;
            sv4.b(composer, sp2.m, cleEntiere);
            sv4.a(composer);
            sv4.b(composer, sp2.j, modificateur);
            // The sentence is built from three pieces, with restreint.getTitre() in the
            // middle.
            hn4.b("Mia a \u00e9t\u00e9 install\u00e9e depuis un fichier : Android refuse de la laisser "
                    + restreint.getTitre() + " tant que tu ne l'as pas autoris\u00e9 une fois.", null, 0L, null, 0L, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, ((bm2) composer.j(em2.a)).b.k, composer, 0, 0, 131070);
            // c0 and the first p(false) enclose the step loop; an empty list from etapes leaves
            // only the explanation.
            composer.c0(-2111533387);
            Iterator<String> etapes = ParametresRestreintsLogique.INSTANCE.etapes(restreint).iterator();
            int index = 0;
            while (etapes.hasNext()) {
                Object etape = etapes.next();
                // Numbering is 1-based: x23.h turns the first step into "1. " followed by its
                // text.
                int numero = index + 1;
                // index starts at 0 and only grows by one, so it goes negative only after
                // overflowing Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                hn4.b(x23.h(numero, ". ", (String) etape), null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, ((bm2) composer.j(em2.a)).b.k, composer, 0, 0, 131070);
                index = numero;
            }
            composer.p(false);
            composer.p(true);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit GuideRestreint$lambda$6(int changed, xe0 composer, int force) {
        GuideRestreint(composer, eo.o0(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * These public methods only forward to the private bodies above and return their Unit.INSTANCE.
     */
    public static Unit infosBoutonCorps(Context context, xe0 composer, int changed) {
        return GuideRestreint$lambda$4(context, composer, changed);
    }

    public static Unit ouvrirInfosCorps(Context context) {
        return GuideRestreint$lambda$4$0$0(context);
    }

    public static Unit relancerGuideCorps(int changed, xe0 composer, int force) {
        return GuideRestreint$lambda$1(changed, composer, force);
    }

    public static Unit boutonReglagesCorps(Context context, AccesRestreint restreint, xe0 composer, int changed) {
        return GuideRestreint$lambda$3(context, restreint, composer, changed);
    }

    public static Unit reafficherGuideCorps(int changed, xe0 composer, int force) {
        return GuideRestreint$lambda$6(changed, composer, force);
    }

    public static Unit ouvrirReglagesCorps(Context context, AccesRestreint restreint) {
        return GuideRestreint$lambda$3$0$0(context, restreint);
    }

    public static Unit contenuEtapesCorps(AccesRestreint restreint, xe0 composer, int changed) {
        return GuideRestreint$lambda$5(restreint, composer, changed);
    }
}
