/*
 * Defines three model quality tiers, each with a French label and description. fichiers gives the
 * model and projector file names for each role. getNoms gathers these names across all roles.
 * proposee hides the largest tier on devices with less memory, and Companion.pour picks the
 * default tier from total memory.
 */
package fr.torrevo.android.moteur;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import unnamed.FichiersGamme;

public enum Gamme {
    LEGERE("Légère", "Téléphones de moins de 8 Go de mémoire : voix plus compacte."),
    STANDARD("Équilibrée", "Rapide et économe : texte et photo entraînés pour le format compact (QAD)."),
    QUALITE("Qualité maximale", "Modèles en 8 bits : un peu plus justes, plus lents, 6,2 Go et plus de mémoire.");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    private final String libelle;
    private final String description;

    Gamme(String libelle, String description) {
        this.libelle = libelle;
        this.description = description;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    public final boolean proposee(long memoireTotaleOctets) {
        // QUALITE is offered only from 11,000,000,000 bytes of memory, so a device with 8e9 bytes
        // gets false. The other tiers are always offered.
        return this != QUALITE || memoireTotaleOctets >= 11000000000L;
    }

    /**
     * Returns the pair of model file and projector file. TEXTE has a null projector. VOIX chooses
     * by ordinal, so reordering the constants would change which files each tier loads.
     */
    public final FichiersGamme fichiers(Role role) {
        switch (role) {
            case VOIX: {
                if (ordinal() == 0) {
                    return new FichiersGamme( "LFM3-Omni-2B-Q4_0.gguf",  "mmproj-LFM3-Omni-2B-Q4_0.gguf");
                }
                if (ordinal() == 1) {
                    return new FichiersGamme( "LFM3-Omni-2B-Q4_K_M.gguf",  "mmproj-LFM3-Omni-2B-Q8_0.gguf");
                }
                if (ordinal() == 2) {
                    return new FichiersGamme( "LFM3-Omni-2B-Q8_0.gguf",  "mmproj-LFM3-Omni-2B-Q8_0.gguf");
                }
                throw new NoWhenBranchMatchedException();
            }
            case TEXTE: {
                // Only QUALITE uses the 8-bit text model; LEGERE and STANDARD share the QAD one.
                return new FichiersGamme( this == QUALITE ? "LFM3-1.7B-Q8_0.gguf" : "LFM3-1.7B-QAD-Q4_0.gguf",  null);
            }
            case VISION: {
                return new FichiersGamme( this == QUALITE ? "LFM3-VL-2B-Q8_0.gguf" : "LFM3-VL-2B-QAD-Q4_0.gguf",  "mmproj-LFM3-VL-2B-Q8_0.gguf");
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final List<String> getNoms() {
        // Each role's pair from fichiers is gathered into one collection in VOIX, TEXTE, VISION
        // order. For STANDARD and QUALITE, VOIX and VISION both name mmproj-LFM3-…-Q8_0
        // projectors, and TEXTE adds its model alone.
        Iterable<Role> entries = CollectionsKt.listOf(new Role[]{Role.VOIX, Role.TEXTE, Role.VISION});
        Collection<String> feuilles = new ArrayList<>();
        Iterator<Role> it = entries.iterator();
        while (it.hasNext()) {
            Role next = it.next();
            CollectionsKt.addAll(feuilles, fichiers(next));
        }
        return CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.filterNotNull(feuilles)));
    }

    public static final class Companion {
        private Companion() {}

        public final Gamme pour(long memoire) {
            // Never picks QUALITE by default: 8e9 bytes gives STANDARD and 6e9 gives LEGERE.
            return memoire >= 7_000_000_000L ? Gamme.STANDARD : Gamme.LEGERE;
        }
    }
}
