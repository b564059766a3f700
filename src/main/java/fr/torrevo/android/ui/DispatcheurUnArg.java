/*
 * A one-argument Function1 that routes its argument to one of eleven static helpers, chosen by the
 * byte fixed at construction. Each case casts the argument to the type its helper takes.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.EntiteMaison;
import fr.torrevo.android.modules.Fait;
import fr.torrevo.android.modules.Ligne;

import kotlin.jvm.functions.Function1;

import unnamed.lz2;

public final class DispatcheurUnArg implements Function1 {

    public final byte type;

    /**
     * The type never changes after construction, so a given instance always calls the same helper.
     */
    public DispatcheurUnArg(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object arg) {
        // Cases 0 to 2, 8 and 9 unbox a Long, so a null argument throws NullPointerException
        // there; the other cases cast to lz2, EntiteMaison, Ligne or Fait.
        switch (type) {
                        case 0:
                return AccueilKt$Accueil$3$1.ignoreDelayZero(((Long) arg).longValue());
                        case 1:
                return AccueilKt$Accueil$3$1.ignoreDelayOne(((Long) arg).longValue());
                        case 2:
                return AccueilKt$Accueil$3$1.ignoreDelayTwo(((Long) arg).longValue());
                        case 3:
                return CartesKt$CarteEditable$2$5$2$1.ignoreEvent((lz2) arg);
                        case 4:
                return "• " + fr.torrevo.android.modules.CommandesMaison.INSTANCE.etat((EntiteMaison) arg);
                        case 5:
                return "« " + ((EntiteMaison) arg).getNom() + " »";
                        case 6:
                return "• " + ((Ligne) arg).getSource().getLibelle() + " : " + ((Ligne) arg).getTitre();
                        case 7:
                return "• " + ((Ligne) arg).getSource().getLibelle() + " : " + ((Ligne) arg).getTitre()
                    + (((Ligne) arg).getDetail().isBlank() ? "" : " — " + kotlin.text.StringsKt.take(((Ligne) arg).getDetail(), 100));
                        case 8:
                ((Long) arg).longValue();
                return kotlin.Unit.INSTANCE;
                        case 9:
                return Long.valueOf(((Long) arg).longValue());
                        // Any type outside 0 to 9, for example 10 or -1, falls through to here and
                        // expects a Fait.
                        default:
                return "« " + kotlin.text.StringsKt.take(((Fait) arg).getTexte(), 100) + " »";
        }
    }
}
