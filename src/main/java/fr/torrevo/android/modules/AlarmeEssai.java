/*
 * Debug hook that reads a house address, a token and a fingerprint-lock flag from an incoming
 * Intent and writes them into the app's stores. The extras are always removed from the intent, but
 * they are applied only when the application is debuggable.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import fr.torrevo.android.moteur.CoffreCles;
import fr.torrevo.android.moteur.Reglages;

public final class AlarmeEssai {
    public static final AlarmeEssai INSTANCE= new AlarmeEssai();

    public final void depuisIntent(Context contexte, Intent intent) {
        contexte.getClass();
        // A null intent is ignored.
        if (intent != null) {
            // Extraction des extras
            String adresse = intent.getStringExtra("maison_adresse");
            String jeton = intent.getStringExtra("maison_jeton");
            Boolean verrouEssai = null;
            // hasExtra tells an absent flag (null, so the setting is left unchanged) apart from an
            // explicit false.
            if (intent.hasExtra("verrou_essai")) {
                verrouEssai = Boolean.valueOf(intent.getBooleanExtra("verrou_essai", false));
            }

            // Suppression des extras
            intent.removeExtra("maison_adresse");
            intent.removeExtra("maison_jeton");
            intent.removeExtra("verrou_essai");

            // Uniquement si l'application est debuggable (FLAG_DEBUGGABLE = 0x2)
            ApplicationInfo applicationInfo = contexte.getApplicationContext().getApplicationInfo();
            if ((applicationInfo.flags & 2) != 0) {
                // Traitement pour la maison (adresse et jeton fournis)
                if (adresse != null && jeton != null) {
                    // Runs only when both adresse and jeton are present. The address goes to
                    // Maison and the token to CoffreCles, and the MAISON module is switched on if
                    // it is not already active.
                    Maison maison = new Maison(contexte, new CoffreCles(contexte));
                    maison.setAdresse(adresse);
                    CoffreCles coffre = new CoffreCles(contexte);
                    coffre.setJetonMaison(jeton);
                    Modules modules = new Modules(contexte);
                    if (!modules.actifs().contains(ModuleMia.MAISON)) {
                        modules.activer(ModuleMia.MAISON, true);
                    }
                }

                // Traitement pour le verrou empreinte
                if (verrouEssai != null) {
                    Reglages reglages = new Reglages(contexte);
                    reglages.setVerrouEmpreinte(verrouEssai.booleanValue());
                }
            }
        }
    }

    // Constructeur privé de l'objet singleton
    private AlarmeEssai() {
        super();
    }
}
