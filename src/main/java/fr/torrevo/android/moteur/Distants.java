/*
 * Maps each role to its remote server and model name, as a stateless singleton reached through
 * INSTANCE. Each call builds a fresh Distant whose base and certificate are read from the chosen
 * ServeurDistant constant, so two calls for the same role return equal values.
 */
package fr.torrevo.android.moteur;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Erreurs;

/**
 * Le serveur distant et le modèle de chaque rôle, choisis ici.
 */
public final class Distants {
    public static final Distants INSTANCE = new Distants();

    private Distants() {
    }

    /**
     * Le serveur et le modèle du rôle ; {@code null} pour la voix, qui n'a pas
     * de serveur distant.
     */
    public @Nullable Distant pour(@NonNull Role role) {
        // VISION and TEXTE point at different ServeurDistant constants. Callers must handle null
        // for VOIX and for the default branch.
        switch (role) {
            case VISION:
                return new Distant(
                        ServeurDistant.DEV,
                        ServeurDistant.DEV.getBase(),
                        ServeurDistant.DEV.getCertificat(),
                        "qwen2.5vl:7b"
                );
            case TEXTE:
                return new Distant(
                        ServeurDistant.PROD,
                        ServeurDistant.PROD.getBase(),
                        ServeurDistant.PROD.getCertificat(),
                        "qwen3.6:35b-a3b"
                );
            case VOIX:
                return null;
            default:
                Erreurs.brancheManquante();
                return null;
        }
    }
}
