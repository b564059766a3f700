/*
 * Exports and restores the raw stored data of each backup module as a single string, with one
 * switch case per module. exporter returns a store's raw text as is, or wraps two raw texts in a
 * JSON object for JOURNAL_MEMOS and MEDICAMENTS, and importer expects exactly that shape back for
 * the same module. Before replacing anything, importer parses the incoming texts as JSON arrays,
 * so malformed data fails before any store is written. It then reindexes or replans the data that
 * depends on them.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import fr.torrevo.android.moteur.ModuleSauvegarde;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Errors;
import unnamed.Texts;
import unnamed.WhenBranches;

/** Export et restauration des données de chaque module de sauvegarde. */
public final class SauvegardeDonnees {

    public static final SauvegardeDonnees INSTANCE = new SauvegardeDonnees();

    private SauvegardeDonnees() {
    }

    /**
     * Clears the audio path of every memo whose file name is absent from dossierAudio, editing the
     * array in place before returning its text. Only the last part of the path is checked, and a
     * path whose file exists is kept unchanged. Every element must be a JSON object, or
     * getJSONObject throws.
     */
    private final String sansAudioAbsent(JSONArray memos, File dossierAudio) throws JSONException {
        int length = memos.length();
        for (int i = 0; i < length; i++) {
            JSONObject memo = memos.getJSONObject(i);
            String chemin = memo.optString("audio");
            if (!Texts.isBlank(chemin)) {
                String name = new File(chemin).getName();
                if (!new File(dossierAudio, name).isFile()) {
                    memo.put("audio", "");
                }
            }
        }
        String resultat = memos.toString();
        return resultat;
    }

    /**
     * Parses only to check that the text is a JSON array. importer calls it for its exception and
     * mostly discards the result.
     */
    private final JSONArray tableau(String texte) throws JSONException {
        return new JSONArray(texte);
    }

    public final String exporter(Context context, ModuleSauvegarde module) throws JSONException {
        JSONObject objet;
        switch (module) {
            case JOURNAL_MEMOS:
                // importer reads these two values back with getString under the same journal and
                // memos keys.
                objet = new JSONObject()
                        .put("journal", Journal.INSTANCE.store(context).brut())
                        .put("memos", Memos.INSTANCE.store(context).brut());
                break;
            case MEMOIRE:
                return Memoire.INSTANCE.store(context).brut();
            case RAPPELS:
                return new Rappels(context).brut();
            case MEDICAMENTS:
                objet = new JSONObject()
                        .put("rappels", VieStock.INSTANCE.brut(context, "rappels"))
                        .put("prises", VieStock.INSTANCE.brut(context, "prises"));
                break;
            case ECHEANCES:
                return VieStock.INSTANCE.brut(context, "echeances");
            case NOTES_LISTES:
                return ListesMia.Companion.de(context).exporterJson();
            default:
                WhenBranches.noMatch();
                return null;
        }
        String texte = objet.toString();
        return texte;
    }

    public final void importer(Context context, ModuleSauvegarde module, String donnees) throws JSONException {
        switch (module) {
            case JOURNAL_MEMOS:
                JSONObject donneesJournal = new JSONObject(donnees);
                String journalBrut = donneesJournal.getString("journal");
                String memosBrut = donneesJournal.getString("memos");
                // Both texts are checked before either store is replaced, so a bad memos array
                // also leaves the journal untouched.
                tableau(journalBrut);
                JSONArray tableau = tableau(memosBrut);
                Journal.INSTANCE.store(context).remplacerBrut(journalBrut);
                // Memos are written after their audio references to files missing from the local
                // memo audio folder are cleared.
                Memos.INSTANCE.store(context).remplacerBrut(sansAudioAbsent(tableau, Memos.INSTANCE.dossier(context)));
                IndexQuotidien.INSTANCE.journal_IoAF18A(context);
                IndexQuotidien.INSTANCE.memos_IoAF18A(context);
                return;
            case MEMOIRE:
                tableau(donnees);
                Memoire.INSTANCE.store(context).remplacerBrut(donnees);
                IndexQuotidien.INSTANCE.memoire_IoAF18A(context);
                return;
            case RAPPELS:
                // Blank data is accepted and written as is. Non-blank data that PlanRappels
                // decodes to nothing goes to Errors.reject instead of being written.
                if (!Texts.isBlank(donnees) && PlanRappels.INSTANCE.decoder(donnees).isEmpty()) {
                    Errors.reject("Rappels illisibles");
                    return;
                }
                new Rappels(context).remplacerBrut(donnees);
                return;
            case MEDICAMENTS:
                JSONObject donneesMedicaments = new JSONObject(donnees);
                String rappelsBrut = donneesMedicaments.getString("rappels");
                String prisesBrut = donneesMedicaments.getString("prises");
                tableau(rappelsBrut);
                tableau(prisesBrut);
                VieStock.INSTANCE.poserBrut(context, "rappels", rappelsBrut);
                VieStock.INSTANCE.poserBrut(context, "prises", prisesBrut);
                // Replanning runs only after both stores are written, so it works from the
                // imported data.
                try {
                    PlanVie.INSTANCE.replanifier(context);
                } catch (Throwable ignored) {
                    // échec de replanification ignoré
                }
                return;
            case ECHEANCES:
                tableau(donnees);
                VieStock.INSTANCE.poserBrut(context, "echeances", donnees);
                try {
                    PlanVie.INSTANCE.replanifier(context);
                } catch (Throwable ignored) {
                    // échec de replanification ignoré
                }
                return;
            case NOTES_LISTES:
                // No JSON array check is made here before remplacerToutDepuisJson, unlike the
                // other modules.
                ListesMia.Companion.de(context).remplacerToutDepuisJson(donnees);
                try {
                    new DepotListes(context).indexer();
                } catch (Throwable ignored) {
                    // échec d'indexation ignoré
                }
                return;
            default:
                WhenBranches.noMatch();
                return;
        }
    }
}
