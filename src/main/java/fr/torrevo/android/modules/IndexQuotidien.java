/*
 * Rebuilds three sources in IndexMia: memory facts, journal entries and memos. Each method reads
 * its store, maps every item to a Ligne and calls remplacer for its source. Each one opens its own
 * IndexMia and catches any Throwable, returning UnitValue on success or a Failure wrapping the
 * error. tout therefore runs all three even when one fails, and it discards their results.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.Failure;
import unnamed.TextOps;
import unnamed.UnitValue;

/**
 * Reconstruit dans l'index les lignes tirées de la mémoire, du journal et des mémos.
 *
 * Chaque source est remplacée en entier par ce qu'elle contient au moment de l'appel.
 */
public final class IndexQuotidien {
    public static final IndexQuotidien INSTANCE = new IndexQuotidien();

    private IndexQuotidien() { }

    /**
     * Formats a day and short month in the French locale, for example "5 mars", for the "retenu
     * le" detail of memory lines; this single static instance is shared by every call.
     */
    private static final SimpleDateFormat jour = new SimpleDateFormat("d MMM", Locale.FRANCE);

    /** Les trois sources l'une après l'autre ; une erreur reste dans le résultat de sa source. */
    public final void tout(Context context) {
        // The order is fixed, but the calls are independent, since a failure in one is returned as
        // a value and never stops the next.
        memoire_IoAF18A(context);
        journal_IoAF18A(context);
        memos_IoAF18A(context);
    }

    /** Les faits retenus par la mémoire. */
    public final Object memoire_IoAF18A(Context context) {
        try {
            IndexMia index = new IndexMia(context);
            ArrayList<Ligne> lignes = new ArrayList<>();
            // Every fact becomes a line whose title is the fact's text, whose detail is its
            // formatted date and whose time is quand.
            for (Fait fait : Memoire.INSTANCE.store(context).lire()) {
                // 16 : le cinquième paramètre garde sa valeur par défaut.
                lignes.add(new Ligne(
                        Source.MEMOIRE,
                        fait.getTexte(),
                        "retenu le " + jour.format(fait.getQuand()),
                        fait.getQuand(),
                        null, 16, null));
            }
            // Replaces every MEMOIRE row in one call, so an empty store clears that source from
            // the index.
            index.remplacer(Source.MEMOIRE, lignes);
            return UnitValue.INSTANCE;
        } catch (Throwable e) {
            return new Failure(e);
        }
    }

    /** Les entrées du journal, titrées d'après leur jour. */
    public final Object journal_IoAF18A(Context context) {
        try {
            IndexMia index = new IndexMia(context);
            ArrayList<Ligne> lignes = new ArrayList<>();
            for (EntreeJournal entree : Journal.INSTANCE.store(context).lire()) {
                lignes.add(new Ligne(
                        Source.JOURNAL,
                        JournalLogique.INSTANCE.titre(entree.getJour()),
                        entree.getTexte(),
                        entree.getJour(),
                        null, 16, null));
            }
            // Swaps in the JOURNAL rows only after the whole list is built, so a failure while
            // reading leaves the previous rows in place.
            index.remplacer(Source.JOURNAL, lignes);
            return UnitValue.INSTANCE;
        } catch (Throwable e) {
            return new Failure(e);
        }
    }

    /** Les mémos prêts dont la transcription n'est pas vide. */
    public final Object memos_IoAF18A(Context context) {
        try {
            IndexMia index = new IndexMia(context);
            ArrayList<Ligne> lignes = new ArrayList<>();
            for (Memo memo : Memos.INSTANCE.store(context).lire()) {
                // Only ready memos with a non-blank transcription are indexed; all others are
                // skipped.
                if (memo.getEtat() != EtatMemo.PRET || TextOps.isNullOrBlank(memo.getTranscription())) {
                    continue;
                }
                // Le résumé, suivi des 1500 premiers caractères de la transcription.
                String resume = memo.getResume();
                if (TextOps.isNullOrBlank(resume)) {
                    resume = "";
                }
                // Example: a blank resume and a 2000-character transcription give "" + " " + the
                // first 1500 characters, and trim then removes the leading space, leaving 1500
                // characters.
                String corps = TextOps.takeFirst(1500, memo.getTranscription());
                lignes.add(new Ligne(
                        Source.MEMO,
                        memo.getTitre(),
                        TextOps.trim(resume + " " + corps).toString(),
                        memo.getQuand(),
                        null, 16, null));
            }
            // Replaces all MEMO rows with the filtered list, so memos that are no longer ready
            // drop out of the index.
            index.remplacer(Source.MEMO, lignes);
            return UnitValue.INSTANCE;
        } catch (Throwable e) {
            return new Failure(e);
        }
    }
}
