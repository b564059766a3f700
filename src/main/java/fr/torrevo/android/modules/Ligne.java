/*
 * Holds one entry of a merged timeline: a Source, a title, a detail text, a long timestamp quand
 * and a link. LignesTel builds these from files, calls, health summaries and calendar events. All
 * four strings must be non-null. The masked constructor lets a caller omit the link and get an
 * empty string instead. equals, hashCode and toString cover all five fields in the same order.
 */
package fr.torrevo.android.modules;

import unnamed.HashUtils;
import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Ligne {
    private final long quand;
    private final Source source;
    private final String detail;
    private final String lien;
    private final String titre;

    public Ligne(Source source, String titre, String detail, long quand, String lien) {
        // Each getClass call throws NullPointerException at once for a null argument, so a Ligne
        // never holds a null field.
        source.getClass();
        titre.getClass();
        detail.getClass();
        lien.getClass();
        this.source = source;
        this.titre = titre;
        this.detail = detail;
        this.quand = quand;
        this.lien = lien;
    }

    /** Sans lien : le lien est vide. */
    public Ligne(Source source, String titre, String detail, long quand) {
        this(source, titre, detail, quand, "");
    }

    public Ligne(Source source, String titre, String detail, long quand, String lien, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 16 of mask swaps lien for an empty string. LignesTel always passes 16 with a null
        // link, which would fail the check in the five-argument constructor if it reached it.
        this(source, titre, detail, quand, (mask & 16) != 0 ? "" : lien);
    }

    public final Source getSource() {
        return this.source;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final String getDetail() {
        return this.detail;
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
        if (!(other instanceof Ligne)) {
            return false;
        }
        Ligne ligne = (Ligne) other;
        // source is compared by reference, not with equals.
        if (this.source != ligne.source) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titre, ligne.titre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, ligne.detail)) {
            return false;
        }
        if (this.quand != ligne.quand) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lien, ligne.lien)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from source's hash times 31 and folds in titre, detail and quand with factor 31,
        // then adds lien's hash last.
        return this.lien.hashCode() + StringFormatHelper.combineLong(this.quand, HashUtils.combineString(this.detail, HashUtils.combineString(this.titre, this.source.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Ligne(source=");
        sb.append(this.source);
        sb.append(", titre=");
        sb.append(this.titre);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", quand=");
        sb.append(this.quand);
        return StringFormatHelper.appendAndBuild(sb, ", lien=", this.lien, ")");
    }
}
