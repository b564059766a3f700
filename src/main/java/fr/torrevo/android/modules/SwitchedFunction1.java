/*
 * A Function1 whose work is chosen by kind. 0 gives the name of an EntiteMaison, 1 gives the
 * priority sort key of a ReponseRiche.Trouve, and any other value gives its start sort key. The
 * argument is cast to the chosen branch's type, so a mismatch throws ClassCastException.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.functions.Function1;

public final class SwitchedFunction1 implements Function1 {
    public final byte kind;

    public SwitchedFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        Object result;
        EntiteMaison entite;
        switch (this.kind) {
            case 0:
                entite = (EntiteMaison) p1;
                result = PortesTelephone$lumieres$2.nomDeEntite(entite);
                break;
            case 1:
                ReponseRiche.Trouve t = (ReponseRiche.Trouve) p1;
                result = ReponseRiche.cleTriPriorite(t);
                break;
            default:
                ReponseRiche.Trouve tr = (ReponseRiche.Trouve) p1;
                result = ReponseRiche.cleTriDebut(tr);
                break;
        }
        return result;
    }
}
