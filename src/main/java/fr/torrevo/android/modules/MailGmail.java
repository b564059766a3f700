/*
 * Holds one mail summary: an id, a sender, a subject, a short excerpt and a long timestamp quand.
 * All text fields must be non-null. equals compares the five fields in declaration order. hashCode
 * and toString use that same order, so equal mails always hash alike.
 */
package fr.torrevo.android.modules;

import unnamed.HashUtils;
import unnamed.StringBuilderHelper;
import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MailGmail {
    private final String id;
    private final long quand;
    private final String de;
    private final String extrait;
    private final String sujet;

    public MailGmail(String id, String de, String sujet, String extrait, long quand) {
        // getClass on each string throws NullPointerException before anything is assigned, so a
        // partly filled object never exists.
        id.getClass();
        de.getClass();
        sujet.getClass();
        extrait.getClass();
        this.id = id;
        this.de = de;
        this.sujet = sujet;
        this.extrait = extrait;
        this.quand = quand;
    }

    public final String getId() {
        return this.id;
    }

    public final String getDe() {
        return this.de;
    }

    public final String getSujet() {
        return this.sujet;
    }

    public final String getExtrait() {
        return this.extrait;
    }

    public final long getQuand() {
        return this.quand;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MailGmail)) {
            return false;
        }
        MailGmail mailGmail = (MailGmail) other;
        // The id is checked first, yet two mails with the same id are equal only when sender,
        // subject, excerpt and quand also match.
        if (!Intrinsics.areEqual(this.id, mailGmail.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.de, mailGmail.de)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sujet, mailGmail.sujet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extrait, mailGmail.extrait)) {
            return false;
        }
        if (this.quand != mailGmail.quand) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from 31 × id's hash and folds in de, sujet and extrait with factor 31, then adds
        // quand's Long.hashCode without a multiplier.
        return Long.hashCode(this.quand) + HashUtils.combineString(this.extrait, HashUtils.combineString(this.sujet, HashUtils.combineString(this.de, this.id.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("MailGmail(id=");
        sb.append(this.id);
        sb.append(", de=");
        sb.append(this.de);
        sb.append(", sujet=");
        StringBuilderHelper.appendAll(sb, this.sujet, ", extrait=", this.extrait, ", quand=");
        // The timestamp is written as a raw number, giving for example MailGmail(id=…, de=…,
        // sujet=…, extrait=…, quand=…).
        return StringFormatHelper.appendLongAndBuild(sb, this.quand, ")");
    }
}
