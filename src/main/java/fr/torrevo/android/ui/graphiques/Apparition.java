/*
 * Pairs a modifier with an Animatable progress; getValeur reads the current progress as a float, which
 * the ring drawers multiply into sweeps and start angles.
 */
package fr.torrevo.android.ui.graphiques;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.Modifier;

public final class Apparition {
    private final Modifier modifier;
    private final Animatable progression;

    public Apparition(Animatable progression, Modifier modifier) {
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
