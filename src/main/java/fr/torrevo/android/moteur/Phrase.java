/*
 * Pairs the text shown for a sentence with the cleaned text sent to speech. Equality, hashing and
 * toString cover both fields, like a data class.
 */
package fr.torrevo.android.moteur;

import unnamed.Equality;

/// Une phrase : le texte affiché et sa version destinée à la synthèse vocale.
public final class Phrase {
    private final String affichage;
    private final String voix;

    public Phrase(String affichage, String voix) {
        this.affichage = affichage;
        this.voix = voix;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Phrase)) {
            return false;
        }

        Phrase other = (Phrase) obj;
        if (!Equality.areEqual(this.affichage, other.affichage)) {
            return false;
        }

        return Equality.areEqual(this.voix, other.voix);
    }

    public final String getAffichage() {
        return this.affichage;
    }

    public final String getVoix() {
        return this.voix;
    }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences both fields directly, so it requires them to be
        // non-null.
        return ((this.affichage.hashCode() * 31) + this.voix.hashCode());
    }

    @Override
    public String toString() {
        return ("Phrase(affichage=" + this.affichage + ", voix=" + this.voix + ")");
    }
}
