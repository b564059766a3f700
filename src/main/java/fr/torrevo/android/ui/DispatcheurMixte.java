/*
 * A Function1 that pairs one captured cible with the call argument and hands both to one of seven
 * helpers, the byte type choosing which. Both values are cast only at invoke.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.MiaApp;
import fr.torrevo.android.modules.DepotListes;
import fr.torrevo.android.modules.EtatAlarme;
import fr.torrevo.android.modules.ListeNommee;

import java.util.List;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import unnamed.er1;
import unnamed.lz2;

public final class DispatcheurMixte implements Function1 {

    public final byte type;
    public final Object cible;

    public DispatcheurMixte(Object cible, byte type) {
        this.type = type;
        this.cible = cible;
    }

    @Override
    public final Object invoke(Object arg) {
        byte type = this.type;
        Object cible = this.cible;
        // Cases 1 to 3 take an lz2 argument, case 0 an EtatAlarme, case 4 a ListeNommee and case 5
        // a List. Each case casts cible differently, so whoever builds the instance must match
        // type to cible.
        switch (type) {
                        case 0:
                return AlarmeUiKt$CarteAlarme$executer$1.updateEtatAlarme((MutableState) cible, (EtatAlarme) arg);
                        case 1:
                return CarteGroupeKt$LigneMembre$2$1.reinitialiserRetour((er1) cible, (lz2) arg);
                        case 2:
                return CarteUiKt$CarteOsm$4$1.zoomerAuPoint((ControleCarte) cible, (lz2) arg);
                        case 3:
                return CarteUiKt$CarteOsm$4$1.appelerChoix((Function1) cible, (lz2) arg);
                        case 4:
                return ListesConversationKt$executerListe$2.lireListeNommee((DepotListes) cible, (ListeNommee) arg);
                        case 5:
                return ReglagesKt$lancerBanc$1.replaceBancEtapes((MiaApp) cible, (List) arg);
            // Every other type, including 6, passes an Integer to articleFlowValue; a null
            // argument passes this cast unchanged.
            default:
                return Rss1001Kt.articleFlowValue((EtatFlux) cible, (Integer) arg);
        }
    }
}
