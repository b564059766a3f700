/*
 * A two-argument wk1 that selects one of three helpers by byte type, passing the captured valeur
 * first and then both call arguments.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.Maison;

import java.util.List;

import unnamed.gb3;
import unnamed.vt2;
import unnamed.wk1;
import unnamed.xe0;

public final class DispatcheurDeuxArgs implements wk1 {

    public final byte type;
    public final Object valeur;

    public DispatcheurDeuxArgs(Object valeur, byte type) {
        this.type = type;
        this.valeur = valeur;
    }

    @Override
    public final Object invoke(Object premierArg, Object secondArg) {
        byte type = this.type;
        Object valeur = this.valeur;
        // Type 0 expects a Maison with a String and a List, and type 1 a vt2 with a gb3 and a
        // Float. Any other type treats valeur as a ModeleEtape and the second argument as an
        // Integer index.
        switch (type) {
                        case 0:
                return CarteGroupeKt$appliquer$echecs$1$1.appelerMaisonPlusieurs((Maison) valeur, (String) premierArg, (List) secondArg);
                        case 1:
                return CartesKt$CarteEditable$2$5$1$1.dragBy((vt2) valeur, (gb3) premierArg, ((Float) secondArg).floatValue());
                        default:
                return QuotidienUiKt.afficherParametreEtape((ModeleEtape) valeur, (xe0) premierArg, ((Integer) secondArg).intValue());
        }
    }
}
