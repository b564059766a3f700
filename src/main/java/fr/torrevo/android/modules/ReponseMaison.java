/*
 * Exception carrying the numeric code of an error answer; the code is put into the message through
 * StringFormatHelper.joinNumber and stays readable through getCode.
 */
package fr.torrevo.android.modules;

import unnamed.StringFormatHelper;

/** Home Assistant a répondu par une erreur, avec son code. */
public final class ReponseMaison extends IllegalStateException {
    private final int code;

    public ReponseMaison(int code) {
        super(StringFormatHelper.joinNumber("Home Assistant répond ", code));

        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
