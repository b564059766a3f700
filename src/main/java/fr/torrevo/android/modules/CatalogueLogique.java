/*
 * Matches a free-text query against the app's modules and orders the matches by relevance. On
 * first use, a lazily built map gives each module a Fiche holding a normalized title, priority
 * words taken from the title and the synonym table, and a wider word list that adds its
 * description, example, category label and getPourquoi() values. filtrer normalizes the query and
 * keeps modules of the requested category. It then keeps those whose Fiche covers every query word
 * by prefix or stem, falls back to one-edit tolerance when that leaves nothing, and sorts by rang.
 * categorie feeds both the Fiche text and parFamille's grouping.
 */
package fr.torrevo.android.modules;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import unnamed.a40;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;

/**
 * Moteur pur du catalogue.
 * Décide comment un texte correspond aux modules : fiche normalisée, recherche
 * insensible à la casse, synonymes, repli avec tolérance et classement
 * par pertinence.
 */
public final class CatalogueLogique {

    /**
     * Single shared instance; the static fiche builder and the comparator in filtrer reach the
     * instance methods through it.
     */
    public static final CatalogueLogique INSTANCE = new CatalogueLogique();

    /**
     * The first pattern's matches are deleted by normaliser, while the second's are replaced by a
     * space.
     */
    private static final Regex diacritiques = new Regex("");
    private static final Regex nonAlphanum = new Regex("");

    // Mots-clés supplémentaires de chaque module, ajoutés à ses mots prioritaires.
    private static final Map<ModuleMia, String> synonymes = MapsKt.mapOf(new Pair[]{
            new Pair(ModuleMia.PHOTO, "photo image camera appareil cliche"),
            new Pair(ModuleMia.ALBUM, "album photo image galerie souvenir diaporama"),
            new Pair(ModuleMia.VISION, "photo image vision camera lire traduire reconnaitre identifier"),
            new Pair(ModuleMia.ECOUTE, "ecoute transcription dictee micro enregistrer"),
            new Pair(ModuleMia.NOTIFICATIONS, "notification alerte manque"),
            new Pair(ModuleMia.RESUME_NOTIFS, "notification resume alerte tri"),
            new Pair(ModuleMia.AGENDA, "agenda calendrier rendez vous rdv evenement"),
            new Pair(ModuleMia.AGENDAS_TEL, "agenda calendrier rendez vous rdv evenement"),
            new Pair(ModuleMia.MUSIQUE, "musique chanson playlist morceau spotify son"),
            new Pair(ModuleMia.MAILS, "mail mails email courriel gmail outlook courrier messagerie"),
            new Pair(ModuleMia.MAISON, "maison domotique lumiere lampe prise home assistant"),
            new Pair(ModuleMia.METEO, "meteo temps pluie soleil temperature prevision"),
            new Pair(ModuleMia.RESEAUX, "reseau reseaux social instagram whatsapp messenger"),
            new Pair(ModuleMia.FACEBOOK, "facebook fb reseau social publication"),
            new Pair(ModuleMia.TACHES, "tache taches todo faire google"),
            new Pair(ModuleMia.DRIVE, "drive fichier fichiers google cloud stockage"),
            new Pair(ModuleMia.CONTACTS, "contact contacts annuaire repertoire personne numero"),
            new Pair(ModuleMia.TRAVAIL, "travail github issue pr code bureau boulot"),
            new Pair(ModuleMia.RSS1001, "rss actualite actu info infos news journal"),
            new Pair(ModuleMia.ECHEANCES, "facture abonnement echeance renouvellement garantie paiement contrat"),
            new Pair(ModuleMia.COLIS, "colis livraison livreur paquet suivi commande poste"),
            new Pair(ModuleMia.CUISINE, "cuisine repas recette menu manger diner dejeuner plat"),
            new Pair(ModuleMia.MEDICAMENTS, "medicament pilule cachet comprime eau hydratation boire traitement"),
            new Pair(ModuleMia.ACCES_RAPIDE, "acces rapide widget tuile raccourci bouton"),
            new Pair(ModuleMia.VOITURE, "voiture auto conduite route mains libres trajet"),
            new Pair(ModuleMia.MESSAGES, "message sms texto mms envoyer"),
            new Pair(ModuleMia.HEY_MIA, "hey mia voix reveil vocal mots cle ecoute"),
            new Pair(ModuleMia.REPONSES, "reponse repondre suggestion message"),
            new Pair(ModuleMia.CONSEILS, "conseil astuce parapluie depart batterie suggestion"),
            new Pair(ModuleMia.ANNIVERSAIRES, "anniversaire fete naissance cadeau"),
            new Pair(ModuleMia.LISTES, "liste listes courses achats achat shopping note souhait supermarche"),
            new Pair(ModuleMia.LIEUX, "lieu lieux internet web recherche waze adresse carte gps navigation"),
            new Pair(ModuleMia.BRIEFING, "briefing resume matin soir journee"),
            new Pair(ModuleMia.ROUTINES, "routine scenario bonne nuit automatisation"),
            new Pair(ModuleMia.SANTE, "sante sport pas sommeil coeur activite marche fitness"),
            new Pair(ModuleMia.TELEPHONE, "telephone batterie stockage ecran memoire"),
            new Pair(ModuleMia.RECENTS, "recent recents appel appels fichier historique"),
            new Pair(ModuleMia.REVEIL, "reveil alarme minuteur timer horloge"),
            new Pair(ModuleMia.RAPPELS, "rappel rappels notification alarme"),
            new Pair(ModuleMia.DEPENSES, "depense depenses ticket facture budget argent achat"),
            new Pair(ModuleMia.DOCUMENTS, "document documents papier papiers scan classeur"),
            new Pair(ModuleMia.MEMOIRE, "memoire souvenir retenir noter"),
            new Pair(ModuleMia.JOURNAL, "journal soir bilan diaire"),
            new Pair(ModuleMia.MEMOS, "memo memos vocal vocaux dictaphone enregistrement"),
            new Pair(ModuleMia.PAROLE, "parole parler locuteur temps de parole reunion"),
            new Pair(ModuleMia.PROGRAMME_TV, "tele tv television programme chaine film match serie")
    });

    /**
     * Precomputed search data for one module, built once by construireFiches so that each query
     * only compares word lists.
     */
    private static final class Fiche {
        private final String texte;
        /**
         * Every word the module can be found by: the normalized text split into words, plus all
         * priority words, deduplicated and with no empty entries.
         */
        private final List<String> mots;
        /**
         * Title words plus synonyms, deduplicated in first-seen order and never containing an
         * empty string, which motProche relies on when it reads the first character.
         */
        private final List<String> motsPrioritaires;
        /**
         * Normalized title, compared as a whole and by prefix in rang.
         */
        private final String titre;

        public Fiche(String texte, List<String> mots, List<String> motsPrioritaires, String titre) {
            this.texte = texte;
            this.mots = mots;
            this.motsPrioritaires = motsPrioritaires;
            this.titre = titre;
        }

        public List<String> getMots() { return mots; }
        public List<String> getMotsPrioritaires() { return motsPrioritaires; }
        public String getTitre() { return titre; }
    }

    // Fiches construites paresseusement à la première recherche.
    private static final Lazy fiches = LazyKt.lazy(new a40((byte) 7));

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private CatalogueLogique() {}

    /** Construit la fiche de recherche de chaque module. */
    public static Map buildFiches() { return construireFiches(); }

    /**
     * Iterates every ModuleMia entry, so each module gets a fiche and later MapsKt.getValue
     * lookups cannot miss a key; a module absent from categorie makes this build throw.
     */
    private static Map construireFiches() {
        // Sizes the LinkedHashMap for the number of entries with a floor of 16; the map keeps enum
        // order.
        int capacite = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ModuleMia.getEntries(), 10));
        Map map = new LinkedHashMap(capacite < 16 ? 16 : capacite);
        for (ModuleMia module : ModuleMia.getEntries()) {
            // Joins title, description, example and category label, followed by getPourquoi(),
            // with single spaces and no truncation limit, then normalizes the result.
            String texte = INSTANCE.normaliser(CollectionsKt.joinToString(CollectionsKt.plus(CollectionsKt.listOf(new String[]{
                    module.getTitre(), module.getDescription(),
                    module.getExemple(), INSTANCE.categorie(module).getLibelle()}), module.getPourquoi()), " ", "", "", -1, "...", null));
            String titre = INSTANCE.normaliser(module.getTitre());
            // Modules without a synonym entry add only an empty string, so their priority words
            // come from the title alone.
            String synonyme = synonymes.get(module);
            if (synonyme == null) synonyme = "";
            String titreEtSynonymes = titre + " " + synonyme;
            List<String> motsTitre = new ArrayList<>();
            // Multi-word synonyms such as "rendez vous" become separate words; dropping empty
            // pieces removes the gaps left by double spaces.
            for (Object mot : StringsKt.split(StringsKt.trim(titreEtSynonymes).toString(), new char[]{' '}, false, 0)) {
                if (((String) mot).length() > 0) {
                    motsTitre.add((String) mot);
                }
            }
            // Passing through a mutable set removes duplicates while keeping first-occurrence
            // order, so a title word repeated in the synonyms counts once.
            List<String> motsTitreUniques = CollectionsKt.toList(CollectionsKt.toMutableSet(motsTitre));
            List<String> motsTexte = new ArrayList<>();
            // Appending the priority words makes every synonym also searchable by repond, not only
            // by rang.
            for (Object mot : CollectionsKt.plus(StringsKt.split(texte, new char[]{}, false, 0), motsTitreUniques)) {
                if (((String) mot).length() > 0) {
                    motsTexte.add((String) mot);
                }
            }
            map.put(module, new Fiche(texte,
                    CollectionsKt.toList(CollectionsKt.toMutableSet(motsTexte)),
                    motsTitreUniques, titre));
        }
        return map;
    }

    /**
     * Forces the lazy value, built at the first call, and casts it to the module-to-Fiche map.
     */
    private Map<ModuleMia, Fiche> getFiches() {
        return (Map<ModuleMia, Fiche>) fiches.getValue();
    }

    /** Correspondance exacte sur un mot normalisé, avec reprise de la racine. */
    private boolean motExact(String mot, String cible) {
        // Prefix test: the typed word only has to begin the target, so "cal" matches "calendrier".
        if (StringsKt.startsWith(cible, mot, false)) return true;
        // From four letters on, stems are compared too, letting a word match even when its suffix
        // differs from the target's.
        return mot.length() >= 4 && StringsKt.startsWith(racine(cible), racine(mot), false);
    }

    /** Correspondance approximative : même initiale et racines à une distance d'au plus 1. */
    private boolean motProche(String mot, String cible) {
        // The length guard keeps short words from fuzzy matching, since one edit on a three-letter
        // word changes too much; the first letter must match exactly.
        return mot.length() >= 4
                && mot.charAt(0) == cible.charAt(0)
                && distance(racine(mot), racine(cible)) <= 1;
    }

    /**
     * Splits the normalized text into words and drops empty pieces, so a query of only separators
     * yields an empty list.
     */
    private List<String> mots(String texte) {
        String texteNormalise = normaliser(texte);
        List<String> resultat = new ArrayList<>();
        for (Object mot : StringsKt.split(texteNormalise, new char[]{}, false, 0)) {
            if (((String) mot).length() > 0) {
                resultat.add((String) mot);
            }
        }
        return resultat;
    }

    /** Racine d'un mot de plus de trois lettres selon son suffixe. */
    private String racine(String mot) {
        // Only words longer than three letters that end with the tested suffix lose their last
        // character; other words are returned unchanged.
        if (mot.length() > 3 && StringsKt.endsWith(mot, "", false)) {
            String vue = StringsKt.dropLast(mot, 1);
            return vue;
        }
        return mot;
    }

    /**
     * Rang de pertinence : 0 titre identique, 1 titre ou l'un de ses mots correspondant,
     * 2 tous les mots cherchés trouvés dans les mots prioritaires, 3 sinon.
     */
    int rang(final ModuleMia module, String requete, final List<String> mots) {
        // An empty normalized query gives every module the lowest rank, so sorting leaves the
        // order unchanged.
        if (requete.length() == 0) return 3;
        Fiche fiche = (Fiche) MapsKt.getValue(getFiches(), module);
        // Both sides are normalized text: the query by filtrer and the title by construireFiches.
        if (Intrinsics.areEqual(fiche.getTitre(), requete)) return 0;
        // A title that begins with the query, e.g. "meteo" for the query "met", ranks just after
        // an exact title.
        if (StringsKt.startsWith(fiche.getTitre(), requete, false)) return 1;
        // A query that starts any single title word also earns rank 1.
        List<String> motsTitreUniques = StringsKt.split(fiche.getTitre(), new char[]{}, false, 0);
        if (!motsTitreUniques.isEmpty()) {
            boolean anyContient = false;
            Iterator iterator = motsTitreUniques.iterator();
            while (iterator.hasNext()) {
                if (StringsKt.startsWith((String) iterator.next(), requete, false)) {
                    anyContient = true;
                    break;
                }
            }
            if (anyContient) return 1;
        }
        // Every query word has to hit some priority word, exactly or within one edit; the first
        // miss drops the module to rank 3, and an empty word list falls through to rank 2.
        if (!mots.isEmpty()) {
            for (final String mot : mots) {
                List<String> motsPrioritaires = fiche.getMotsPrioritaires();
                boolean anyMatch = false;
                Iterator iterator2 = motsPrioritaires.iterator();
                while (iterator2.hasNext()) {
                    String prioritaire = (String) iterator2.next();
                    if (motExact(mot, prioritaire) || motProche(mot, prioritaire)) {
                        anyMatch = true;
                        break;
                    }
                }
                if (!anyMatch) return 3;
            }
        }
        return 2;
    }

    /** Un module répond s'il couvre tous les mots cherchés. */
    private boolean repond(ModuleMia module, List<String> mots, boolean approximatif) {
        // MapsKt.getValue throws if the module has no fiche, which cannot happen for enum entries
        // since all are built.
        Fiche fiche = (Fiche) MapsKt.getValue(getFiches(), module);
        // An empty word list matches every module.
        if (mots != null && mots.isEmpty()) return true;
        for (final String mot : mots) {
            List<String> motsFiche = fiche.getMots();
            boolean anyMatch = false;
            for (String cible : motsFiche) {
                // The approximate test is only tried when the caller asks for it, so the strict
                // pass in filtrer accepts prefix and stem matches alone.
                if (motExact(mot, cible)
                        || (approximatif && motProche(mot, cible))) {
                    anyMatch = true;
                    break;
                }
            }
            if (!anyMatch) return false;
        }
        return true;
    }

    /** Catégorie regroupant un module. */
    public CategorieModule categorie(ModuleMia module) {
        // Each case maps a module to its family; parFamille and the fiche text depend on this
        // mapping.
        switch (module) {
            case REVEIL:
            case RAPPELS:
            case ROUTINES:
            case BRIEFING:
            case CONSEILS:
            case JOURNAL:
            case METEO:
            case ANNIVERSAIRES:
            case LISTES:
            case CUISINE:
                return CategorieModule.QUOTIDIEN;
            case AGENDA:
            case AGENDAS_TEL:
            case TACHES:
            case DEPENSES:
            case ECHEANCES:
            case DOCUMENTS:
            case TRAVAIL:
            case DRIVE:
            case MEMOIRE:
            case COLIS:
            case MEMOS:
                return CategorieModule.ORGANISATION;
            case MESSAGES:
            case MAILS:
            case CONTACTS:
            case RESEAUX:
            case FACEBOOK:
            case REPONSES:
            case NOTIFICATIONS:
            case RESUME_NOTIFS:
            case RECENTS:
                return CategorieModule.COMMUNICATION;
            case MAISON:
                return CategorieModule.MAISON;
            case SANTE:
            case MEDICAMENTS:
                return CategorieModule.SANTE;
            case MUSIQUE:
            case PROGRAMME_TV:
            case RSS1001:
            case ALBUM:
            case PHOTO:
            case VISION:
            case ECOUTE:
                return CategorieModule.MEDIAS;
            case TELEPHONE:
            case LIEUX:
            case HEY_MIA:
            case VOITURE:
            case ACCES_RAPIDE:
            case PAROLE:
                return CategorieModule.OUTILS;
            // Reached by any module not listed above, so each new module must be placed in a
            // family here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** Distance d'édition avec transpositions, 3 dès que les longueurs diffèrent de plus de 2. */
    public int distance(String premier, String second) {
        // Shortcut: a length gap above 2 already means more than one edit, and callers only test
        // for a distance of at most 1, so 3 stands for "too far".
        if (Math.abs(premier.length() - second.length()) > 2) return 3;
        // Table of (premier.length()+1) rows by (second.length()+1) columns, where cell [i][j] is
        // the distance between the first i letters of premier and the first j letters of second.
        int[][] matrice = new int[premier.length() + 1][];
        for (int i = 0; i < matrice.length; i++) {
            matrice[i] = new int[second.length() + 1];
        }
        int longueurPremier = premier.length();
        // The first column and first row hold the cost of deleting or inserting that many letters
        // from or into an empty string.
        if (0 <= longueurPremier) {
            int ligne = 0;
            while (true) {
                matrice[ligne][0] = ligne;
                if (ligne == longueurPremier) break;
                ligne++;
            }
        }
        int longueurSecond = second.length();
        if (0 <= longueurSecond) {
            int colonne = 0;
            while (true) {
                matrice[0][colonne] = colonne;
                if (colonne == longueurSecond) break;
                colonne++;
            }
        }
        int derniereLigne = premier.length();
        if (1 <= derniereLigne) {
            int ligne = 1;
            while (true) {
                int derniereColonne = second.length();
                if (1 <= derniereColonne) {
                    int colonne = 1;
                    while (true) {
                        int colonnePrecedente = colonne - 1;
                        boolean memeLettre = premier.charAt(ligne - 1) == second.charAt(colonnePrecedente);
                        int dessus = matrice[ligne - 1][colonne];
                        int gauche = matrice[ligne][colonnePrecedente] + 1;
                        int[] courante = matrice[ligne];
                        int diagonale = matrice[ligne - 1][colonnePrecedente];
                        int cout = 0;
                        if (!memeLettre) cout = 1;
                        // Cheapest of deletion (from above), insertion (from the left) and
                        // substitution (diagonal), where the diagonal costs nothing when the
                        // letters are equal.
                        courante[colonne] = Math.min(dessus + 1, Math.min(gauche, diagonale + cout));
                        // Swapping two adjacent letters counts as one edit, so "meteo" and "metoe"
                        // are at distance 1 rather than 2.
                        if (ligne > 1 && colonne > 1 && premier.charAt(ligne - 2) == second.charAt(colonnePrecedente)
                                && premier.charAt(ligne - 1) == second.charAt(colonne - 2)) {
                            int[] cible = matrice[ligne];
                            int actuelle = cible[colonne];
                            int[] deuxAvant = matrice[ligne - 2];
                            cible[colonne] = Math.min(actuelle, deuxAvant[colonne - 2] + 1);
                        }
                        if (colonne == derniereColonne) break;
                        colonne++;
                    }
                }
                if (ligne == derniereLigne) break;
                ligne++;
            }
        }
        // Bottom-right cell is the distance between the full strings.
        return matrice[premier.length()][second.length()];
    }

    /** Filtre par catégorie puis par mots cherchés, avec repli approximatif, trié par pertinence. */
    public List<ModuleMia> filtrer(List<? extends ModuleMia> modules, String requete, CategorieModule categorie) {
        // The whole normalized query is kept for title comparisons in rang, while mots holds its
        // separate words for coverage tests.
        final String requeteNormalisee = normaliser(requete);
        final List<String> mots = mots(requete);
        List<ModuleMia> parCategorie = new ArrayList<>();
        for (ModuleMia module : modules) {
            // A null category keeps every module.
            if (categorie != null && CatalogueLogique.INSTANCE.categorie(module) != categorie) {
                continue;
            }
            parCategorie.add(module);
        }
        // With no words, the category-filtered list is returned in input order without ranking.
        if (mots.isEmpty()) return parCategorie;
        List<ModuleMia> resultat = new ArrayList<>();
        for (ModuleMia module : parCategorie) {
            if (CatalogueLogique.INSTANCE.repond(module, mots, false)) {
                resultat.add(module);
            }
        }
        // The tolerant pass runs only when the strict pass finds nothing, so a typo cannot push
        // approximate matches ahead of exact ones.
        if (resultat.isEmpty()) {
            resultat = new ArrayList<>();
            for (ModuleMia module : parCategorie) {
                if (CatalogueLogique.INSTANCE.repond(module, mots, true)) {
                    resultat.add(module);
                }
            }
        }
        // Sorts by rang ascending; sortedWith is stable, so modules with equal rank keep their
        // input order.
        return CollectionsKt.sortedWith(resultat, new Comparator() {
            @Override
            public int compare(Object t1, Object t2) {
                ModuleMia first = (ModuleMia) t1;
                CatalogueLogique catalogue = CatalogueLogique.INSTANCE;
                return Integer.valueOf(catalogue.rang(first, requeteNormalisee, mots))
                        .compareTo(catalogue.rang((ModuleMia) t2, requeteNormalisee, mots));
            }
        });
    }

    /** Texte comparable : minuscules, décomposé en NFD puis nettoyé. */
    public String normaliser(String texte) {
        // Locale.ROOT keeps lowercasing independent of the device language.
        String minuscules = texte.toLowerCase(Locale.ROOT);
        // NFD splits each accented letter into its base letter followed by combining marks, so the
        // following pattern replacement can act on the marks alone.
        String decompose = Normalizer.normalize(minuscules, Normalizer.Form.NFD);
        String tmp = diacritiques.replace(decompose, "");
        // Trimming removes the spaces produced at the edges, so text made only of separators
        // normalizes to an empty string.
        return StringsKt.trim(nonAlphanum.replace(tmp, " ")).toString();
    }

    /** Regroupe les modules par catégorie, en omettant les catégories vides. */
    public List<Pair<CategorieModule, List<ModuleMia>>> parFamille(List<? extends ModuleMia> modules) {
        List<Pair<CategorieModule, List<ModuleMia>>> resultat = new ArrayList<>();
        // Groups follow the declaration order of CategorieModule, and modules keep their input
        // order inside each group.
        for (final CategorieModule famille : CategorieModule.values()) {
            List<ModuleMia> dansFamille = new ArrayList<>();
            for (ModuleMia module : modules) {
                if (CatalogueLogique.INSTANCE.categorie(module) == famille) {
                    dansFamille.add(module);
                }
            }
            // Families with no module give no pair, so the result never contains an empty group.
            Pair<CategorieModule, List<ModuleMia>> groupe = dansFamille.isEmpty() ? null : new Pair<>(famille, dansFamille);
            if (groupe != null) resultat.add(groupe);
        }
        return resultat;
    }
}
