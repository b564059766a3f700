/*
 * Immutable value for one alarm-panel zone: identifier, name, partition, two nullable flags and
 * two booleans. getEtat turns the nullable open flag and the motion flag into a display label.
 * getCle derives a bypass key from the identifier. equals, hashCode and toString cover all seven
 * fields.
 */
package fr.torrevo.android.modules;

import unnamed.WhenBranches;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Une zone du panneau d'alarme, avec ce que l'on veut en retenir. */
public final class ZoneAlarme {
    public static final int $stable = 0;

    /**
     * exclue and ouverte are nullable Booleans. A null ouverte makes getEtat report an unknown
     * state whatever mouvement holds.
     */
    public ZoneAlarme(String id, String nom, String partition, Boolean exclue, Boolean ouverte, boolean declenche, boolean mouvement) {
        this.id          = id;
        this.nom         = nom;
        this.partition   = partition;
        this.exclue      = exclue;
        this.ouverte     = ouverte;
        this.declenche   = declenche;
        this.mouvement   = mouvement;
    }

    private final String  id;
    private final String  nom;
    private final String  partition;
    private final Boolean exclue;
    private final Boolean ouverte;
    private final boolean declenche;
    private final boolean mouvement;

    /** État de la zone en clair, selon qu'elle est ouverte et qu'elle détecte le mouvement. */
    public final String getEtat() {
        ZoneAlarme zone = this;
        Boolean ouverte = zone.ouverte;
        // Two flags give four labels. Open with motion is "Mouvement" and open without motion is
        // "Ouverte". Closed with motion is "Calme" and closed without motion is "Fermée".
        if (Intrinsics.areEqual(ouverte, Boolean.TRUE)) return zone.mouvement ? "Mouvement" : "Ouverte";
        if (Intrinsics.areEqual(ouverte, Boolean.FALSE)) return zone.mouvement ? "Calme" : "Fermée";
        if (ouverte == null) return "État inconnu";
        // All three values of a Boolean return above, so this branch is not reached.
        WhenBranches.noWhenBranchMatched();
        return null;
    }

    /** Clé de contournement de cette zone, tirée de son identifiant. */
    public final String getCle() {
        ZoneAlarme zone = this;
        String id = zone.id;
        return StringsKt.removeSuffix(StringsKt.substringAfter(id, '.', id), "_contourne");
    }

    public final String getId()        { return id;         }

    public final String getNom()       { return nom;        }

    public final String getPartition() { return partition;  }

    public final Boolean          getExclue()    { return exclue;    }

    public final Boolean          getOuverte()   { return ouverte;   }

    public final boolean           getDeclenche() { return declenche;  }

    public final boolean           getMouvement() { return mouvement;  }

    @Override
    public boolean equals(Object obj) {
        // The strings and the nullable flags go through Intrinsics.areEqual and the two primitives use ==. Two
        // zones are equal only when all seven fields agree.
        if (this == obj) return true;
        if (!(obj instanceof ZoneAlarme)) return false;
        ZoneAlarme e = (ZoneAlarme) obj;
        if (!Intrinsics.areEqual(id, e.id)) return false;
        if (!Intrinsics.areEqual(nom, e.nom)) return false;
        if (!Intrinsics.areEqual(partition, e.partition)) return false;
        if (!Intrinsics.areEqual(exclue, e.exclue)) return false;
        if (!Intrinsics.areEqual(ouverte, e.ouverte)) return false;
        if (declenche != e.declenche) return false;
        return mouvement == e.mouvement;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the same seven fields as equals, so equal zones
        // hash alike. A null exclue or ouverte contributes 0 at its step before the two booleans
        // are folded in.
        int result = id.hashCode();
        result = result * 31 + nom.hashCode();
        result = result * 31 + partition.hashCode();
        result = result * 31 + (exclue == null ? 0 : exclue.hashCode());
        result = result * 31 + (ouverte == null ? 0 : ouverte.hashCode());
        result = result * 31 + Boolean.hashCode(declenche);
        result = result * 31 + Boolean.hashCode(mouvement);
        return result;
    }

    @Override
    public String toString() {
        String id = this.id;
        String nom = this.nom;
        String partition = this.partition;
        Boolean exclue = this.exclue;
        Boolean ouverte = this.ouverte;
        boolean declenche = this.declenche;
        boolean mouvement = this.mouvement;
        // StringBuilder prints a null exclue or ouverte as "null".
        StringBuilder sb = new StringBuilder("ZoneAlarme(id=").append(id).append(", nom=").append(nom).append(", partition=");
        sb.append(partition);
        sb.append(", exclue=");
        sb.append(exclue);
        sb.append(", ouverte=");
        sb.append(ouverte);
        sb.append(", declenche=");
        sb.append(declenche);
        sb.append(", mouvement=");
        sb.append(mouvement);
        sb.append(")");
        return sb.toString();
    }
}
