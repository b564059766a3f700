/*
 * Holds one mail summary with a subject, sender, excerpt, long timestamp quand and link, and has
 * no id field. All four strings must be non-null. Equality therefore rests on the content and the
 * link together: two mails differing only in lien are distinct. hashCode and toString follow the
 * same field order as equals.
 */
package fr.torrevo.android.modules;

import unnamed.HashUtils;
import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MailMicrosoft {
    private final String de;
    private final String extrait;
    private final String lien;
    private final long quand;
    private final String sujet;

    public MailMicrosoft(String sujet, String de, String extrait, long quand, String lien) {
        // Each getClass call throws NullPointerException for a null argument, so no getter ever
        // returns null.
        sujet.getClass();
        de.getClass();
        extrait.getClass();
        lien.getClass();
        this.sujet = sujet;
        this.de = de;
        this.extrait = extrait;
        this.quand = quand;
        this.lien = lien;
    }

    public final String getSujet() {
        return this.sujet;
    }

    public final String getDe() {
        return this.de;
    }

    public final String getExtrait() {
        return this.extrait;
    }

    public final long getQuand() {
        return this.quand;
    }

    public final String getLien() {
        return this.lien;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MailMicrosoft)) {
            return false;
        }
        MailMicrosoft mailMicrosoft = (MailMicrosoft) other;
        // With no id field, all five fields must match for two mails to be equal.
        if (!Intrinsics.areEqual(this.sujet, mailMicrosoft.sujet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.de, mailMicrosoft.de)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extrait, mailMicrosoft.extrait)) {
            return false;
        }
        if (this.quand != mailMicrosoft.quand) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lien, mailMicrosoft.lien)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from 31 × sujet's hash and folds in de, extrait and quand with factor 31, then
        // adds lien's hash last.
        return this.lien.hashCode() + StringFormatHelper.combineLong(this.quand, HashUtils.combineString(this.extrait, HashUtils.combineString(this.de, this.sujet.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("MailMicrosoft(sujet=");
        sb.append(this.sujet);
        sb.append(", de=");
        sb.append(this.de);
        sb.append(", extrait=");
        sb.append(this.extrait);
        sb.append(", quand=");
        sb.append(this.quand);
        // Produces MailMicrosoft(sujet=…, de=…, extrait=…, quand=…, lien=…) with the link last.
        return StringFormatHelper.appendAndBuild(sb, ", lien=", this.lien, ")");
    }
}
