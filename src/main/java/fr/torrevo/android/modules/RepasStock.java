/*
 * Persists the week's meals through VieStock under the single key repas_semaine, with RepasLogique
 * handling the JSON form. lire decodes and drops days before premierJour without writing the
 * trimmed map back, and ecrire encodes the whole map and overwrites the stored text.
 * coursesAProposer and ajouterAuxCourses join the meals to the shopping list (COURSES).
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class RepasStock {
    public static final RepasStock INSTANCE = new RepasStock();

    private RepasStock() {
    }

    public final Map<String, Repas> lire(Context contexte, LocalDate premierJour) {
        return RepasLogique.INSTANCE.purger(
                RepasLogique.INSTANCE.decoder(VieStock.INSTANCE.brut(contexte, "repas_semaine")),
                premierJour);
    }

    public final void ecrire(Context contexte, Map<String, Repas> repas) throws JSONException {
        VieStock stock = VieStock.INSTANCE;
        String cle = "repas_semaine";
        String encode = RepasLogique.INSTANCE.encoder(repas);
        stock.poserBrut(contexte, cle, encode);
    }

    /**
     * Les ingrédients des repas de la semaine qui manquent à la liste de courses : les articles
     * déjà cochés (fait) ne comptent pas comme présents.
     */
    public final List<String> coursesAProposer(Context contexte, Map<String, Repas> repas, List<LocalDate> semaine) {
        List<String> deja = new ArrayList<>();
        for (ElementListe element : ListesMia.Companion.de(contexte).lister(GenreListe.COURSES)) {
            if (!element.getFait()) {
                deja.add(element.getTexte());
            }
        }
        return RepasLogique.INSTANCE.aAjouter(repas, semaine, deja);
    }

    /**
     * Ajoute les articles à la liste de courses par DepotListes, qui écarte ceux déjà présents,
     * et rend sa phrase de confirmation.
     */
    public final String ajouterAuxCourses(Context contexte, List<String> articles) {
        return new DepotListes(contexte).ajouter(GenreListe.COURSES, articles, "", "");
    }
}
