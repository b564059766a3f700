/*
 * Immutable meal value pairing a dish name with its ingredient list, compared and hashed on both.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;

public final class Repas {

    private final String plat;

    private final List<String> ingredients;

    /**
     * Both arguments must be non-null. The list is kept as passed, so if it is mutable, later
     * changes to it alter equality and hash.
     */
    public Repas(String plat, List<String> ingredients) {
        plat.getClass();
        ingredients.getClass();
        this.plat = plat;
        this.ingredients = ingredients;
    }

    public final List<String> getIngredients() {
        return this.ingredients;
    }

    public final String getPlat() {
        return this.plat;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Repas)) {
            return false;
        }
        Repas repas = (Repas) o;
        if (!Equality.equal(this.plat, repas.plat)) {
            return false;
        }
        if (!Equality.equal(this.ingredients, repas.ingredients)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int base = this.plat.hashCode() * 31;
        // With plat hashing to 1 and an empty ingredient list, whose List.hashCode is 1, the
        // result is 1 * 31 + 1 = 32.
        return this.ingredients.hashCode() + base;
    }

    @Override
    public String toString() {
        String plat = this.plat;
        List<String> ingredients = this.ingredients;
        return "Repas(plat=" + plat + ", ingredients=" + ingredients + ")";
    }
}
