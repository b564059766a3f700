/*
 * An IOException subclass, so it passes through ordinary I/O error handling while keeping the
 * numeric code from the response.
 */
package fr.torrevo.android.moteur;

import java.io.IOException;

/**
 * Une erreur renvoyée par Supabase, avec le code tel que reçu.
 */
public final class ErreurSupabase extends IOException {
    private final int code;

    public ErreurSupabase(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
