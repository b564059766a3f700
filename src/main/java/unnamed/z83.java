/*
 * Stands for androidx.compose.runtime.CompositionLocalMap, the result of the composer's
 * currentCompositionLocalMap. It wraps the real map so that it is also every facade name of that map
 * (CompositionLocalMap, CompositionRef, LocalMap, LocalesComposition, LocauxComposition); get hands
 * on to it, and the updaters (Updater and its other names) give the node the real map.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

public final class z83 implements CompositionLocalMap, CompositionRef, LocalMap, LocalesComposition,
        LocauxComposition {
    /** The real map. */
    public final androidx.compose.runtime.CompositionLocalMap reel;

    public z83(androidx.compose.runtime.CompositionLocalMap reel) {
        this.reel = reel;
    }

    @Override
    public <T> T get(CompositionLocal<T> key) {
        return reel.get(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof z83 ? reel.equals(((z83) other).reel) : reel.equals(other);
    }

    @Override
    public int hashCode() {
        return reel.hashCode();
    }

    @Override
    public String toString() {
        return reel.toString();
    }
}
