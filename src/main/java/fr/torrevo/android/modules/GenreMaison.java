/*
 * Categories of home-automation devices. Each carries the French heading of the group it appears
 * under, read through getGroupe.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenreMaison { BASCULE("Lumières et prises"),
/** Lance une scène ou un script. */
LANCER("Scènes et scripts"),
VOLET("Volets et stores"),
MEDIA("Lecteurs"),
CAMERA("Caméras"),
CAPTEUR("Capteurs et états");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

GenreMaison(String groupe) {
        this.groupe = groupe;
    }

    private final String groupe;

    public final String getGroupe() {
        return this.groupe;
    }
}
