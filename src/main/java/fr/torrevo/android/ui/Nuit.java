/*
 * Singleton holding fixed long constants set at class load; traitMicro and voile are read through
 * the getters ending in _0d7_KjU.
 */
package fr.torrevo.android.ui;

public final class Nuit {
    private Nuit() {}

    public static final Nuit INSTANCE = new Nuit();

    private static final long traitMicro = -60215828036976640L;
    private static final long verre = -7048651991186145280L;
    private static final long bordVerre = 3730594570237378560L;
    private static final long voile = -8355009493045608448L;

    public final long getTraitMicro_0d7_KjU() { return traitMicro; }
    public final long getVoile_0d7_KjU() { return voile; }
}
