/*
 * Answers spoken questions about indoor temperature or humidity from home-automation entities.
 * question() normalises the text and decides whether it is such a question and which quantity it
 * asks about. reponse() then runs mesures() and ecartes() over the same entities and room map and
 * hands both results to phrase(). mesures() keeps available entities of the right quantity that do
 * not look outdoor or derived, reads a number from each, drops out-of-range readings and keeps one
 * reading per normalised room name. ecartes() lists the sensors rejected only for looking
 * non-indoor, so the empty-result reply can name them.
 */
package fr.torrevo.android.modules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import unnamed.e32;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import unnamed.m40;
import unnamed.p;
import unnamed.p9;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;
import kotlin.sequences.SequencesKt;
import kotlin.collections.ArraysKt;
import kotlin.text.Regex;
import unnamed.up;
import kotlin.collections.CollectionsKt;
import unnamed.x23;
import unnamed.yr;

public final class ClimatMaison {
    public static final ClimatMaison INSTANCE = new ClimatMaison();

    private ClimatMaison() {}
    /**
     * Patterns are unaccented lowercase words with word boundaries, so they are only matched
     * against text already passed through CommandesMaison.normaliser, never against raw input.
     */
    private static final Regex SUJET = new Regex("\\b(?:temperature|humidite|degres|il fait combien|combien il fait|fait il combien|combien fait il)\\b");
    /**
     * A question needs a word from both SUJET and MAISON, e.g. "combien il fait dans la maison"
     * matches "combien il fait" and "maison".
     */
    private static final Regex MAISON = new Regex("\\b(?:maison|interieur|interieure|interieurs|dedans|chez moi|chez nous|logement|appartement)\\b");
    // “capteur de la maison”, “capteur intérieur”, “utilise les capteurs de l'intérieur”
    // → suffit à reconnaître la question, même sans les mots de SUJET et de MAISON.
    private static final Regex CAPTEUR_INTERIEUR = new Regex("\\bcapteurs? (?:qui est |de la |de l )?(?:a l )?(?:maison|interieur|interieure)\\b|\\butilises? (?:le |les )?capteurs?\\b.*\\binterieur");
    /**
     * Checked first in question(): any of these words, such as "demain" or "meteo", rejects the
     * question even when an indoor sensor phrase is also present.
     */
    private static final Regex DEHORS = new Regex("\\b(?:dehors|exterieur|exterieure|jardin|terrasse|meteo|demain|pluie|prevision|previsions|cette semaine|ce soir|weekend)\\b");

    /** Capteurs climat autres que ceux de la pièce : ressenti, rosée, dehors, consignes. */
    private static final Regex HORS_SUJET = new Regex("\\b(?:ressentie|ressenti|apparente|rosee|exterieure|exterieurs|dehors|meteo|weather|prevision|previsions|consigne|cible|min|max|minimum|maximum)\\b");

    /** Mots de nom de capteur, qui ne sont jamais un nom de pièce. */
    private static final Regex MOTS_CAPTEUR = new Regex("\\b(?:temperature|humidite|capteur|sensor|thermometre|hygrometre|temp|climat|actuelle|actuel|mesure|ambiante|ambiant)\\b");

    /**
     * Result of question(): it keeps only whether humidity (true) or temperature (false) was
     * asked, and equality and hash follow that flag.
     */
    public static final class Question {
        private final boolean humidite;

        public Question(boolean humidite) {
            this.humidite = humidite;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Question)) {
                return false;
            }
            Question question = (Question) o;
            return humidite == question.humidite;
        }

        public final boolean getHumidite() {
            return humidite;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(humidite);
        }

        @Override
        public String toString() {
            return "Question(humidite=" + humidite + ")";
        }
    }

    /**
     * One reading kept for the answer: the room label shown to the user, the parsed value and its
     * source entity. equals compares the value with Double.compare, so two NaN readings are equal
     * and 0.0 differs from -0.0; hashCode needs a non-null piece and entite.
     */
    public static final class Mesure {
        private final String piece;
        private final double valeur;
        private final EntiteMaison entite;

        public Mesure(String piece, double valeur, EntiteMaison entite) {
            this.piece = piece;
            this.valeur = valeur;
            this.entite = entite;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Mesure)) {
                return false;
            }
            Mesure mesure = (Mesure) o;
            if (!Intrinsics.areEqual(piece, mesure.piece)) {
                return false;
            }
            if (Double.compare(valeur, mesure.valeur) != 0) {
                return false;
            }
            return Intrinsics.areEqual(entite, mesure.entite);
        }

        public final String getPiece() {
            return piece;
        }

        public final double getValeur() {
            return valeur;
        }

        @Override
        public int hashCode() {
            int hash = piece.hashCode() * 31;
            hash = (hash + Double.hashCode(valeur)) * 31;
            return entite.hashCode() + hash;
        }

        @Override
        public String toString() {
            return "Mesure(piece=" + piece + ", valeur=" + valeur + ", entite=" + entite + ")";
        }
    }

    // Accès statiques utilisés par les lambdas.
    public static String cleDePiece(Mesure mesure) {
        // Deduplication key for mesures(): the room label passed through normaliser, so that
        // "Salon" and "salon" give the same key.
        return mesures$lambda$2(mesure);
    }

    public static Mesure enMesure(ClosedFloatingPointRange<Double> intervalle, Map pieces, EntiteMaison e) {
        // Turns an entity into a Mesure, or null when no value can be read or the value fails the
        // range test.
        return mesures$lambda$1(intervalle, pieces, e);
    }

    public static CharSequence decrire(String unite, Mesure mesure) {
        // Renders one list item for phrase(): room, a space, the number formatted by nombre(),
        // then the unit.
        return phrase$lambda$0(unite, mesure);
    }

    public static boolean garder(boolean humidite, Map pieces, EntiteMaison e) {
        // The filter applied before any value is read in mesures().
        return mesures$lambda$0(humidite, pieces, e);
    }

    public final Question question(String texte) {
        String n = CommandesMaison.INSTANCE.normaliser(texte);
        // Outdoor and forecast words take precedence, so "temperature dehors a la maison" returns
        // null.
        if (DEHORS.containsMatchIn(n)) return null;
        boolean aCapteurInterieur = CAPTEUR_INTERIEUR.containsMatchIn(n);
        // Either a subject word together with an indoor word, or an indoor-sensor phrase alone
        // such as "utilise les capteurs de l interieur", is enough; anything else is not a climate
        // question.
        if ((!SUJET.containsMatchIn(n) || !MAISON.containsMatchIn(n)) && !aCapteurInterieur) return null;
        // The humidity flag is the StringsKt.contains test of the normalised text against "humidite"; every
        // other accepted question is handled as a temperature question.
        return new Question(StringsKt.contains(n, "humidite", false));
    }

    public final String reponse(Question question, List<EntiteMaison> entites, Map<String, String> pieces) {
        // Both lists come from the same entities and room map; phrase() only shows ecartes when
        // mesures is empty.
        List<Mesure> mesures = mesures(entites, question.humidite, pieces);
        List<String> ecartes = ecartes(entites, question.humidite, pieces);
        return phrase(mesures, question.humidite, ecartes);
    }

    private final boolean disponible(EntiteMaison e) {
        // An entity is unusable when its state is "unavailable" or "unknown" or when StringsKt.isBlank holds
        // for it; such entities never reach valeur().
        return !Intrinsics.areEqual(e.getEtat(), "unavailable")
                && !Intrinsics.areEqual(e.getEtat(), "unknown")
                && !StringsKt.isBlank(e.getEtat());
    }

    /** Indication portée par l'entité elle-même (classe, quantité, nom), sans la pièce. */
    private final boolean estDeLaGrandeur(EntiteMaison e, boolean humidite) {
        // Name and id words are combined, so a sensor without the expected class can still qualify
        // through "humidite" or "temperature" in either.
        String texteE = texteNom(e);
        if (humidite) {
            if (!(Intrinsics.areEqual(e.getDomaine(), "sensor")
                    && (Intrinsics.areEqual(e.getClasse(), "humidity")
                    || StringsKt.contains(texteE, "humidite", false)))) {
                return false;
            }
        } else {
            // For temperature, any "climate" entity qualifies whatever its name or class, since
            // valeur() reads it from the detail text; humidity never accepts climate entities.
            if (!((Intrinsics.areEqual(e.getDomaine(), "sensor")
                    && (Intrinsics.areEqual(e.getClasse(), "temperature")
                    || StringsKt.contains(texteE, "temperature", false)))
                    || Intrinsics.areEqual(e.getDomaine(), "climate"))) {
                return false;
            }
        }
        return true;
    }

    private final String texteNom(EntiteMaison e) {
        String nom = e.getNom();
        // Underscores in the id become spaces so its words can meet the word-boundary patterns
        // after normalisation.
        String idLisible = StringsKt.substringAfter(e.getId(), '.', e.getId()).replace('_', ' ');
        return CommandesMaison.INSTANCE.normaliser(nom + " " + idLisible);
    }

    /** Valeur numérique de l'entité, selon qu'il s'agit d'un capteur ou d'un climat. */
    private final Double valeur(EntiteMaison e) {
        if (Intrinsics.areEqual(e.getDomaine(), "sensor")) {
            // The state goes through StringsKt.replace with ',' and '.' before StringsKt.toDoubleOrNull parses it, so a French
            // decimal such as "21,5" can be read.
            String brut = StringsKt.replace(e.getEtat(), ',', '.', false);
            return StringsKt.toDoubleOrNull(brut);
        }
        if (Intrinsics.areEqual(e.getDomaine(), "climate")) {
            // Reads a leading degree value from the detail text: optional spaces, an optional
            // minus sign, digits, an optional decimal part with a dot or comma, then the degree
            // sign. "21,5 °C" yields the group "21,5", which becomes "21.5" before parsing. The
            // pattern is compiled on every call.
            final Pattern degres = Pattern.compile("^\\s*(-?\\d+(?:[.,]\\d+)?)\\s*°");
            final String source = e.getDetail();
            Matcher m = degres.matcher(source);
            MatchResult resultat = e32.y(m, 0, source);
            if (resultat != null) {
                String brut = resultat.getGroupValues().get(1);
                if (brut != null) {
                    String remplace = brut.replace(',', '.');
                    return StringsKt.toDoubleOrNull(remplace);
                }
            }
        }
        // Any other domain, or a climate detail without a leading degree value, gives null, which
        // makes enMesure return null.
        return null;
    }

    /**
     * Vrai si le nom du capteur, complété de sa pièce, désigne autre chose que
     * l'air intérieur (dehors, ressenti, rosée, consigne…).
     */
    private final boolean pasInterieur(EntiteMaison e, Map<String, String> pieces) {
        String nom = texteNom(e);
        // A missing room entry adds an empty string, so only the entity's own words are tested.
        String piece = pieces.get(e.getId());
        String avecPiece = nom + " " + CommandesMaison.INSTANCE.normaliser(piece == null ? "" : piece);
        // Example: "temperature ressentie salon" hits "ressentie" in HORS_SUJET and is excluded
        // even though the room is indoors.
        return Briefing.INSTANCE.getPAS_INTERIEUR$app().containsMatchIn(avecPiece) || HORS_SUJET.containsMatchIn(avecPiece);
    }

    private final String piece(EntiteMaison e, Map<String, String> pieces) {
        String connue = pieces.get(e.getId());
        // A room given by the map is returned as it is, without capitalisation; deriving a label
        // from the name is only a fallback.
        if (connue != null && !StringsKt.isBlank(connue)) return connue;
        String nom = StringsKt.trim(e.getNom()).toString();
        Iterable morceaux = new Regex("\\s+").split(nom, 0);
        ArrayList<String> mots = new ArrayList<>();
        for (Object element : morceaux) {
            String it = (String) element;
            if (!StringsKt.isBlank(it)) {
                Regex regex = MOTS_CAPTEUR;
                String n = CommandesMaison.INSTANCE.normaliser(it);
                if (regex.containsMatchIn(n)) continue;
                // French articles left after the sensor words are removed are dropped too, so
                // "Température du salon" keeps only "salon".
                if (ArraysKt.toSet(new String[]{"de", "du", "la", "le", "l", "d", "des"}).contains(CommandesMaison.INSTANCE.normaliser(it))) continue;
                mots.add(it);
            }
        }
        String piece = StringsKt.trim(CollectionsKt.joinToString(mots, " ", "", "", -1, "...", null)).toString();
        if (piece.length() > 0) {
            // première lettre en majuscule
            StringBuilder appendTo = new StringBuilder();
            piece = x23.n(x23.j(piece, 0), Locale.ROOT, appendTo, piece, 1);
        }
        // When every word was removed, e.g. for a sensor named just "Température", the reading is
        // attributed to "Maison".
        return StringsKt.isBlank(piece) ? "Maison" : piece;
    }

    private static final boolean mesures$lambda$0(boolean humidite, Map pieces, EntiteMaison e) {
        // ecartes() uses the same first two tests but keeps the entities that pasInterieur flags,
        // and only sensors.
        return INSTANCE.disponible(e) && INSTANCE.estDeLaGrandeur(e, humidite) && !INSTANCE.pasInterieur(e, pieces);
    }

    private static final Mesure mesures$lambda$1(ClosedFloatingPointRange<Double> intervalle, Map pieces, EntiteMaison e) {
        Double valeur = INSTANCE.valeur(e);
        if (valeur == null) return null;
        double v = valeur.doubleValue();
        // Bounds come from mesures(): a temperature reading of 80 fails the -10 to 45 range and
        // gives no Mesure.
        if (!intervalle.contains(v)) return null;
        return new Mesure(INSTANCE.piece(e, pieces), v, e);
    }

    private static final String mesures$lambda$2(Mesure mesure) {
        return CommandesMaison.INSTANCE.normaliser(mesure.getPiece());
    }

    public final List<Mesure> mesures(List<EntiteMaison> entites, boolean humidite, Map<String, String> pieces) {
        // Plausibility bounds: 0 to 100 for humidity and -10 to 45 for temperature.
        ClosedFloatingPointRange<Double> intervalle = humidite ? RangesKt.rangeTo(0.0, 100.0) : RangesKt.rangeTo(-10.0, 45.0);
        up sequence = new up(entites, (byte) 1);
        yr filtre = new yr(humidite, pieces, (byte) 1);
        // Filter with garder's test first, then convert with enMesure's logic using the bounds and
        // room map, so values are only parsed for entities that passed the filter.
        Sequence candidates = SequencesKt.map(SequencesKt.filter(sequence, filtre), new p(intervalle, pieces, (byte) 18));
        // dédoublonnage des mesures selon la clé calculée par la lambda
        m40 cle = new m40((byte) 13);
        // Goes through candidates with the room key, so two sensors whose labels normalise to
        // "salon" yield one line rather than two.
        Iterator iterator = SequencesKt.distinctBy(candidates, cle).iterator();
        List resultat;
        // The result shape depends on the count: emptyList() for none, listOf(element) for exactly one, a new
        // ArrayList otherwise.
        if (!iterator.hasNext()) {
            resultat = CollectionsKt.emptyList();
        } else {
            Object premier = iterator.next();
            if (!iterator.hasNext()) {
                resultat = CollectionsKt.listOf(premier);
            } else {
                ArrayList liste = new ArrayList<>();
                liste.add(premier);
                while (iterator.hasNext()) {
                    liste.add(iterator.next());
                }
                resultat = liste;
            }
        }
        return resultat;
    }

    /** Noms des capteurs de la grandeur écartés parce qu'ils ne mesurent pas l'air intérieur. */
    public final List<String> ecartes(List<EntiteMaison> entites, boolean humidite, Map<String, String> pieces) {
        ArrayList<EntiteMaison> retenues = new ArrayList<>();
        Iterator<EntiteMaison> iterator = entites.iterator();
        while (iterator.hasNext()) {
            EntiteMaison e = iterator.next();
            // Only sensor-domain entities are reported; climate entities flagged by pasInterieur
            // are neither measured nor listed.
            if (INSTANCE.disponible(e) && INSTANCE.estDeLaGrandeur(e, humidite) && Intrinsics.areEqual(e.getDomaine(), "sensor") && INSTANCE.pasInterieur(e, pieces)) {
                retenues.add(e);
            }
        }
        ArrayList<String> noms = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(retenues, 10));
        Iterator<EntiteMaison> iterator2 = retenues.iterator();
        while (iterator2.hasNext()) {
            noms.add(iterator2.next().getNom());
        }
        return CollectionsKt.toList(CollectionsKt.toMutableSet(noms));
    }

    private static final CharSequence phrase$lambda$0(String unite, Mesure mesure) {
        return mesure.getPiece() + " " + INSTANCE.nombre(mesure.getValeur()) + unite;
    }

    public final String phrase(List<Mesure> mesures, boolean humidite, List<String> ecartes) {
        // The humidity unit has a leading space (" %"), while the degree sign sits directly
        // against the number.
        String unite = humidite ? " %" : "°";
        String nom = humidite ? "humidité" : "température";
        if (mesures.isEmpty()) {
            // With no reading, the reply states the absence, names any set-aside sensors (after
            // CollectionsKt.take with 6) and suggests naming a sensor explicitly.
            return "Je ne trouve aucun capteur de " + nom + " d'intérieur dans Home Assistant."
                    + (ecartes.isEmpty()
                    ? ""
                    : " J'ai seulement vu : " + CollectionsKt.joinToString(CollectionsKt.take(ecartes, 6), ", ", "", "", -1, "...", null)
                    + " (je les mets de côté : ce n'est pas l'air de la maison).")
                    + " Dis-moi le nom du capteur à utiliser, par exemple « Quelle température au salon ? ».";
        }
        if (mesures.size() == 1) {
            String v = INSTANCE.nombre(mesures.get(0).getValeur());
            // Example: a single reading of 21.5 in "Salon" gives "Il y a " + nombre(21.5) + "° à
            // l'intérieur (Salon).".
            String prefixe = humidite ? "Il y a " + v + unite + " d'humidité à l'intérieur" : "Il y a " + v + unite + " à l'intérieur";
            return prefixe + " (" + mesures.get(0).getPiece() + ").";
        }
        // Items are joined with ", " through p9 with the unit, matching decrire().
        String liste = CollectionsKt.joinToString(mesures, ", ", "", "", -1, "...", new p9(unite, (byte) 10));
        ArrayList<Double> valeurs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mesures, 10));
        Iterator<Mesure> iterator = mesures.iterator();
        while (iterator.hasNext()) {
            valeurs.add(iterator.next().getValeur());
        }
        double somme = 0.0;
        int compte = 0;
        for (Double v : valeurs) {
            somme += v.doubleValue();
            if (++compte < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        // mesures has at least two elements here, so compte is never 0 on this path; e.g. readings
        // 20 and 22 give somme 42, compte 2 and moyenne 21.
        double moyenne = compte == 0 ? Double.NaN : somme / compte;
        StringBuilder debutPhrase = new StringBuilder();
        String nomMaj = nom;
        if (nomMaj.length() > 0) {
            StringBuilder appendTo = new StringBuilder();
            nomMaj = x23.n(x23.j(nomMaj, 0), Locale.ROOT, appendTo, nomMaj, 1);
        }

        // Produces e.g. "Température à l'intérieur : Salon …, Chambre …. En moyenne, ", to which
        // the average and unit are appended.
        String tete = debutPhrase.append(nomMaj).append(" à l'intérieur : ").append(liste).append(". En moyenne, ").toString();
        return tete + nombre(moyenne) + unite + ".";
    }

    private final String nombre(double valeur) {
        // Locale.FRANCE with "%.1f" gives one decimal with a comma, e.g. 21.46 becomes "21,5" and
        // 21.0 becomes "21,0"; StringsKt.removeSuffix is then applied with ",0".
        String texte = String.format(Locale.FRANCE, "%.1f", Arrays.copyOf(new Object[]{valeur}, 1));
        return StringsKt.removeSuffix(texte, ",0");
    }
}
