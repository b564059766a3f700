/*
 * Builds the prompt sent to the model for a receipt and reads the model's answer into a
 * TicketExtrait. analyser pulls fields through SortieModele under several accepted key names. It
 * parses amounts with MontantsFr and dates with DatesFr, and scans the raw answer when fields are
 * missing.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import unnamed.CollectionsKt;
import unnamed.MatchIterator;
import unnamed.MatchResult;
import unnamed.Regex;
import unnamed.RegexOption;
import unnamed.StringsKt;

/**
 * Extrait d'une réponse du modèle sur un ticket de caisse le commerçant, la date, le total, la
 * devise et la catégorie de la dépense.
 */
public final class AnalyseTicket {

    public static final AnalyseTicket INSTANCE = new AnalyseTicket();

    private AnalyseTicket() { }

    /**
     * Matches « total », then up to 25 characters that are neither digits nor line breaks, then a
     * number that may hold spaces, dots, commas and non-breaking spaces. « Total TTC : 12,50 € »
     * captures « 12,50 » plus the space after it.
     */
    private static final Regex RE_TOTAL = new Regex("total[^0-9\\n]{0,25}([0-9][0-9 .,\\u00a0\\u202f]*)", RegexOption.IGNORE_CASE);

    /**
     * La consigne donnée au modèle : une réponse en JSON seul, avec des catégories closes.
     */
    public String consigne() {
        // The category list is built from CategorieDepense entries, lowercased and comma-joined,
        // so the prompt names the same labels that reconnaitre later reads.
        return "Lis ce ticket de caisse ou cette facture. Réponds uniquement par un objet JSON, " +
                "sans autre texte, avec ces clés : \"commercant\" (nom du magasin ou du fournisseur), " +
                "\"date\" (JJ/MM/AAAA), \"total\" (montant total TTC payé, avec la virgule, sans symbole), " +
                "\"devise\" (EUR, USD…), \"categorie\" (une seule parmi : " +
                CollectionsKt.joinToString(CategorieDepense.getEntries(), ", ", null, null, AnalyseTicket::libelleMinuscule, 30) +
                "). Si une information est illisible, mets une chaîne vide.";
    }

    /**
     * Lit la réponse. Sans champ de total, le total est pris sur la dernière ligne « total » du
     * texte ; sans aucun champ, la date est cherchée dans le texte brut. Renvoie {@code null} si
     * ni total, ni date, ni commerçant n'ont été trouvés.
     */
    public TicketExtrait analyser(String reponse, LocalDate aujourdhui) {
        Map<String, String> champs = SortieModele.INSTANCE.champs(reponse);

        // Each lookup tries its key aliases in the order given.
        String totalBrut = SortieModele.INSTANCE.valeur(champs, "total", "montant", "totalttc", "amount", "prix");
        String dateBrute = SortieModele.INSTANCE.valeur(champs, "date", "datedachat", "datedelachat");
        String commercant = Objects.requireNonNullElse(SortieModele.INSTANCE.valeur(champs, "commercant", "marchand", "magasin", "merchant", "enseigne", "fournisseur", "nom"), "");

        Long centimes = MontantsFr.INSTANCE.centimes(totalBrut);
        if (centimes == null) centimes = totalDansTexte(reponse);
        LocalDate date = DatesFr.INSTANCE.analyser(dateBrute, aujourdhui);
        // The raw answer is scanned for a date only when no field was read at all, so a parsed
        // object without a date keeps a null date.
        if (date == null && champs.isEmpty()) date = DatesFr.INSTANCE.analyser(reponse, aujourdhui);

        if (centimes == null && date == null && StringsKt.isBlank(commercant)) return null;

        String categorieBrute = SortieModele.INSTANCE.valeur(champs, "categorie", "category", "type");
        // The merchant name is cut to 60 characters; currency and category are read from their own
        // fields.
        return new TicketExtrait(StringsKt.take(60, commercant), date, centimes,
                MontantsFr.INSTANCE.devise(SortieModele.INSTANCE.valeur(champs, "devise", "currency", "monnaie")),
                CategorieDepense.Companion.reconnaitre(categorieBrute));
    }

    private Long totalDansTexte(String reponse) {
        // Le dernier montant précédé de « total » dans le texte.
        MatchIterator correspondances = new MatchIterator(Regex.findAll(RE_TOTAL, reponse));
        // Only the last match is kept, so a final « Total » wins over an earlier « Sous-total »,
        // which the case-insensitive pattern also matches.
        Object dernier = null;
        while (correspondances.hasNext()) {
            dernier = correspondances.next();
        }
        if (dernier != null) return MontantsFr.INSTANCE.centimes(((MatchResult) dernier).groups().get(1));
        return null;
    }

    // Libellé d'une catégorie, en minuscules, tel qu'il figure dans la consigne.
    private static CharSequence libelleMinuscule(CategorieDepense c) {
        return c.getLibelle().toLowerCase(Locale.ROOT);
    }
}
