/*
 * Holds six fixed 64-bit color values in a singleton and maps battery and urgency levels to three
 * of them. CRITIQUE and the CORAIL urgency share one color, BAS and AMBRE share another, and BON
 * maps to VERT. CYAN and INDIGO_CLAIR are reachable only through their getters.
 */
package fr.torrevo.android.ui.graphiques;

import fr.torrevo.android.ui.graphiques.CalculsGraphiques.Urgence;

import unnamed.Exceptions;

/**
 * Couleurs primitives de l'application, sous forme de couleurs 64 bits,
 * et leur correspondance avec les niveaux de batterie et d'urgence.
 */
public final class PaletteMia {
    public static final PaletteMia INSTANCE = new PaletteMia();
    private static final long CORAIL;
    private static final long AMBRE;
    private static final long LAVANDE;
    private static final long CYAN;
    private static final long VERT;
    private static final long INDIGO_CLAIR;

    public final long getAMBRE_0d7_KjU() {
        return PaletteMia.AMBRE;
    }

    public final long getCORAIL_0d7_KjU() {
        return PaletteMia.CORAIL;
    }

    public final long getCYAN_0d7_KjU() {
        return PaletteMia.CYAN;
    }

    public final long getINDIGO_CLAIR_0d7_KjU() {
        return PaletteMia.INDIGO_CLAIR;
    }

    public final long getLAVANDE_0d7_KjU() {
        return PaletteMia.LAVANDE;
    }

    public final long getVERT_0d7_KjU() {
        return PaletteMia.VERT;
    }

    private PaletteMia() {
    }

    /**
     * Maps each level to a color. A null niveau throws NullPointerException from the switch, and a
     * constant outside the three cases goes to Exceptions.noWhenBranchMatched.
     */
    public final long batterie_vNxB06k(NiveauBatterie niveau) {
        switch (niveau) {
            case CRITIQUE:
                return PaletteMia.CORAIL;
            case BAS:
                return PaletteMia.AMBRE;
            case BON:
                return PaletteMia.VERT;
            default:
                Exceptions.noWhenBranchMatched();
                return 0L;
        }
    }

    /**
     * Couleur associée au niveau d'urgence.
     */
    public final long urgence_vNxB06k(Urgence urgence) {
        // Works like batterie: the three urgency constants map to the like-named colors, a null
        // argument fails in the switch, and other constants go to Exceptions.noWhenBranchMatched.
        switch (urgence) {
            case CORAIL:
                return CORAIL;
            case AMBRE:
                return AMBRE;
            case LAVANDE:
                return LAVANDE;
            default:
                Exceptions.noWhenBranchMatched();
                return 0L;
        }
    }

    static {
        // Assigned once during class initialization and never changed afterwards; the getters
        // return these raw longs unchanged.
        CORAIL = -81801947119616L;
        AMBRE = -50053548867584L;
        LAVANDE = -16400319734874112L;
        CYAN = -36071716627152896L;
        VERT = -31837802291265536L;
        INDIGO_CLAIR = -31950712686510080L;
    }
}
