/*
 * Converts a list id to and from a "liste:"-prefixed string; id returns null when the prefix is
 * absent or the rest isn't a long, e.g. "liste:42" gives 42.
 */
package fr.torrevo.android.modules;

import unnamed.StringFormatHelper;
import unnamed.StringParsing;
import unnamed.StringPrefixes;

public final class CarteListe {

    public static final CarteListe INSTANCE = new CarteListe();

    private CarteListe() {}

    public final String param(long listeId) {
        return StringFormatHelper.concat("liste:", listeId);
    }

    public final Long id(String param) {
        return StringParsing.startsWith(param, "liste:", false) ? StringParsing.toLongOrNull(StringPrefixes.removePrefix(param, "liste:")) : null;
    }
}
