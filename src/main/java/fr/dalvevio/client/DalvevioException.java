/*
 * An error reported by Dalvevio or by the binding to it: a code (DALVEVIO_ABSENT, NON_AUTORISE,
 * ACCES_REFUSE, EN_TELECHARGEMENT...) that the app sorts on, and a message for the user.
 */
package fr.dalvevio.client;

/** Erreur Dalvevio : un code et un message. */
public class DalvevioException extends Exception {
    private final String code;

    public DalvevioException(String code, String message) {
        super(message);
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
