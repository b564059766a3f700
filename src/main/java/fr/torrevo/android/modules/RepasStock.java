/*
 * Persists the week's meals through VieStock under the single key repas_semaine, with RepasLogique
 * handling the JSON form. lire decodes and drops days before premierJour without writing the
 * trimmed map back, and ecrire encodes the whole map and overwrites the stored text.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.time.LocalDate;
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
}
