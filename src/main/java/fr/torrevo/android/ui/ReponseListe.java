/*
 * Holds an answer shaped as a list: the text, what was measured, and optionally something to open
 * and an action, compared and hashed field by field.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.Action;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.MarqueurConstructeur;
import unnamed.StringBuilderKt;

/** Réponse en forme de liste : le texte, ce qui est mesuré, et au besoin quoi ouvrir et une action. */
public final class ReponseListe {
    private final String texte;
    private final String mesure;
    private final String ouvrir;
    private final Action action;
    /**
     * The stability flag comes from Action alone, the only field that is not a String.
     */
    public static final int $stable = Action.$stable;

    /**
     * texte and mesure must be non-null, as getClass checks; ouvrir and action may be null.
     */
    public ReponseListe(String texte, String mesure, String ouvrir, Action action) {
        texte.getClass();
        mesure.getClass();
        this.texte = texte;
        this.mesure = mesure;
        this.ouvrir = ouvrir;
        this.action = action;
    }

    /**
     * Default-argument constructor: the bit worth 2 replaces mesure with "listes du téléphone",
     * the bit worth 4 sets ouvrir to null, and the bit worth 8 sets action to null. For example,
     * masque 6 keeps texte and action but uses the default mesure and no ouvrir.
     */
    public ReponseListe(String texte, String mesure, String ouvrir, Action action, int masque, MarqueurConstructeur marqueur) {
        this(texte, (masque & 2) != 0 ? "listes du téléphone" : mesure, (masque & 4) != 0 ? null : ouvrir, (masque & 8) != 0 ? null : action);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReponseListe)) {
            return false;
        }
        ReponseListe reponseListe = (ReponseListe) other;
        if (!Equality.egaux(this.texte, reponseListe.texte)) {
            return false;
        }
        if (!Equality.egaux(this.mesure, reponseListe.mesure)) {
            return false;
        }
        if (!Equality.egaux(this.ouvrir, reponseListe.ouvrir)) {
            return false;
        }
        if (!Equality.egaux(this.action, reponseListe.action)) {
            return false;
        }
        return true;
    }

    public final Action getAction() {
        return this.action;
    }

    public final String getMesure() {
        return this.mesure;
    }

    public final String getOuvrir() {
        return this.ouvrir;
    }

    public final String getTexte() {
        return this.texte;
    }

    @Override
    public int hashCode() {
        // Starts from texte's hash times 31, folds in mesure with HashUtils.hacherTexte, then adds
        // ouvrir and multiplies by 31, with 0 standing for each null optional field.
        int result = HashUtils.hacherTexte(this.mesure, this.texte.hashCode() * 31, 31);
        String ouvrir = this.ouvrir;
        int result2 = (result + (ouvrir == null ? 0 : ouvrir.hashCode())) * 31;
        Action action = this.action;
        return result2 + (action != null ? action.hashCode() : 0);
    }

    @Override
    public String toString() {
        String texte = this.texte;
        String mesure = this.mesure;
        String ouvrir = this.ouvrir;
        Action action = this.action;
        return StringBuilderKt.debutTexte("ReponseListe(texte=", texte, ", mesure=", mesure, ", ouvrir=").append(ouvrir).append(", action=").append(action).append(")").toString();
    }
}
