/*
 * Immutable value for one read entity. id, etat and classe are handed to HashUtils.requireAll at
 * construction, while nom may be null. Equality, the hash and toString cover all four fields.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;

/**
 * L'état d'une entité lue : identifiant, état, nom facultatif et classe.
 */
public final class LectureEntite {
    private final String id;
    private final String etat;
    private final String nom;
    private final String classe;

    public LectureEntite(String id, String etat, String nom, String classe) {
        // nom is left out of this call, and it is also the only field given a null guard in
        // hashCode.
        HashUtils.requireAll(id, etat, classe);
        this.id = id;
        this.etat = etat;
        this.nom = nom;
        this.classe = classe;
    }

    public final String getId() { return this.id; }
    public final String getEtat() { return this.etat; }
    public final String getNom() { return this.nom; }
    public final String getClasse() { return this.classe; }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LectureEntite)) {
            return false;
        }
        LectureEntite other = (LectureEntite) object;
        // Fields are compared in declaration order; nom goes through Equality.areEqual like the
        // others.
        if (!Equality.areEqual(this.id, other.id)) { return false; }
        if (!Equality.areEqual(this.etat, other.etat)) { return false; }
        if (!Equality.areEqual(this.nom, other.nom)) { return false; }
        if (!Equality.areEqual(this.classe, other.classe)) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + etat.hashCode();
        // A null nom contributes 0 here, so an entity without a name still hashes without error.
        result = 31 * result + (nom == null ? 0 : nom.hashCode());
        result = 31 * result + classe.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LectureEntite(id=" + id + ", etat=" + etat + ", nom=" + nom + ", classe=" + classe + ")";
    }
}
