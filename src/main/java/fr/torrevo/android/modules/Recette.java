/*
 * Immutable holder for a recipe: its title, ingredient list and step list. Comparison, hashing and
 * printing cover those three fields.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;
import unnamed.StringFormatHelper;

public final class Recette {
    public static final int $stable = 0;

    private final String titre;

    private final List<String> ingredients;

    private final List<String> etapes;

    /**
     * All three arguments must be non-null. The lists are stored as passed, not copied here, so
     * equality and hash follow whatever the caller's lists contain when called.
     */
    public Recette(String titre, List<String> ingredients, List<String> etapes) {
        titre.getClass();
        ingredients.getClass();
        etapes.getClass();
        this.titre = titre;
        this.ingredients = ingredients;
        this.etapes = etapes;
    }


    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Recette)) {
            return false;
        }
        Recette recette = (Recette) o;
        if (!Equality.equal(this.titre, recette.titre)) {
            return false;
        }
        if (!Equality.equal(this.ingredients, recette.ingredients)) {
            return false;
        }
        if (!Equality.equal(this.etapes, recette.etapes)) {
            return false;
        }
        return true;
    }

    public final List<String> getEtapes() {
        return this.etapes;
    }

    public final List<String> getIngredients() {
        return this.ingredients;
    }

    public final String getTitre() {
        return this.titre;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hash chain over title, ingredients, then steps, matching the fields equals compares.
        // Reordering the steps changes the hash, since List.hashCode depends on order.
        int base = this.titre.hashCode() * 31;
        int avecIngredients = StringFormatHelper.combineHash(this.ingredients, base, 31);
        return this.etapes.hashCode() + avecIngredients;
    }

    @Override // java.lang.Object
    public String toString() {
        String titre = this.titre;
        List<String> ingredients = this.ingredients;
        List<String> etapes = this.etapes;
        return "Recette(titre=" + titre + ", ingredients=" + ingredients + ", etapes=" + etapes + ")";
    }
}
