/*
 * An immutable settings summary: a gamme string, a list of Role servers, several counts and three
 * flags. Nothing is computed; the constructor checks and stores the values and each getter reads
 * one back.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.moteur.Role;

import java.util.List;

final class ResumesReglages {

    private final String gamme;
    private final int prets;
    private final List<Role> serveurs;
    private final int nAccueil;
    private final int nVolet;
    private final int colonnesPlie;
    private final int colonnesDeplie;
    private final boolean compactes;
    private final boolean voixHaute;
    private final boolean voixLfm;
    private final int fiche;

    public ResumesReglages(String gamme, int prets, List<? extends Role> serveurs, int nAccueil,
                           int nVolet, int colonnesPlie, int colonnesDeplie, boolean compactes,
                           boolean voixHaute, boolean voixLfm, int fiche) {
        // getClass() on gamme and serveurs throws NullPointerException at construction when either
        // is null; the int and boolean arguments are primitives and need no check.
        gamme.getClass();
        serveurs.getClass();
        this.gamme = gamme;
        this.prets = prets;
        // The list is kept by reference after an unchecked cast from List<? extends Role>, so a
        // caller that later changes that list also changes what getServeurs returns.
        this.serveurs = (List<Role>) serveurs;
        this.nAccueil = nAccueil;
        this.nVolet = nVolet;
        this.colonnesPlie = colonnesPlie;
        this.colonnesDeplie = colonnesDeplie;
        this.compactes = compactes;
        this.voixHaute = voixHaute;
        this.voixLfm = voixLfm;
        this.fiche = fiche;
    }

public final String getGamme() {
        return this.gamme;
    }

public final int getPrets() {
        return this.prets;
    }

public final List<Role> getServeurs() {
        return this.serveurs;
    }

public final int getNAccueil() {
        return this.nAccueil;
    }

public final int getNVolet() {
        return this.nVolet;
    }

public final int getColonnesPlie() {
        return this.colonnesPlie;
    }

public final int getColonnesDeplie() {
        return this.colonnesDeplie;
    }

public final boolean getCompactes() {
        return this.compactes;
    }

public final boolean getVoixHaute() {
        return this.voixHaute;
    }

public final boolean getVoixLfm() {
        return this.voixLfm;
    }

public final int getFiche() {
        return this.fiche;
    }
}
