/*
 * Checked exception carrying a message plus a sessionExpiree flag that callers read through
 * getSessionExpiree.
 */
package fr.torrevo.android.modules;

import unnamed.ConstructorMarker;

public final class ErreurRss extends Exception {
    private final boolean sessionExpiree;

    public ErreurRss(String message, boolean sessionExpiree) {
        super(message);
        this.sessionExpiree = sessionExpiree;
    }

    public ErreurRss(String message) {
        this(message, false);
    }

    public final boolean getSessionExpiree() {
        return this.sessionExpiree;
    }

    /**
     * Default-argument constructor: bit value 2 of i forces sessionExpiree to false; marker is
     * never read.
     */
    public ErreurRss(String message, boolean sessionExpiree, int i, ConstructorMarker marker) {
        this(message, (i & 2) != 0 ? false : sessionExpiree);
    }
}
