/*
 * Supplies one journal section of ready voice memos. lignes reads every stored memo, keeps those
 * in the half-open time window whose state is PRET, sorts them by time ascending and renders each
 * as one text line. The class is a stateless singleton reached through INSTANCE.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.CollectionOps;
import unnamed.CollectionSizes;
import unnamed.StringOps;

// Source de journal des mémos vocaux : mémos prêts de la période [debut, fin), triés par heure.
public final class SourceMemosJournal implements SourceJournal {

    public static final SourceMemosJournal INSTANCE = new SourceMemosJournal();

    private SourceMemosJournal() {
    }

    @Override
    public ModuleMia getModule() { return ModuleMia.MEMOS; }

    @Override
    public String getTitre() { return "Mémos vocaux"; }

    @Override
    public List<String> lignes(Context contexte, long debut, long fin) {
        // Reads the whole store on each call; all filtering happens in memory.
        List<Memo> memos = Memos.INSTANCE.store(contexte).lire();
        List<Memo> dansJour = new ArrayList<>();
        for (Memo m : memos) {
            // The window is half-open, so a memo stamped exactly at fin belongs to the next
            // period.
            if (m.getQuand() >= debut && m.getQuand() < fin && m.getEtat() == EtatMemo.PRET) {
                dansJour.add(m);
            }
        }

        final Comparator<Memo> parQuand = new Comparator<Memo>() {
            @Override
            public int compare(Memo a, Memo b) {
                return Long.compare(a.getQuand(), b.getQuand());
            }
        };
        List<Memo> tries = CollectionOps.sortedWith(dansJour, parQuand);

        List<String> resultat = new ArrayList<>(CollectionSizes.sizeOrDefault(tries));
        for (Memo m : tries) {
            // A blank summary drops the separator: titre "A" with resume "b" gives "A : b", and
            // with a blank resume just "A".
            String resume = StringOps.isBlank(m.getResume()) ? "" : (" : " + m.getResume());
            resultat.add(m.getTitre() + resume);
        }
        return resultat;
    }
}
