/*
 * Immutable reply for the phone, made of text, mesure and a list of ElementRiche. All three are
 * required, and getClass calls throw NullPointerException on null. Equality, hashing and toString
 * cover the three fields in that order.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.StringBuilderHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

/** Réponse pour le téléphone : le texte, la mesure et les éléments riches. */
public final class ReponseTel {
    private final String texte;
    private final String mesure;
    private final List<ElementRiche> riche;

    public ReponseTel(String texte, String mesure, List<? extends ElementRiche> riche) {
        texte.getClass();
        mesure.getClass();
        riche.getClass();

        this.texte = texte;
        this.mesure = mesure;
        // The cast only widens the element type of the same list object, which is stored as
        // passed, so later changes to that list show through getRiche.
        this.riche = (List<ElementRiche>) riche;
    }

    /**
     * When bit 4 of masque is set, the given riche is ignored and emptyList() is used. marqueur is never
     * read.
     */
    /** Sans éléments riches, comme l'écrivent les appels Kotlin. */
    public ReponseTel(String texte, String mesure) {
        this(texte, mesure, CollectionsKt.emptyList());
    }

    public ReponseTel(String texte, String mesure, List riche, int masque, DefaultConstructorMarker marqueur) {
        this(texte, mesure, (masque & 4) != 0 ? CollectionsKt.emptyList() : riche);
    }

    public final String getMesure() {
        return this.mesure;
    }

    public final List<ElementRiche> getRiche() {
        return this.riche;
    }

    public final String getTexte() {
        return this.texte;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReponseTel)) {
            return false;
        } else {
            ReponseTel autre = (ReponseTel) other;
            if (!Intrinsics.areEqual(this.texte, autre.texte)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mesure, autre.mesure)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.riche, autre.riche);
            }
        }
    }

    public int hashCode() {
        int hash = this.texte.hashCode() * 31;
        return ((hash + this.mesure.hashCode()) * 31) + this.riche.hashCode();
    }

    public String toString() {
        String texte = this.texte;
        String mesure = this.mesure;
        List<ElementRiche> riche = this.riche;
        return StringBuilderHelper.builderOf("ReponseTel(texte=", texte, ", mesure=", mesure, ", riche=").append(riche).append(")").toString();
    }
}
