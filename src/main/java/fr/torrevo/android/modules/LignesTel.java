/*
 * Stateless singleton that turns several kinds of phone data (FichierTel, Appel, a health summary,
 * a calendar event or a free title and detail) into Ligne entries, each tagged with its Source.
 * Every method rejects null inputs first. Every kind except files passes mask 16, so those entries
 * get an empty link.
 */
package fr.torrevo.android.modules;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ErrorHelper;
import unnamed.HashUtils;
import unnamed.StringFormatHelper;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class LignesTel {
    public static final LignesTel INSTANCE = new LignesTel();

    private LignesTel() {
    }

    public final Ligne fichier(FichierTel fichier) {
        fichier.getClass();
        Source source = Source.FICHIERS;
        String nom = fichier.getNom();
        String lowerCase = fichier.getGenre().getLibelle().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        String mime = fichier.getMime();
        // The detail joins the lowercased genre label, " · ", and what StringsKt.substringAfter returns for the MIME
        // type. The file's URI becomes the link and its date becomes quand.
        return new Ligne(source, nom, StringFormatHelper.concat3(lowerCase, " \u00b7 ", StringsKt.substringAfter(mime, '/', mime)), fichier.getDate(), fichier.getUri());
    }

    public final Ligne telephone(String titre, String detail, long quand) {
        titre.getClass();
        detail.getClass();
        return new Ligne(Source.TELEPHONE, titre, detail, quand, null, 16, null);
    }

    public final Ligne appel(Appel appel) {
        appel.getClass();
        Source source = Source.APPELS;
        String affiche = appel.getAffiche();
        String etat;
        // Maps each of the four call types to a French past participle. Any other value goes to
        // ErrorHelper.noBranchMatched.
        switch (appel.getType()) {
            case EMIS:
                etat = "\u00e9mis";
                break;
            case MANQUE:
                etat = "manqu\u00e9";
                break;
            case RECU:
                etat = "re\u00e7u";
                break;
            case REJETE:
                etat = "refus\u00e9";
                break;
            default:
                ErrorHelper.noBranchMatched();
                return null;
        }
        // For example, MANQUE gives the detail "appel manqué", and the displayed caller name
        // becomes the title.
        String detail = "appel ".concat(etat);
        return new Ligne(source, affiche, detail, appel.getDate(), null, 16, null);
    }

    public final Ligne sante(String resume, long date) {
        resume.getClass();
        return new Ligne(Source.SANTE, "Activit\u00e9 du jour", resume, date, null, 16, null);
    }

    public final Ligne evenement(String titre, String lieu, long debut, boolean journee, String description) {
        HashUtils.checkAllNotNull(titre, lieu, description);
        // The parts are an all-day marker (empty when journee is false), then the place, then the
        // description. Parts flagged by StringsKt.isBlank are dropped, and the rest are joined with " · " by
        // CollectionsKt.joinToString.
        String[] strings = new String[]{journee ? "journ\u00e9e" : "", lieu, description};
        Iterable iterable = CollectionsKt.listOf(strings);
        ArrayList destination = new ArrayList();
        for (Object item : iterable) {
            String str = (String) item;
            if (!StringsKt.isBlank(str)) {
                destination.add(item);
            }
        }
        // When StringsKt.isBlank flags the title, "(sans titre)" is shown in its place. debut becomes the
        // entry's timestamp.
        return new Ligne(Source.AGENDA_TEL, StringsKt.isBlank(titre) ? "(sans titre)" : titre, CollectionsKt.joinToString(destination, " \u00b7 ", "", "", -1, "...", null), debut, null, 16, null);
    }
}
