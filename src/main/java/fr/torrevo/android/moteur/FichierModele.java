/*
 * Describes one model file hosted on Hugging Face: where to fetch it, and the size and SHA-256
 * digest it is expected to have. getUrl builds the download address from the repository and the
 * file name. Equality covers all four fields, so two files match only if name, repository, size
 * and digest all agree.
 */
package fr.torrevo.android.moteur;

import androidx.annotation.NonNull;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringFormatHelper;
import unnamed.Textes;

/**
 * Un fichier de modèle publié sur Hugging Face.
 *
 * @property nom le nom du fichier dans le dépôt, qui fait foi pour l'URL.
 * @property depot le dépôt Hugging Face qui le publie.
 * @property taille la taille attendue du fichier.
 * @property sha256 l'empreinte SHA-256 attendue du fichier.
 */
public final class FichierModele {
    private final String nom;
    /**
     * Has no getter. It is used only in getUrl, equality, hashing and toString.
     */
    private final String depot;
    private final long taille;
    private final String sha256;

    public FichierModele(String nom, String depot, long taille, String sha256) {
        this.nom = nom;
        this.depot = depot;
        this.taille = taille;
        this.sha256 = sha256;
    }

    public String getNom() {
        return nom;
    }

    public String getSha256() {
        return sha256;
    }

    public long getTaille() {
        return taille;
    }

    /** L'adresse de téléchargement du fichier dans son dépôt. */
    public @NonNull String getUrl() {
        // The /resolve/main/ path fetches the file from the repository's main revision, so the
        // expected taille and sha256 must match what that revision serves.
        return Textes.assembler("https://huggingface.co/LiquidAI/", depot, "/resolve/main/", nom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FichierModele)) return false;
        FichierModele autre = (FichierModele) o;
        return Equality.egaux(nom, autre.nom)
                && Equality.egaux(depot, autre.depot)
                && taille == autre.taille
                && Equality.egaux(sha256, autre.sha256);
    }

    @Override
    public int hashCode() {
        int resultat = nom.hashCode() * 31;
        resultat = HashUtils.combiner(depot, resultat, 31);
        // taille is a long, so it is folded with its own helper before the digest hash is added.
        resultat = StringFormatHelper.combinerLong(taille, resultat, 31);
        return sha256.hashCode() + resultat;
    }

    @Override
    public String toString() {
        return Textes.debuter("FichierModele(nom=", nom, ", depot=", depot, ", taille=").append(taille)
                .append(", sha256=").append(sha256).append(")").toString();
    }
}
