/*
 * Immutable outcome of a step, made of a success flag and a required text; getClass throws
 * NullPointerException on a null text. Equality needs the same flag and Intrinsics.areEqual on the texts, and
 * hashCode mixes Boolean.hashCode of the flag with the text hash using 31.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;

/** Résultat d'une étape : réussite et texte associé. */
public final class ResultatEtape {
    private final boolean ok;
    private final String texte;

    public ResultatEtape(boolean ok, String texte) {
        texte.getClass();
        this.ok = ok;
        this.texte = texte;
    }

    public final boolean getOk() {
        return this.ok;
    }

    public final String getTexte() {
        return this.texte;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResultatEtape)) {
            return false;
        } else {
            ResultatEtape autre = (ResultatEtape) other;
            if (this.ok != autre.ok) {
                return false;
            } else {
                return Intrinsics.areEqual(this.texte, autre.texte);
            }
        }
    }

    public int hashCode() {
        int hash = Boolean.hashCode(this.ok) * 31;
        return hash + this.texte.hashCode();
    }

    public String toString() {
        return "ResultatEtape(ok=" + this.ok + ", texte=" + this.texte + ")";
    }
}
