/*
 * Kinds of action a rich card can trigger; $ENTRIES is built from values() when the enum loads.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Genre d'action d'une carte riche. */
public enum GenreActionRiche { /** Ouvrir une liste. */
OUVRIR_LISTE,

    /** Chercher sur le web. */
    CHERCHER_WEB,

    /** Ouvrir un lien. */
    LIEN,

    /** Lancer un itinéraire. */
    ITINERAIRE,

    /** Écrire. */
    ECRIRE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
