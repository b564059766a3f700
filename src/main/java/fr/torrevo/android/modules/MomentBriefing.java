package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/**
 * Briefing moment, morning or evening, each with the French label used in text. The companion
 * picks the moment from an hour of the day.
 */
public enum MomentBriefing {
    MATIN("du matin"),
    SOIR("du soir");

    private final String libelle;

    public static final Companion Companion = new Companion();
    public static MomentBriefing deLHeure(int i) { return Companion.deLHeure(i); }

    MomentBriefing(String libelle) {
        this.libelle = libelle;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    // De 4 h à 15 h (exclu) : « matin », sinon « soir ».
    public static final class Companion {
        private Companion() {
        }

        public final MomentBriefing deLHeure(int i) {
            // Examples: 3 gives SOIR, 4 gives MATIN, 14 gives MATIN, 15 gives SOIR. Any value
            // outside 4–14, including negatives, gives SOIR.
            return 4 <= i && i < 15 ? MATIN : SOIR;
        }
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
