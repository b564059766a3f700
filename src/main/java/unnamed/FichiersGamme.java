// Stands for the kotlin.Pair of a tier's model files for a role (Gamme.fichiers), read as
// principal (first) and mmproj (second, or null).
package unnamed;

public final class FichiersGamme {
    public final Object principal;
    public final Object mmproj;

    public FichiersGamme(z53<?, ?> paire) {
        this.principal = paire.f;
        this.mmproj = paire.g;
    }
}
