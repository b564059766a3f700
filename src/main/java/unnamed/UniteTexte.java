/*
 * Stands for androidx.compose.ui.unit.TextUnit boxed (a value class): new UniteTexte(packed) =
 * box-impl, valeur = the packed value, valeurDe = getValue-impl (the float in the low 32 bits).
 */
package unnamed;

public final class UniteTexte {
    public final long valeur;

    public UniteTexte(long valeur) {
        this.valeur = valeur;
    }

    public static float valeurDe(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UniteTexte && ((UniteTexte) other).valeur == valeur;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(valeur);
    }
}
