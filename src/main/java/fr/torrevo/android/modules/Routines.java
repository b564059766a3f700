/*
 * Converts routines between a JSON text and Routine objects, supplies a built-in set, picks unused
 * ids and matches a spoken phrase to a routine. decoder and encoder share the step tags that
 * etapeVersJson writes and etapeDepuisJson reads, so a tag or key changed on one side must be
 * changed on the other. reconnaitre relies on nettoyer to strip courtesy words from both the
 * request and each stored name or trigger before comparing them exactly. phraseAlarme builds the
 * spoken sentence for the next alarm. The class holds no mutable state, and all calls go through
 * INSTANCE.
 */
package fr.torrevo.android.modules;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionSizes;
import unnamed.DispatchLambda;
import unnamed.EmptyItems;
import unnamed.Equality;
import unnamed.Errors;
import unnamed.IndexRange;
import unnamed.IntRangeIterator;
import unnamed.ListUtils;
import unnamed.Ranges;
import unnamed.SequenceFactory;
import unnamed.StringFormatHelper;
import unnamed.TextPattern;
import unnamed.Texts;
import unnamed.WhenBranches;

/** Schéma d'une routine : encodage, décodage, reconnaissance d'un déclencheur. */
public final class Routines {

    public static final Routines INSTANCE = new Routines();

    public static Integer nextNumber(int n) {
        return n + 1;
    }

    /**
     * Matches an optional leading greeting (hey, ok, dis, eh), then an optional mia, then an
     * optional request form such as tu peux. Each piece includes its trailing space and the whole
     * is anchored at the start, so only a prefix is removed.
     */
    private static final TextPattern POLITESSE = new TextPattern("^(?:hey |ok |dis |eh )?(?:mia )?(?:(?:tu peux|peux tu|pourrais tu|vous pouvez) )?");
    /**
     * Matches one or more trailing courtesy endings, each with its leading space, anchored at the
     * end. For example, a trailing " stp merci" is removed in one replacement.
     */
    private static final TextPattern FIN = new TextPattern("(?: mia| s il te plait| s il vous plait| stp| svp| merci)+$");

    private Routines() {
    }

    /**
     * Looks up the MomentBriefing entry whose name equals the moment key. optString gives an empty
     * string when the key is missing, and any name that no entry matches yields null.
     */
    private final MomentBriefing moment(JSONObject j) {
        String nom = j.optString("moment");
        Iterator it = MomentBriefing.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            if (Equality.areEqual(((MomentBriefing) next).name(), nom)) {
                return (MomentBriefing) next;
            }
        }
    }

    /**
     * Returns noon of the calendar's day, working on a clone so the caller's calendar is not
     * changed. Comparing noons keeps a day difference close to a multiple of 24 hours even across
     * a one-hour clock change, which phraseAlarme then rounds.
     */
    private final long debutDuJour(Calendar calendar) {
        Object clone = calendar.clone();
        Calendar c = (Calendar) clone;
        // repère fixe : midi du jour donné
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Builds one step from its JSON object by the t tag. Unknown tags, a blank dire text or a
     * blank scene name give null, and decoder drops null steps. Missing booleans default to true
     * for musique pause and dnd actif, while lumieres allumer defaults to false.
     */
    private final EtapeRoutine etapeDepuisJson(JSONObject j) {
        String tag = j.optString("t");
        if (tag == null) {
            return null;
        }
        switch (tag) {
            case "meteo":
                return EtapeRoutine.RappelMeteo.INSTANCE;
            case "briefing":
                return new EtapeRoutine.LireBriefing(moment(j));
            case "dire":
                String text = j.optString("texte");
                if (Texts.isBlank(text)) {
                    text = null;
                }
                if (text != null) {
                    return new EtapeRoutine.Dire(text);
                }
                return null;
            case "musique":
                return new EtapeRoutine.Musique(j.optBoolean("pause", true));
            case "alarme":
                return EtapeRoutine.RappelAlarme.INSTANCE;
            case "dnd":
                return new EtapeRoutine.NePasDeranger(j.optBoolean("actif", true));
            case "scene":
                String nom = j.optString("nom");
                String str = Texts.isBlank(nom) ? null : nom;
                if (str != null) {
                    return new EtapeRoutine.SceneMaison(str);
                }
                return null;
            case "minuteur":
                // Minutes default to 10 when absent or not a number, and are passed with the
                // bounds 1 and 600 to Ranges.clamp.
                return new EtapeRoutine.Minuteur(Ranges.clamp(j.optInt("minutes", 10), 1, 600));
            case "lumieres":
                return new EtapeRoutine.Lumieres(j.optBoolean("allumer"), Objects.requireNonNull(j.optString("piece")));
            default:
                return null;
        }
    }

    /**
     * Writes the inverse of etapeDepuisJson: the same t tag and keys for each step type. A
     * LireBriefing with no moment is written with an empty moment string instead of omitting the
     * key.
     */
    private final JSONObject etapeVersJson(EtapeRoutine e) throws JSONException {
        JSONObject json = new JSONObject();
        if (e instanceof EtapeRoutine.Lumieres) {
            json.put("t", "lumieres").put("allumer", ((EtapeRoutine.Lumieres) e).getAllumer()).put("piece", ((EtapeRoutine.Lumieres) e).getPiece());
        } else if (e instanceof EtapeRoutine.SceneMaison) {
            json.put("t", "scene").put("nom", ((EtapeRoutine.SceneMaison) e).getNom());
        } else if (e instanceof EtapeRoutine.NePasDeranger) {
            json.put("t", "dnd").put("actif", ((EtapeRoutine.NePasDeranger) e).getActif());
        } else if (e instanceof EtapeRoutine.Musique) {
            json.put("t", "musique").put("pause", ((EtapeRoutine.Musique) e).getPause());
        } else if (e instanceof EtapeRoutine.Dire) {
            json.put("t", "dire").put("texte", ((EtapeRoutine.Dire) e).getTexte());
        } else if (e instanceof EtapeRoutine.LireBriefing) {
            JSONObject put = json.put("t", "briefing");
            MomentBriefing moment = ((EtapeRoutine.LireBriefing) e).getMoment();
            put.put("moment", moment == null ? "" : moment.name());
        } else if (Equality.areEqual(e, EtapeRoutine.RappelAlarme.INSTANCE)) {
            json.put("t", "alarme");
        } else if (Equality.areEqual(e, EtapeRoutine.RappelMeteo.INSTANCE)) {
            json.put("t", "meteo");
        } else if (e instanceof EtapeRoutine.Minuteur) {
            json.put("t", "minuteur").put("minutes", ((EtapeRoutine.Minuteur) e).getMinutes());
        } else {
            // Any other step type is handed to WhenBranches.noMatch.
            WhenBranches.noMatch();
            return null;
        }
        return json;
    }

    /**
     * Parses the routines array of a JSON object text. Returns null for null or blank text, or
     * when anything throws while parsing, including a missing routines key. Returns an empty list
     * when the array is present but yields nothing valid.
     */
    public final List<Routine> decoder(String texte) {
        if (texte == null || Texts.isBlank(texte)) {
            return null;
        }
        try {
            JSONArray cetteRoutine = new JSONObject(texte).getJSONArray("routines");
            IndexRange ro = Ranges.until(0, cetteRoutine.length());
            List<Routine> lues = new ArrayList<>();
            Iterator it = ro.iterator();
            // Entries that are not objects, lack a non-blank id or have a name that is empty after
            // trimming are skipped one by one rather than failing the whole list.
            while (((IntRangeIterator) it).hasMore) {
                JSONObject j = cetteRoutine.optJSONObject(((IntRangeIterator) it).nextInt());
                Routine tmp = null;
                if (j != null) {
                    String id = j.optString("id");
                    if (Texts.isBlank(id)) {
                        id = null;
                    }
                    if (id != null) {
                        String optString = j.optString("nom");
                        // Only the name is trimmed; the id is kept as written, so " r1" and "r1"
                        // count as different ids.
                        String nom = Texts.trim(optString).toString();
                        if (nom.length() <= 0) {
                            nom = null;
                        }
                        if (nom != null) {
                            JSONArray phrasesJson = j.optJSONArray("phrases");
                            List phrases;
                            if (phrasesJson != null) {
                                IndexRange ro2 = Ranges.until(0, phrasesJson.length());
                                List<String> phrasesLues = new ArrayList<>(CollectionSizes.sizeOf(ro2));
                                Iterator it2 = ro2.iterator();
                                while (((IntRangeIterator) it2).hasMore) {
                                    int index = ((IntRangeIterator) it2).nextInt();
                                    phrasesLues.add(phrasesJson.optString(index));
                                }
                                phrases = phrasesLues;
                            } else {
                                phrases = null;
                            }
                            if (phrases == null) {
                                phrases = EmptyItems.INSTANCE;
                            }
                            List<String> declencheurs = new ArrayList<>();
                            // Blank triggers are dropped here. The rest are kept as typed and are
                            // only cleaned with nettoyer at matching time.
                            for (Object e : phrases) {
                                String p = (String) e;
                                if (!Texts.isBlank(p)) {
                                    declencheurs.add(p);
                                }
                            }
                            JSONArray etapesJson = j.optJSONArray("etapes");
                            List etapes = null;
                            if (etapesJson != null) {
                                IndexRange ro3 = Ranges.until(0, etapesJson.length());
                                List<EtapeRoutine> etapesLues = new ArrayList<>();
                                Iterator it4 = ro3.iterator();
                                while (((IntRangeIterator) it4).hasMore) {
                                    int index = ((IntRangeIterator) it4).nextInt();
                                    JSONObject j2 = etapesJson.optJSONObject(index);
                                    // Steps that are not objects, or whose tag is unknown or
                                    // incomplete, are left out, so a routine may end up with fewer
                                    // steps than were stored, or none.
                                    EtapeRoutine p2 = j2 != null ? etapeDepuisJson(j2) : null;
                                    if (p2 != null) {
                                        etapesLues.add(p2);
                                    }
                                }
                                etapes = etapesLues;
                            }
                            if (etapes == null) {
                                etapes = EmptyItems.INSTANCE;
                            }
                            // A missing actif key makes the routine active.
                            tmp = new Routine(id, nom, declencheurs, etapes, j.optBoolean("actif", true));
                        }
                    }
                }
                if (tmp != null) {
                    lues.add(tmp);
                }
            }
            // une seule routine par identifiant, la première rencontrée
            HashSet set = new HashSet();
            List<Routine> uniques = new ArrayList<>();
            for (Routine routine : lues) {
                // Example: ids nuit, r1, nuit keep the first nuit and r1, in their original order.
                if (set.add(routine.getId())) {
                    uniques.add(routine);
                }
            }
            return uniques;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Serializes routines in the shape decoder reads, adding a v field set to 1 that decoder does
     * not check. Triggers are written as stored, blank ones included. Any JSONException is
     * rethrown unchecked through sneakyThrow, so the method declares none.
     */
    public final String encoder(List<Routine> routines) {
        try {
            JSONObject json = new JSONObject().put("v", 1);
            List<JSONObject> routinesJson = new ArrayList<>(CollectionSizes.sizeOf(routines));
            for (Routine r : routines) {
                JSONObject json2 = new JSONObject().put("id", r.getId()).put("nom", r.getNom()).put("actif", r.getActif()).put("phrases", new JSONArray(r.getDeclencheurs()));
                Iterable etapes = r.getEtapes();
                List<JSONObject> etapesJson = new ArrayList<>(CollectionSizes.sizeOf(etapes));
                for (Object etape : etapes) {
                    etapesJson.add(INSTANCE.etapeVersJson((EtapeRoutine) etape));
                }
                routinesJson.add(json2.put("etapes", new JSONArray(etapesJson)));
            }
            return json.put("routines", new JSONArray(routinesJson)).toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Four built-in routines with fixed ids nuit, depart, retour and bonjour. None of these has
     * the r-plus-number form that idLibre produces, so new ids never clash with them.
     */
    public final List<Routine> parDefaut() {
        return ListUtils.listOf(new Routine[]{new Routine("nuit", "Bonne nuit", ListUtils.listOf(new String[]{"bonne nuit", "je vais me coucher", "je vais dormir"}), ListUtils.listOf(new EtapeRoutine[]{new EtapeRoutine.Lumieres(false, null, 2, null), new EtapeRoutine.NePasDeranger(true), new EtapeRoutine.Musique(true), EtapeRoutine.RappelAlarme.INSTANCE}), true), new Routine("depart", "Je pars", ListUtils.listOf(new String[]{"je pars", "je m en vais", "je sors"}), ListUtils.listOf(new EtapeRoutine[]{new EtapeRoutine.Lumieres(false, null, 2, null), EtapeRoutine.RappelMeteo.INSTANCE}), true), new Routine("retour", "Je rentre", ListUtils.listOf(new String[]{"je rentre", "je suis rentre"}), ListUtils.singleton(new EtapeRoutine.Lumieres(true, "Entrée")), true), new Routine("bonjour", "Bonjour", ListUtils.singleton("bonjour"), ListUtils.singleton(new EtapeRoutine.LireBriefing(null, 1, null)), true)});
    }

    /**
     * Tries candidates made of "r" followed by each number of the sequence started at 1, and
     * returns the first one not already used as an id. It scans the whole list for each candidate.
     * Example: if the sequence yields 1, 2, 3 and ids r1 and r2 exist, the result is r3.
     */
    public final String idLibre(List<Routine> existantes) {
        Iterator it = SequenceFactory.generate(new DispatchLambda((byte) 8), 1).iterator();
        while (it.hasNext()) {
            int n = ((Number) it.next()).intValue();
            String c = StringFormatHelper.concat("r", n);
            boolean prise = false;
            if (!existantes.isEmpty()) {
                Iterator it2 = existantes.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (Equality.areEqual(((Routine) it2.next()).getId(), c)) {
                        prise = true;
                        break;
                    }
                }
            }
            if (!prise) {
                return c;
            }
        }
        // Only reached if the sequence runs out without a free id.
        Errors.noSuchElement("Sequence contains no element matching the predicate.");
        return null;
    }

    /**
     * Returns the first active routine, in list order, whose cleaned name or one of whose cleaned
     * triggers equals the cleaned request exactly. Inactive routines are skipped before any
     * comparison. A request that cleans down to nothing returns null, so it cannot match a name or
     * trigger that also cleans to nothing.
     */
    public final Routine reconnaitre(String phrase, List<Routine> routines) {
        String demande = nettoyer(phrase);
        if (demande.length() == 0) {
            return null;
        }
        for (Routine routine : routines) {
            if (!routine.getActif()) {
                continue;
            }
            if (Equality.areEqual(INSTANCE.nettoyer(routine.getNom()), demande)) {
                return routine;
            }
            List<String> declencheurs = routine.getDeclencheurs();
            Iterator<String> it = declencheurs.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (Equality.areEqual(INSTANCE.nettoyer(next), demande)) {
                    return routine;
                }
            }
        }
        return null;
    }

    /**
     * Normalizes through CommandesMaison.normaliser, removes the POLITESSE prefix, then the FIN
     * suffix, then trims. Example: if normalizing yields "ok mia tu peux bonne nuit stp", the
     * prefix "ok mia tu peux " and the suffix " stp" go, leaving "bonne nuit".
     */
    public final String nettoyer(String phrase) {
        String sansAccents = CommandesMaison.INSTANCE.normaliser(phrase);
        TextPattern politesse = POLITESSE;
        String str = FIN.replace(politesse.replace(sansAccents, ""), "");
        return Texts.trim(str).toString();
    }

    /**
     * Builds the sentence for the next alarm. reveil is an epoch time in milliseconds, or null
     * when none is set.
     */
    public final String phraseAlarme(Long reveil, Calendar maintenant) {
        if (reveil == null) {
            return "aucun réveil n'est programmé";
        }
        Calendar quand = Calendar.getInstance();
        quand.setTimeInMillis(reveil.longValue());
        // Days between the two noons, rounded. An alarm at 07:30 tomorrow, seen at 23:00 today,
        // gives 86400000 ms and so 1. A 25-hour gap across a clock change gives about 1.04, which
        // still rounds to 1.
        long jours = Math.round((debutDuJour(quand) - debutDuJour(maintenant)) / 86400000.0);
        // 0 gives aujourd'hui and 1 gives demain. Any other value, including a negative one for a
        // past time, gives the French weekday and day of month from the pattern EEEE d.
        String quoi = jours != 0 ? jours != 1 ? new SimpleDateFormat("EEEE d", Locale.FRANCE).format(reveil) : "demain" : "aujourd'hui";
        return "ton prochain réveil sonne " + quoi + " à " + ActionsKt.heureLisible(quand.get(Calendar.HOUR_OF_DAY), quand.get(Calendar.MINUTE));
    }

    /**
     * Throws any throwable without wrapping it and without a throws clause for checked types. The
     * declared return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
