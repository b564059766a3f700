/*
 * Pairs a modifier with a Progress source; getValeur reads the current progress as a float, which
 * the ring drawers multiply into sweeps and start angles.
 */
package fr.torrevo.android.ui.graphiques;

import unnamed.Modifier;
import unnamed.Progress;

public final class Apparition {
    private final Modifier modifier;
    private final Progress progression;

    public Apparition(Progress progression, Modifier modifier) {
        this.progression = progression;
        this.modifier = modifier;
    }

    public final Modifier getModifier() {
        return this.modifier;
    }

    public final float getValeur() {
        return ((Number) this.progression.getValue()).floatValue();
    }

}
