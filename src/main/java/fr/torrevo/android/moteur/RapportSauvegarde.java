/*
 * Holds the per-module outcome map of one backup cycle and derives figures from it on demand. Each
 * counter walks the map values and keeps those of one IssueModule subtype, getConflits keeps the
 * conflicting modules, getReseau looks for network errors, and resume passes the four counts to
 * SauvegardeLogique.resume. Nothing is cached, so every getter rescans the map.
 */
package fr.torrevo.android.moteur;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.Equality;
import unnamed.ListUtils;

/** Bilan d'un cycle de sauvegarde, module par module. */
public final class RapportSauvegarde {
    private final Map<ModuleSauvegarde, IssueModule> issues;

    public RapportSauvegarde(Map<ModuleSauvegarde, ? extends IssueModule> issues) {
        // A null map fails here with a NullPointerException. The map itself is stored, not a copy,
        // so later changes made by the caller show through every getter.
        issues.getClass();
        this.issues = (Map<ModuleSauvegarde, IssueModule>) issues;
    }

    /**
     * Two reports are equal when their maps are equal, and hashCode uses the same map, so the two
     * stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RapportSauvegarde)) return false;
        RapportSauvegarde that = (RapportSauvegarde) o;
        if (!Equality.areEqual(this.issues, that.issues)) return false;
        return true;
    }

    public final Set<ModuleSauvegarde> getConflits() {
        Map<ModuleSauvegarde, IssueModule> toutes = this.issues;
        // Insertion-ordered, so the returned set follows the iteration order of the issues map;
        // only keys whose outcome is a Conflit are kept.
        LinkedHashMap conflits = new LinkedHashMap();
        for (Object objet : toutes.entrySet()) {
            Map.Entry entree = (Map.Entry) objet;
            Object issue = ((IssueModule) entree.getValue());
            boolean enConflit = issue instanceof IssueModule.Conflit;
            if (enConflit) {
                conflits.put(entree.getKey(), entree.getValue());
            }
        }
        return conflits.keySet();
    }

    public final int getEnvoyes() {
        Iterable valeurs = (Iterable) this.issues.values();
        boolean z = valeurs instanceof Collection;
        int nombre = 0;
        // An empty map returns 0 straight away, without creating an iterator.
        if (z && ((Collection) valeurs).isEmpty()) {
            return 0;
        }
        Iterator iterateur = valeurs.iterator();
        while (iterateur.hasNext()) {
            Object element = (Object) iterateur.next();
            // The count goes up only for Envoye values; if it ever wraps past Integer.MAX_VALUE to
            // a negative number, ListUtils.throwCountOverflow is called.
            if ((element instanceof IssueModule.Envoye) && (nombre = nombre + 1) < 0) {
                ListUtils.throwCountOverflow();
                throw null;
            }
        }
        return nombre;
    }

    public final int getErreurs() {
        Iterable valeurs = (Iterable) this.issues.values();
        boolean z = valeurs instanceof Collection;
        int nombre = 0;
        if (z && ((Collection) valeurs).isEmpty()) {
            return 0;
        }
        Iterator iterateur = valeurs.iterator();
        while (iterateur.hasNext()) {
            Object element = (Object) iterateur.next();
            if ((element instanceof IssueModule.Erreur) && (nombre = nombre + 1) < 0) {
                ListUtils.throwCountOverflow();
                throw null;
            }
        }
        return nombre;
    }

    public final int getInchanges() {
        Iterable valeurs = (Iterable) this.issues.values();
        boolean z = valeurs instanceof Collection;
        int nombre = 0;
        if (z && ((Collection) valeurs).isEmpty()) {
            return 0;
        }
        Iterator iterateur = valeurs.iterator();
        while (iterateur.hasNext()) {
            Object element = (Object) iterateur.next();
            if ((element instanceof IssueModule.Inchange) && (nombre = nombre + 1) < 0) {
                ListUtils.throwCountOverflow();
                throw null;
            }
        }
        return nombre;
    }

    public final Map<ModuleSauvegarde, IssueModule> getIssues() {
        return this.issues;
    }

    public final boolean getReseau() {
        Iterable valeurs = (Iterable) this.issues.values();
        boolean z = valeurs instanceof Collection;
        boolean z2 = false;
        if (z && ((Collection) valeurs).isEmpty()) {
            return false;
        }
        Iterator iterateur = valeurs.iterator();
        while (true) {
            if (!iterateur.hasNext()) {
                break;
            }
            Object element = (Object) iterateur.next();
            // Stops at the first Erreur whose getReseau is true. Other outcomes and non-network
            // errors leave the result false, as does an empty map.
            if ((element instanceof IssueModule.Erreur) && ((IssueModule.Erreur) element).getReseau()) {
                z2 = true;
                break;
            }
        }
        return z2;
    }

    @Override
    public int hashCode() {
        return this.issues.hashCode();
    }

    public final String resume() {
        // Example: outcomes {A: Envoye, B: Conflit, C: Erreur} give resume(1, 0, 1, 1), in the
        // order sent, unchanged, conflicts, errors.
        SauvegardeLogique sauvegardeLogique = SauvegardeLogique.INSTANCE;
        int envoyes = getEnvoyes();
        int inchanges = getInchanges();
        int size = getConflits().size();
        int erreurs = getErreurs();
        return sauvegardeLogique.resume(envoyes, inchanges, size, erreurs);
    }

    @Override
    public String toString() {
        return "RapportSauvegarde(issues=" + this.issues + ")";
    }
}
