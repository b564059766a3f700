/*
 * Sorts alarm and timer requests into actions, tested in a fixed order where the first match wins:
 * delete, stop, ask for the next alarm, show alarms, snooze, timer, then set an alarm. Null means
 * nothing applied. Timer and alarm requests pass the rest of the sentence to minuteur or alarme.
 * That rest is read on the normalized raw text, after the politeness prefix and the verb. alarme
 * resolves the time with Temps and maps it onto a one-shot alarm, a weekly repeat, or a single
 * weekday at most a week ahead.
 */
package fr.torrevo.android.modules;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.EmptySets;
import unnamed.Ensembles;
import unnamed.Regex;
import unnamed.StringsJvmKt;

/**
 * Comprend les demandes d'alarme et de minuteur.
 */
public final class AnalyseReveil {

    public static final AnalyseReveil INSTANCE = new AnalyseReveil();

    private AnalyseReveil() { }

    private static final Regex RE_POLI = new Regex("^(?:(?:ok |dis )?mia[, ]+)?" +
            "(?:(?:peux|pourrais|veux|voudrais)[- ]tu\\s+|tu peux\\s+|tu pourrais\\s+" +
            "|j'aimerais que tu\\s+|je voudrais que tu\\s+|merci de\\s+)?(?:s'il te pla[iî]t[, ]+)?");

    // réveille-moi à 7 h | mets une alarme à 7 h | alarme : …
    private static final Regex RE_ALARME = new Regex("^(?:" +
            "r[ée]veille(?:r)?[- ]moi|me r[ée]veiller|" +
            "(?:mets?|met|mettre|r[èe]gle|r[èe]gler|programme|programmer|" + // règle/crée/fixe l'alarme
            "configure|cr[ée]e|cr[ée]er|ajoute|ajouter|fixe|fixer|lance|d[ée]clenche)" +
            "(?:[- ]moi)?\\s+(?:me\\s+)?(?:un |une |mon |le |l')?\\s*" +
            "(?:nouvelle |nouveau )?(?:alarme|r[ée]veil)\\b|" +
            "(?:alarme|r[ée]veil)(?=\\s|:|$))");

    private static final Regex RE_MINUTEUR = new Regex("^(?:" +
            "(?:mets?|met|mettre|r[èe]gle|r[èe]gler|programme|programmer|lance|lancer|d[ée]marre|d[ée]marrer|" +
            "d[ée]clenche|fais|cr[ée]e|cr[ée]er)(?:[- ]moi)?\\s+" +
            "(?:un |une |le |mon )?\\s*(?:nouveau )?(?:minuteur|minuterie|compte [àa] rebours|timer)|" +
            "(?:minuteur|minuterie|compte [àa] rebours|timer)(?=\\s|:|$)|" +
            "(?:pr[ée]viens|avertis|alerte|sonne)[- ]moi(?=\\s+dans))");

    // à quelle heure sonne mon réveil | ma prochaine alarme | ai-je une alarme
    private static final Regex RE_PROCHAINE = new Regex("(?:[àa] quelle heure|quand)\\s+" +
            "(?:sonne|sonnera|va sonner|se d[ée]clenche|est(?: r[ée]gl[ée]e?)?)\\s+(?:(?:mon|ma|le|la|ton|ta|ce|cette)\\s+)?" +
            "(?:prochain(?:e)?\\s+)?(?:r[ée]veil|alarme)\\b" +
            "|(?:r[ée]veil|alarme)\\b.{0,25}\\b(?:[àa] quelle heure|sonne)" +
            "|^(?:quelle est |c'est quoi |donne[- ]moi )?(?:mon |ma |la |le )?prochaine? (?:alarme|r[ée]veil)\\b" +
            "|(?:ai-je|j'ai|y a-t-il|est-ce que j'ai)\\s+(?:une |des )?(?:alarme|r[ée]veil)\\b");

    // Montrer doit nommer les alarmes, les réveils ou l'horloge.
    private static final Regex RE_MONTRER = new Regex("^(?:" +
            "(?:montre|affiche|ouvre|liste|donne|lis|vois|fais voir)(?:[- ]moi)?\\s+" +
            "(?:mes|les|ma liste d'|la liste de mes|toutes mes|l'application d')\\s*" +
            "(?:alarmes|r[ée]veils|horloge)|" +
            "(?:mes|quelles sont mes) (?:alarmes|r[ée]veils)\\b|" +
            "ouvre (?:l'|mon )?horloge)");

    private static final Regex RE_SUPPRIMER = new Regex("^(?:supprime|efface|annule|retire|enl[èe]ve|d[ée]truis)" +
            "(?:[- ]moi)?\\s+(?:l'|la |le |mon |ma |mes |les |toutes (?:mes |les )?|cette |ces )?\\s*" +
            "(?:alarmes?|r[ée]veils?)\\b");

    private static final Regex RE_ARRETER = new Regex("^(?:arr[êe]te|arr[êe]tes|stoppe|stop|" +
            "fais taire|fais cesser|mets fin [àa])\\s+(?:l'|la |le |mon |ma |cette )?\\s*" +
            "(?:alarme|r[ée]veil|sonnerie)\\b");

    // reporte l'alarme de 5 minutes | snooze | laisse-moi dormir
    private static final Regex RE_REPORTER = new Regex("^(?:reporte|repousse|d[ée]cale|rep[èe]te|snooze|" +
            "rendors[- ]moi|laisse[- ]moi dormir)(?:[- ]moi)?(?:\\s+(?:l'|la |le |mon |ma |cette )?\\s*" +
            "(?:alarme|r[ée]veil|sonnerie))?");

    /**
     * These words confirm that a snooze match is about an alarm or sleep, because RE_REPORTER also
     * matches a bare verb such as « répète ».
     */
    private static final Regex AVEC_MOT_ALARME = new Regex("alarme|r[ée]veil\\b|sonnerie|snooze|rendors|dormir");

    public Action analyser(String brut, String texte, Calendar now) {
        String noPoli = RE_POLI.pattern.matcher(texte).replaceFirst("");
        int decalage = texte.length() - noPoli.length();
        if (RE_SUPPRIMER.containsMatch(noPoli)) return ActionReveil.SupprimerAlarme.INSTANCE;
        if (Regex.find(RE_ARRETER, noPoli) != null) return ActionReveil.ArreterAlarme.INSTANCE;
        // A question about the next alarm is answered only when the sentence does not also carry a
        // command that sets one.
        if (RE_PROCHAINE.containsMatch(noPoli) && !RE_ALARME.containsMatch(noPoli)) {
            return ActionReveil.ProchaineAlarme.INSTANCE;
        }
        if (RE_MONTRER.containsMatch(noPoli)) return ActionReveil.MontrerAlarmes.INSTANCE;
        var snooze = Regex.find(RE_REPORTER, noPoli);
        // A reporting verb counts as a snooze only if the matched words name the alarm, sonnerie
        // or sleep, or if the sentence opens with snooze or rendors.
        if (snooze != null && (AVEC_MOT_ALARME.containsMatch(snooze.getValue())
                || StringsJvmKt.startsWith(noPoli, "snooze", false) || StringsJvmKt.startsWith(noPoli, "rendors", false))) {
            // The snooze lasts ten minutes by default. A duration after the verb is kept only if
            // integer division gives 1 to 60 minutes, so 90 s gives 1, while 30 s or 61 min leave
            // 10.
            int minutes = 10;
            Temps.Duree duree = Temps.INSTANCE.duree(noPoli.substring(snooze.range().last + 1));
            if (duree != null && duree.getSecondes() / 60 >= 1 && duree.getSecondes() / 60 <= 60) {
                minutes = duree.getSecondes() / 60;
            }
            return new ActionReveil.ReporterAlarme(minutes);
        }

        // The timer pattern is tried before the alarm pattern. Each passes the text that starts at
        // decalage plus the match's inclusive end plus 1 on the normalized raw text.
        var mMin = Regex.find(RE_MINUTEUR, noPoli);
        if (mMin != null) {
            String reste = Temps.INSTANCE.normaliser(brut).substring(decalage + mMin.range().last + 1);
            return minuteur(reste);
        }

        var mAlarme = Regex.find(RE_ALARME, noPoli);
        if (mAlarme != null) {
            String reste = Temps.INSTANCE.normaliser(brut).substring(decalage + mAlarme.range().last + 1);
            return alarme(reste, now);
        }
        return null;
    }

    /** « minuteur de 10 minutes » : la durée, et le reste de la phrase comme message. */
    private ActionReveil minuteur(String reste) {
        String r = reste.toLowerCase(Locale.ROOT);
        // La plage trouvée sert sur `reste` : la minuscule ne doit pas en changer la longueur.
        if (r.length() != reste.length()) r = reste;
        Temps.Duree duree = Temps.INSTANCE.duree(r);
        if (duree == null) return new ActionReveil.Dire("Pour combien de temps ? Dis par exemple " +
                "« minuteur de 10 minutes ».");
        // Bounds are in seconds: anything below 1 is refused, and 86 400 (24 h) is the largest
        // accepted.
        if (duree.getSecondes() < 1) return new ActionReveil.Dire("Un minuteur doit durer au moins une seconde.");
        if (duree.getSecondes() > 86_400) {
            return new ActionReveil.Dire("Android limite un minuteur à 24 heures : pour plus long, " +
                    "utilise une alarme.");
        }
        // The duration range is inclusive, hence last plus 1. Cutting it out, along with a « dans
        // » left alone at either end, leaves the timer's message.
        String sansDuree = new StringBuilder(reste).delete(duree.getPlage().getFirst(), duree.getPlage().getLast() + 1).toString();
        sansDuree = Pattern.compile("(?i)(^|\\s)dans\\s*$|^\\s*dans\\s+").matcher(sansDuree).replaceAll(" ");
        String message = Temps.INSTANCE.phrase(Temps.INSTANCE.nettoyer(sansDuree));
        return new ActionReveil.Minuteur(duree.getSecondes(), message);
    }

    /** « réveille-moi demain à 7 h » : une alarme ; « réveille-moi dans 20 minutes » : un minuteur. */
    private ActionReveil alarme(String reste, Calendar now) {
        Temps.Expression expr = Temps.INSTANCE.analyser(reste);
        // A relative « dans … » request becomes a timer rather than an alarm, with the same
        // 24-hour cap.
        if (expr.getDans() != null) {
            if (expr.getDans() > 86_400) {
                return new ActionReveil.Dire("Android limite un minuteur à 24 heures : donne-moi " +
                        "plutôt une heure et un jour.");
            }
            return new ActionReveil.Minuteur(expr.getDans(), Temps.INSTANCE.phrase(expr.getReste()));
        }

        Temps.Heure heure = expr.getHeure();
        // An hour marked implicit is treated as missing, so the user is asked for one.
        if (heure == null || heure.getImplicite()) {
            return new ActionReveil.Dire("À quelle heure veux-tu l'alarme ? Dis par exemple " +
                    "« réveille-moi à 6 h 45 ».");
        }
        String message = Temps.INSTANCE.phrase(expr.getReste());
        Temps.Jour jour = expr.getJour();

        if (jour.getRecurrent()) {
            // « réveille-moi tous les lundis à 7 h » : une alarme qui se répète.
            return new ActionReveil.Alarme(heure.getHeure(), heure.getMinute(), message,
                    jour.getJours(), Temps.INSTANCE.joursLisibles(jour.getJours()), false, 32, null);
        }

        // resoudre returns null when the day is not understood. A time already past today is
        // refused with a suggestion for tomorrow.
        Temps.Resolu r = Temps.INSTANCE.resoudre(expr, now);
        if (r == null) return new ActionReveil.Dire("Je n'ai pas compris le jour de l'alarme.");
        if (r.getDejaPasse()) {
            return new ActionReveil.Dire("Cette heure est déjà passée aujourd'hui. Dis-moi plutôt " +
                    "« demain à " + Temps.INSTANCE.heureLisible(heure.getHeure(), heure.getMinute()) + " »." );
        }

        // Le jour demandé est-il la prochaine occurrence de cette heure ? Sinon, une alarme sur ce jour de la semaine.
        long prochaine = Temps.INSTANCE.prochaineOccurrence(EmptySets.INSTANCE, heure.getHeure(), heure.getMinute(),
                now.getTimeInMillis());
        // The resolved instant is compared with the next occurrence of this hour after now, and
        // the calendar days to it are counted. If the two are equal, it becomes a one-shot alarm,
        // labelled today at 0 days and tomorrow otherwise.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(r.getQuand());
        int joursApres = joursEntre(now, cal);

        if (r.getQuand() == prochaine) {
            return new ActionReveil.Alarme(heure.getHeure(), heure.getMinute(), message,
                    EmptySets.INSTANCE, joursApres == 0 ? "aujourd'hui" : "demain", false, 32, null);
        }
        // Otherwise, a day 1 to 7 days ahead becomes an alarm on that weekday
        // (Calendar.DAY_OF_WEEK, Sunday = 1), flagged true, unless at 7 days the hour is still to
        // come today. Anything else is refused and sent to reminders.
        Calendar prochaineCal = Calendar.getInstance();
        prochaineCal.setTimeInMillis(prochaine);
        if (joursApres >= 1 && joursApres < 8 && (joursApres < 7 || joursEntre(now, prochaineCal) != 0)) {
            int jour2 = cal.get(Calendar.DAY_OF_WEEK);
            return new ActionReveil.Alarme(heure.getHeure(), heure.getMinute(), message,
                    Ensembles.setOf(Integer.valueOf(jour2)), Temps.INSTANCE.nomJour(jour2), true);
        }
        return new ActionReveil.Dire("Android ne sait pas régler une alarme à une date aussi lointaine " +
                "(une semaine au plus). Je peux te le rappeler à la place, avec le module Rappels.");
    }

    /** Écarts en jours entiers entre deux dates, sans dérive d'heure d'été. */
    private int joursEntre(Calendar debut, Calendar fin) {
        // Both dates are set to noon, the gap is divided by a 24-hour day, and the result is
        // rounded. A 23 h day across a daylight-saving change gives about 0.96, which still rounds
        // to 1.
        return (int) Math.round((jour(fin) - jour(debut)) / 86_400_000.0);
    }

    private long jour(Calendar c) {
        // Works on a copy in the default time zone, so the caller's calendar is left unchanged.
        Calendar copie = Calendar.getInstance();
        copie.setTimeInMillis(c.getTimeInMillis());
        copie.set(Calendar.HOUR_OF_DAY, 12);
        copie.set(Calendar.MINUTE, 0);
        copie.set(Calendar.SECOND, 0);
        copie.set(Calendar.MILLISECOND, 0);
        return copie.getTimeInMillis();
    }
}
