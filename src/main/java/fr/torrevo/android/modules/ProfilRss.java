/*
 * Holds a profile made of an e-mail address and a pseudonym. Only the pseudonym has a getter, but
 * both fields decide equality, the hash and the text form.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

/**
 * Un profil : une adresse e-mail et un pseudo.
 */
public final class ProfilRss {
    /**
     * The e-mail has no getter, yet it still sets equality, so two profiles with the same
     * pseudonym but different addresses are not equal.
     */
    private final String email;
    private final String pseudo;

    public ProfilRss(String email, String pseudo) {
        this.email = email;
        this.pseudo = pseudo;
    }

    public final String getPseudo() { return pseudo; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProfilRss)) return false;
        var that = (ProfilRss) other;
        if (!Equality.areEqual(this.email, that.email)) return false;
        if (!Equality.areEqual(this.pseudo, that.pseudo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines e-mail then pseudonym with the factor 31, in the same order as equals.
        var result = this.email.hashCode();
        result = 31 * result + this.pseudo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The text form includes the e-mail address next to the pseudonym.
        return "ProfilRss(email=" + this.email + ", pseudo=" + this.pseudo + ")";
    }
}
