/*
 * Pairs two ik1 callbacks, prendre and choisir; the constructor rejects a null for either with
 * NullPointerException, and getters expose both.
 */
package fr.torrevo.android.ui;

import unnamed.ik1;

public final class SourcesImage {

    private final ik1 prendre;
    private final ik1 choisir;

    public SourcesImage(ik1 prendre, ik1 choisir) {
        prendre.getClass();
        choisir.getClass();
        this.prendre = prendre;
        this.choisir = choisir;
    }

public final ik1 getPrendre() {
        return this.prendre;
    }

public final ik1 getChoisir() {
        return this.choisir;
    }
}
