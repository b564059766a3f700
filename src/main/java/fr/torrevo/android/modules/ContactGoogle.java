/*
 * Value object for one contact, holding a name, a list of email strings and a list of phone
 * strings. None of the three may be null. Equality and hash cover all three fields.
 */
package fr.torrevo.android.modules;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactGoogle {
    private final List<String> emails;
    private final String nom;
    private final List<String> telephones;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactGoogle)) {
            return false;
        }
        ContactGoogle contactGoogle = (ContactGoogle) obj;
        // List equality decides the result, so the same emails in a different order make two
        // contacts unequal.
        return Intrinsics.areEqual(this.nom, contactGoogle.nom) && Intrinsics.areEqual(this.emails, contactGoogle.emails) && Intrinsics.areEqual(this.telephones, contactGoogle.telephones);
    }

    public int hashCode() {
        return (((this.nom.hashCode() * 31) + this.emails.hashCode()) * 31) + this.telephones.hashCode();
    }

    public final List<String> getEmails() {
        return this.emails;
    }

    public final String getNom() {
        return this.nom;
    }

    public final List<String> getTelephones() {
        return this.telephones;
    }

    public String toString() {
        String nom = this.nom;
        List<String> emails = this.emails;
        List<String> telephones = this.telephones;
        return "ContactGoogle(nom=" + nom + ", emails=" + emails + ", telephones=" + telephones + ")";
    }

    /**
     * The lists are stored as passed, without copying. A later change to the caller's list
     * therefore shows through the getters and changes hashCode.
     */
    public ContactGoogle(String nom, List<String> emails, List<String> telephones) {
        nom.getClass();
        emails.getClass();
        telephones.getClass();
        this.nom = nom;
        this.emails = emails;
        this.telephones = telephones;
    }
}
