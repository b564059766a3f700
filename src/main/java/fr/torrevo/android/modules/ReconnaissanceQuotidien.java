/*
 * Maps a spoken sentence to one everyday action by trying each active module's recogniser in a
 * fixed priority order. It returns the first match, or null when none applies. Earlier checks win,
 * so a phrase that both the TV and the memo recognisers accept becomes a TV query.
 */
package fr.torrevo.android.modules;

import java.util.Calendar;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;

import unnamed.RegexFlags;
import kotlin.text.StringsKt;

/**
 * Le tri des commandes vocales : quelle intention une phrase du quotidien réclame-t-elle, parmi
 * les modules actifs ?
 */
public final class ReconnaissanceQuotidien {
    public static final ReconnaissanceQuotidien INSTANCE = new ReconnaissanceQuotidien();

    private ReconnaissanceQuotidien() {
    }

    /**
     * proposerFiche lets a captured fact be offered as a profile-sheet update instead of being
     * stored directly. The three other arguments must be non-null.
     */
    public final ActionQuotidien analyser(String texte, Set<? extends ModuleMia> modules, Calendar calendar, boolean proposerFiche) {
        DemandeTv demandeTv;
        MajFiche maj;
        texte.getClass();
        modules.getClass();
        calendar.getClass();
        if (modules.contains(ModuleMia.PROGRAMME_TV) && (demandeTv = ProgrammeTvLogique.INSTANCE.analyser(texte, calendar)) != null) {
            return new ActionQuotidien.ProgrammeTv(demandeTv);
        }
        if (modules.contains(ModuleMia.PAROLE)) {
            ParoleLogique logique = ParoleLogique.INSTANCE;
            // Stop is tested before start, so a phrase matching both stops speech.
            if (logique.arret(texte)) {
                return ActionQuotidien.ArreterParole.INSTANCE;
            }
            if (logique.demarrage(texte)) {
                return ActionQuotidien.DemarrerParole.INSTANCE;
            }
        }
        MemosLogique logique2 = MemosLogique.INSTANCE;
        // Memo replay is checked whatever the active modules are.
        if (logique2.rejouer(texte)) {
            return ActionQuotidien.RejouerMemo.INSTANCE;
        }
        if (modules.contains(ModuleMia.MEMOS)) {
            if (logique2.arret(texte)) {
                return ActionQuotidien.ArreterEnregistrement.INSTANCE;
            }
            Boolean demarrage = logique2.demarrage(texte);
            // A null Boolean means no recording request; any other value is passed on to
            // Enregistrer.
            if (demarrage != null) {
                return new ActionQuotidien.Enregistrer(demarrage.booleanValue());
            }
        }
        ModuleMia memoire = ModuleMia.MEMOIRE;
        if (modules.contains(memoire)) {
            MemoireLogique memoireLogique = MemoireLogique.INSTANCE;
            // Forgetting is tried before capture, so a phrase both accept becomes Oublier.
            String aOublier = memoireLogique.oublier(texte);
            if (aOublier != null) {
                return new ActionQuotidien.Oublier(aOublier);
            }
            // Avec le module Listes, « retiens / note / mémorise » en tête de phrase n'est pas une capture mémoire.
            if (!modules.contains(ModuleMia.LISTES)
                    || !Pattern.compile("^(?:mia[,\\s]+)?(?:retiens|note|m[\u00e9e]morise)\\b", RegexFlags.adjust(2))
                            .matcher(StringsKt.trim(texte).toString()).find()) {
                // Capture is skipped when LISTES is active and the pattern finds a leading
                // "retiens", "note" or "mémorise", optionally after "mia". Such a phrase goes on
                // to the journal and memory-question checks.
                String capture = memoireLogique.capturer(texte);
                if (capture != null) {
                    // A fact with a non-null refus is never offered for the profile sheet, but it
                    // still reaches Retenir below.
                    if (proposerFiche && memoireLogique.refus(capture) == null && (maj = FicheProfil.INSTANCE.depuisFait(capture)) != null) {
                        return new ActionQuotidien.ProposerFiche(maj, capture);
                    }
                    return new ActionQuotidien.Retenir(capture);
                }
            }
        }
        if (modules.contains(ModuleMia.JOURNAL)) {
            JournalLogique journalLogique = JournalLogique.INSTANCE;
            if (journalLogique.demandeRedaction(texte)) {
                return ActionQuotidien.RedigerJournal.INSTANCE;
            }
            Pair<Long, Long> paireQuestionJournal = journalLogique.questionJournal(texte, calendar);
            if (paireQuestionJournal != null) {
                // Both members of the pair are read as longs, so both must be Numbers.
                return new ActionQuotidien.QuestionJournal(((Number) paireQuestionJournal.getFirst()).longValue(), ((Number) paireQuestionJournal.getSecond()).longValue());
            }
        }
        // Memory questions come last, after journal questions, and carry the text as produced by
        // StringsKt.trim.
        if (modules.contains(memoire) && MemoireLogique.INSTANCE.estQuestionMemoire(texte)) {
            return new ActionQuotidien.Rappeler(StringsKt.trim(texte).toString());
        }
        return null;
    }
}
