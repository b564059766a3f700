/*
 * Immutable value pairing a reply text with a mesure string. Both are required: the getClass calls
 * throw NullPointerException on null before any field is set.
 */
package fr.torrevo.android.modules;

import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ReponseProactive {
    private final String texte;
    private final String mesure;

    public ReponseProactive(String texte, String mesure) {
        texte.getClass();
        mesure.getClass();

        this.texte = texte;
        this.mesure = mesure;
    }

    public final String getMesure() {
        return this.mesure;
    }

    public final String getTexte() {
        return this.texte;
    }

    /**
     * Equal only when Intrinsics.areEqual holds for texte and then for mesure. hashCode uses the same two fields
     * as 31 times the texte hash plus the mesure hash.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReponseProactive)) {
            return false;
        } else {
            ReponseProactive autre = (ReponseProactive) other;
            if (!Intrinsics.areEqual(this.texte, autre.texte)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.mesure, autre.mesure);
            }
        }
    }

    public int hashCode() {
        int hash = this.texte.hashCode() * 31;
        return hash + this.mesure.hashCode();
    }

    public String toString() {
        return StringFormatHelper.joinFive("ReponseProactive(texte=", this.texte, ", mesure=", this.mesure, ")");
    }
}
