/*
 * Holds one proposal to show: a card from the motor, its title and an optional settings module,
 * compared and hashed as a value.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModuleMia;
import fr.torrevo.android.moteur.Carte;

import unnamed.Equality;
import unnamed.HashUtils;

/** Une carte du moteur, le titre affiché et le module de réglages associé, s'il y en a un. */
public final class Proposition {
    private final Carte carte;
    private final String titre;
    private final ModuleMia module;

    /**
     * carte and titre must be non-null, because getClass throws NullPointerException on null;
     * module may be null.
     */
    public Proposition(Carte carte, String titre, ModuleMia moduleMia) {
        carte.getClass();
        titre.getClass();
        this.carte = carte;
        this.titre = titre;
        this.module = moduleMia;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Proposition)) {
            return false;
        }
        Proposition proposition = (Proposition) other;
        if (!Equality.egaux(this.carte, proposition.carte)) {
            return false;
        }
        if (!Equality.egaux(this.titre, proposition.titre)) {
            return false;
        }
        // The module is compared by identity, not through Equality.egaux, unlike the two other
        // fields.
        if (this.module == proposition.module) {
            return true;
        }
        return false;
    }

    public final Carte getCarte() {
        return this.carte;
    }

    public final ModuleMia getModule() {
        return this.module;
    }

    public final String getTitre() {
        return this.titre;
    }

    @Override
    public int hashCode() {
        // Starts from carte's hash times 31, folds in titre through HashUtils.hacherTexte, then
        // adds the module's hash, or 0 when there is none.
        int result = HashUtils.hacherTexte(this.titre, this.carte.hashCode() * 31, 31);
        ModuleMia moduleMia = this.module;
        return result + (moduleMia == null ? 0 : moduleMia.hashCode());
    }

    @Override
    public String toString() {
        return "Proposition(carte=" + this.carte + ", titre=" + this.titre + ", module=" + this.module + ")";
    }
}
