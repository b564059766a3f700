/*
 * Holds the server, base URL, expected certificate and model name used for one role, as an
 * immutable value. Equality and hashing cover all four fields, so two instances built from the
 * same values can replace each other. getDisponible checks only the base and certificate, never
 * the model.
 */
package fr.torrevo.android.moteur;

import androidx.annotation.NonNull;

import unnamed.Chaines;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.Prefixes;
import unnamed.StringFormatHelper;

/**
 * Le serveur joint pour un rôle et le modèle qu'il exécute.
 *
 * @property serveur le serveur joint.
 * @property base l'URL de base du serveur.
 * @property certificat le certificat attendu du serveur.
 * @property modele le modèle exécuté derrière le serveur.
 */
public final class Distant {
    private final ServeurDistant serveur;
    private final String base;
    private final String certificat;
    private final String modele;

    public Distant(@NonNull ServeurDistant serveur, @NonNull String base, @NonNull String certificat, @NonNull String modele) {
        this.serveur = serveur;
        this.base = base;
        this.certificat = certificat;
        this.modele = modele;
    }

    public @NonNull ServeurDistant getServeur() {
        return serveur;
    }

    public @NonNull String getBase() {
        return base;
    }

    public @NonNull String getCertificat() {
        return certificat;
    }

    public @NonNull String getModele() {
        return modele;
    }

    /**
     * Disponible seulement si la base commence par {@code https://} et qu'un
     * certificat est renseigné.
     */
    public boolean getDisponible() {
        return Prefixes.commencePar(base, "https://", false)
                && !Chaines.estVide(certificat);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Distant)) return false;
        Distant autre = (Distant) o;
        // serveur is compared by reference, the other three fields by value.
        return serveur == autre.serveur
                && Equality.egaux(base, autre.base)
                && Equality.egaux(certificat, autre.certificat)
                && Equality.egaux(modele, autre.modele);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order serveur, base, certificat, modele, the
        // same fields that equals compares.
        int resultat = serveur.hashCode() * 31;
        resultat = HashUtils.combiner(base, resultat, 31);
        resultat = HashUtils.combiner(certificat, resultat, 31);
        return modele.hashCode() + resultat;
    }

    @Override
    public String toString() {
        // The certificate is printed in full, along with the other fields.
        return StringFormatHelper.terminer(
                new StringBuilder("Distant(serveur=").append(serveur).append(", base=").append(base)
                        .append(", certificat="),
                certificat, ", modele=", modele, ")");
    }
}
