/*
 * Dispatches a one-argument callback on a stored kind. For kinds 0 to 4, the held objects are
 * treated as a DepotListes and an Action, and a list operation is applied to the ListeNommee
 * argument. Any other kind treats them as a ComposableFunction and a Capacite and calls
 * notifierCapacite with a Boolean argument.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.Action;
import fr.torrevo.android.modules.DepotListes;
import fr.torrevo.android.modules.ListeNommee;

import kotlin.jvm.functions.Function1;

import unnamed.ComposableFunction;

/** Rappel à un argument délégué à une opération sur les listes ou au premier lancement selon le type. */
public final class ListeExecutionHandler implements Function1 {
    public final byte $kind;
    /**
     * Typed as Object because its real type depends on kind; a mismatch only surfaces as a
     * ClassCastException inside invoke.
     */
    public final Object $depot;
    public final Object $argument;

    public ListeExecutionHandler(Object obj, Object obj2, byte kind) {
        this.$kind = kind;
        this.$depot = obj;
        this.$argument = obj2;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.$kind;
        Object argument = this.$argument;
        Object depot = this.$depot;
        switch (kind) {
            case 0:
                return ListesConversationKt$executerListe$2.cocherListeNommee((DepotListes) depot, (Action) argument, (ListeNommee) p0);
            case 1:
                return ListesConversationKt$executerListe$2.supprimerDansListe((DepotListes) depot, (Action) argument, (ListeNommee) p0);
            case 2:
                return ListesConversationKt$executerListe$2.supprimerListeEntiere((DepotListes) depot, (Action) argument, (ListeNommee) p0);
            case 3:
                return ListesConversationKt$executerListe$2.renommerListe((DepotListes) depot, (Action) argument, (ListeNommee) p0);
            case 4:
                return ListesConversationKt$executerListe$2.modifierElement((DepotListes) depot, (Action) argument, (ListeNommee) p0);
            // Reached by any kind above 4 or any negative byte, not only 5.
            default:
                return PremierLancementKt.notifierCapacite((ComposableFunction) depot, (Capacite) argument, (Boolean) p0);
        }
    }
}
