/*
 * Immutable definition of a zone: a key, a name, a haut flag that getPartition maps to "Haut" or
 * "Bas", and a motion flag. A second constructor applies defaults from a bit mask and then
 * delegates to the main one. equals, hashCode and toString follow all four stored fields.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Définition d'une zone ; [haut] choisit sa partition, « Haut » ou « Bas ». */
public final class ZoneDef {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ZoneDef)) return false;
        ZoneDef e = (ZoneDef) obj;
        if (!Intrinsics.areEqual(cle, e.cle)) return false;
        if (!Intrinsics.areEqual(nom, e.nom)) return false;
        if (haut != e.haut) return false;
        return mouvement == e.mouvement;
    }

    @Override
    public int hashCode() {
        int result = cle.hashCode();
        result = result * 31 + nom.hashCode();
        result = result * 31 + Boolean.hashCode(haut);
        result = result * 31 + Boolean.hashCode(mouvement);
        return result;
    }

    @Override
    public String toString() {
        String cle = this.cle;
        String nom = this.nom;
        boolean haut = this.haut;
        boolean mouvement = this.mouvement;
        StringBuilder sb = new StringBuilder("ZoneDef(cle=").append(cle).append(", nom=").append(nom).append(", haut=");
        sb.append(haut);
        sb.append(", mouvement=");
        sb.append(mouvement);
        sb.append(")");
        return sb.toString();
    }

    /** Valeurs par défaut : les bits 4 et 8 de [masque] remettent [haut] et [mouvement] à faux. */
    public ZoneDef(String cle, String nom, boolean haut, boolean mouvement, int masque, DefaultConstructorMarker marqueur) {
        // Bit 4 forces haut to false and bit 8 forces mouvement to false, whatever was passed. For
        // example, masque 12 gives a "Bas" definition without motion, and masque 0 keeps both
        // arguments. marqueur is not read.
        this(cle, nom, (masque & 4) != 0 ? false : haut, (masque & 8) != 0 ? false : mouvement);
    }

    public ZoneDef(String cle, String nom, boolean haut, boolean mouvement) {
        this.cle      = cle;
        this.nom      = nom;
        this.haut     = haut;
        this.mouvement = mouvement;
    }

    private final String cle;
    private final String nom;
    private final boolean haut;
    private final boolean mouvement;

    public final String getCle() { return cle; }

    public final String getNom() { return nom; }

    public final boolean          getHaut() { return haut; }

    public final boolean          getMouvement() { return mouvement; }

    /**
     * The partition is computed each time rather than stored, so it enters equals and hashCode
     * only through haut.
     */
    public final String          getPartition() { return haut ? "Haut" : "Bas"; }
}
