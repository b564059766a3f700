/*
 * Captures everything the home content needs and, when invoked with a scope and an index, forwards
 * them with the captured values to AccueilKt.AccueilContent. This lets that call travel as a
 * single wk1 object.
 */
package fr.torrevo.android.ui;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.SnackbarHostState;

import fr.torrevo.android.moteur.Disposition;

import java.util.Set;

import androidx.compose.runtime.MutableState;
import unnamed.wk1;
import unnamed.xe0;

public final class AccueilAppel implements wk1 {

    /**
     * Public and final; each is set once in the constructor and passed unchanged on every invoke.
     */
    public final MutableState premierEtat;
    public final Set ensemble;
    public final Disposition disposition;
    public final Context contexte;
    public final RetraitEnAttente retrait;
    public final DonneesCartes donnees;
    public final LazyListScope flux;
    public final MutableState secondEtat;
    public final String nom;
    public final fr.torrevo.android.moteur.Onglet onglet;
    public final MutableState troisiemeEtat;
    public final MutableState quatriemeEtat;
    public final SnackbarHostState etat;

    /**
     * The constructor parameter order differs both from the field order and from the order
     * AccueilContent takes; no argument is null-checked.
     */
    public AccueilAppel(RetraitEnAttente retrait, Context contexte,
                        DonneesCartes donnees, String nom, fr.torrevo.android.moteur.Onglet onglet, MutableState premierEtat,
                        MutableState secondEtat, MutableState troisiemeEtat, Set ensemble, Disposition disposition,
                        LazyListScope flux, SnackbarHostState etat, MutableState quatriemeEtat) {
        this.premierEtat = premierEtat;
        this.ensemble = ensemble;
        this.disposition = disposition;
        this.contexte = contexte;
        this.retrait = retrait;
        this.donnees = donnees;
        this.flux = flux;
        this.secondEtat = secondEtat;
        this.nom = nom;
        this.onglet = onglet;
        this.troisiemeEtat = troisiemeEtat;
        this.quatriemeEtat = quatriemeEtat;
        this.etat = etat;
    }

    @Override
    public final Object invoke(Object premierArg, Object secondArg) {
        // The first argument must be an xe0 and the second an Integer; anything else throws
        // ClassCastException, and a null second argument throws NullPointerException when unboxed.
        xe0 scope = (xe0) premierArg;
        int index = ((Integer) secondArg).intValue();
        // Scope and index are appended after the thirteen captured values.
        return AccueilKt.AccueilContent(this.premierEtat, this.ensemble, this.disposition, this.contexte, this.retrait, this.donnees, this.flux, this.secondEtat, this.nom, this.onglet, this.troisiemeEtat, this.quatriemeEtat, this.etat, scope, index);
    }
}
