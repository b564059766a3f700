/*
 * The draw block of the clock dial (AnimationsKt): given the draw scope, it draws the dial and both
 * hands from the captured colours, appearance and angles (AnimationsKt.drawClockDial). A real draw
 * scope is wrapped in the facade one (z11).
 */
package unnamed;

import fr.torrevo.android.ui.graphiques.Apparition;

import kotlin.jvm.functions.Function1;

public final class bk implements Function1 {
    private final long heureColor;
    private final Object apparition;
    private final float angleHeures;
    private final float angleMinutes;
    private final long minuteColor;

    public bk(long heureColor, Object apparition, float angleHeures, float angleMinutes, long minuteColor) {
        this.heureColor = heureColor;
        this.apparition = apparition;
        this.angleHeures = angleHeures;
        this.angleMinutes = angleMinutes;
        this.minuteColor = minuteColor;
    }

    @Override
    public Object invoke(Object scope) {
        return fr.torrevo.android.ui.graphiques.AnimationsKt.drawClockDial(heureColor, (Apparition) apparition,
                angleHeures, angleMinutes, minuteColor,
                scope instanceof z11 ? (z11) scope : z11.of((androidx.compose.ui.graphics.drawscope.DrawScope) scope));
    }
}
