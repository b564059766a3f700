/*
 * Describes which RSS feed to show: a Genre plus a category number or a radar number that is
 * positive only for the matching genre and 0 otherwise. getCode turns it into a preference string
 * and Companion.lire reads that string back; only "une", "tendances", "moi", "cat:N" and "radar:N"
 * with N above 0 are accepted. Companion.effectif builds on lire and picks a fallback feed when
 * the code is unusable or the personal feeds are not allowed.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

/**
 * Le flux RSS à afficher : un genre et, selon lui, une catégorie ou un radar. Se code en
 * une chaîne ([getCode]) et se relit depuis elle ([Companion.lire]).
 */
public final class FluxRss {

    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    public enum Genre {
        UNE, TENDANCES, MOI, CATEGORIE, RADAR;

        /**
         * $ENTRIES is built from values() once, when the enum is loaded.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public FluxRss(Genre genre, int categorie, int radar) {
        genre.getClass();
        this.genre = genre;
        this.categorie = categorie;
        this.radar = radar;
    }

    private final Genre genre;
    private final int categorie;
    private final int radar;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FluxRss)) return false;
        FluxRss autre = (FluxRss) o;
        if (this.genre != autre.genre) return false;
        if (this.categorie != autre.categorie) return false;
        return this.radar == autre.radar;
    }

    public final int getCategorie() {
        return this.categorie;
    }

    public final int getRadar() {
        return this.radar;
    }

    /** Code de préférence, encodage inverse de [Companion.lire]. */
    public final String getCode() {
        // The first three genres map to fixed words that lire recognises. CATEGORIE and RADAR fall
        // through to the checks below, which join a prefix and the stored number.
        switch (this.genre) {
            case UNE: return "une";
            case TENDANCES: return "tendances";
            case MOI: return "moi";
            default: break; }
        if (this.genre == Genre.CATEGORIE) return "cat:" + this.categorie;
        if (this.genre == Genre.RADAR) return "radar:" + this.radar;
        else {
            // All five genres return earlier, so this branch runs only if Genre gains a constant
            // that is not handled above.
            throw new NoWhenBranchMatchedException();
        }
    }

    public final Genre getGenre() {
        return this.genre;
    }

    @Override
    public int hashCode() {
        // The genre, category and radar are combined in equals order with a multiplier of 31.
        int hache = this.genre.hashCode() * 31;
        hache = (hache + Integer.hashCode(this.categorie)) * 31;
        return Integer.hashCode(this.radar) + hache;
    }

    @Override
    public String toString() {
        return new StringBuilder("FluxRss(genre=").append(this.genre).append(", categorie=")
                .append(this.categorie).append(", radar=").append(this.radar).append(")").toString();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marqueur) {
            this();
        }

        /**
         * A null or unreadable code gives MOI when avecMoi is true and UNE otherwise. A MOI or
         * RADAR feed read while avecMoi is false also falls back to UNE. For example, "radar:3"
         * with false gives UNE, with true gives RADAR 3, and "xyz" with true gives MOI.
         */
        public final FluxRss effectif(String code, boolean avecMoi) {
            FluxRss flux = lire(code);
            if (flux == null) {
                // The mask 6 sets bits 2 and 4, so both numbers are forced to 0.
                return new FluxRss(avecMoi ? Genre.MOI : Genre.UNE, 0, 0, 6, null);
            } else if ((flux.getGenre() == Genre.MOI || flux.getGenre() == Genre.RADAR) && !avecMoi) {
                return new FluxRss(Genre.UNE, 0, 0, 6, null);
            } else return flux;
        }

        private Companion() {
        }

        public final FluxRss lire(String code) {
            if (Intrinsics.areEqual(code, "une")) {
                return new FluxRss(Genre.UNE, 0, 0, 6, null);
            }
            if (Intrinsics.areEqual(code, "tendances")) {
                return new FluxRss(Genre.TENDANCES, 0, 0, 6, null);
            }
            if(Intrinsics.areEqual(code, "moi"))
                return new FluxRss(Genre.MOI, 0, 0, 6, null);
            if(code != null) {
                // The prefix lengths match the substring offsets: "cat:" has 4 characters and
                // "radar:" has 6.
                if(StringsKt.startsWith(code, "cat:", false)) {
                    Number n;
                    n = StringsKt.toIntOrNull(code.substring(4), 10);
                    if(n != null) {
                        // A parsed value of 0 or less is discarded, and the method then reaches
                        // the final null. For example, "cat:0" gives null and "cat:12" gives
                        // CATEGORIE with categorie 12.
                        if(n.intValue() <= 0)
                            n = null;
                        if(n != null) {
                            int intValue = n.intValue();
                            // The mask 4 zeroes only the radar, so the parsed category is kept.
                            return new FluxRss(Genre.CATEGORIE, intValue, 0, 4, null);
                        }
                    }
                } else if(StringsKt.startsWith(code, "radar:", false)) {
                    Number n;
                    n = StringsKt.toIntOrNull(code.substring(6), 10);
                    if(n != null) {
                        if(n.intValue() <= 0)
                            n = null;
                        if(n != null) {
                            int intValue = n.intValue();
                            // The mask 2 zeroes only the category, so the parsed radar is kept.
                            return new FluxRss(Genre.RADAR, 0, intValue, 2, null);
                        }
                    }
                }
            }
            return null;
        }
    }

    /** Bits de [masque] : 2 → catégorie par défaut (0), 4 → radar par défaut (0). */
    public FluxRss(Genre genre, int categorie, int radar, int masque, DefaultConstructorMarker marqueur) {
        this(genre, (masque & 2) != 0 ? 0 : categorie, (masque & 4) != 0 ? 0 : radar);
    }
}
