/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package fr.torrevo.android.moteur;

/**
 * L'identité n'a pas pu être établie ; le message dit pourquoi.
 */
public final class ErreurIdentite extends Exception {
    public ErreurIdentite(String message) {
        super(message);
    }
}
