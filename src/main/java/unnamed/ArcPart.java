/*
 * Stands for kotlin.Pair<Float, Color>, one part of the ring of parts as AnneauParts reads it: value =
 * first (the amount), color = second (the boxed colour, read with Color.of). of(pair) makes one from a
 * pair that Kotlin code hands over.
 */
package unnamed;

import java.util.Objects;

import kotlin.Pair;

public final class ArcPart {
    public final Object value;
    public final Object color;

    public ArcPart(Object value, Object color) {
        this.value = value;
        this.color = color;
    }

    public static ArcPart of(Pair<?, ?> paire) {
        return new ArcPart(paire.getFirst(), paire.getSecond());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArcPart && Objects.equals(((ArcPart) other).value, value)
                && Objects.equals(((ArcPart) other).color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, color);
    }
}
