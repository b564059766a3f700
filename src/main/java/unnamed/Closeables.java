/*
 * Holds what its callers take from three places: kotlin.ranges.RangesKt (coerceIn and borner =
 * coerceIn, until and jusqua = until, plage = rangeTo), kotlin.io.CloseableKt.closeFinally
 * (closeAfter too), and androidx.compose.runtime.SnapshotStateKt.mutableStateOf (etatMutable, wrapped
 * like the other facade states).
 */
package unnamed;

import java.io.Closeable;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public final class Closeables {

    private Closeables() {
    }

    public static int coerceIn(int valeur, int minimum, int maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    public static long coerceIn(long valeur, long minimum, long maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    public static float coerceIn(float valeur, float minimum, float maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    public static int borner(int valeur, int minimum, int maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    public static IntRange until(int debut, int fin) {
        return new IntRange(RangesKt.until(debut, fin));
    }

    public static IntRange jusqua(int debut, int fin) {
        return new IntRange(RangesKt.until(debut, fin));
    }

    /** debut..fin, both ends included. */
    public static IntRange plage(int debut, int fin) {
        return new IntRange(new kotlin.ranges.IntRange(debut, fin));
    }

    public static void closeFinally(Closeable ressource, Throwable cause) {
        CloseableKt.closeFinally(ressource, cause);
    }

    public static void closeAfter(Closeable ressource, Throwable cause) {
        CloseableKt.closeFinally(ressource, cause);
    }

    /** The real state wrapped as gb4.Reel, so that its callers can hold it as an EtatMutable. */
    public static gb4.Reel etatMutable(Object valeur) {
        return gb4.of(SnapshotStateKt.mutableStateOf(valeur, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
