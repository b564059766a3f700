/*
 * Lists the settings sections in declaration order, each with a display title, a drawable icon,
 * and two long values stored as fond and trait.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Rubrique {

    /**
     * The fourth argument is stored as trait; INTELLIGENCE and CONFIDENTIALITE share the same
     * trait value but have different fond values.
     */
    INTELLIGENCE("Intelligence", R.drawable.ic_etincelle, 0xFF3A2D8FL, 0xFFC5BBFFL),
    ECRAN("Écran et affichage", R.drawable.ic_ecran, 0xFF164B63L, 0xFF7FD8F7L),
    CARTES("Cartes et widgets", R.drawable.ic_accueil, 0xFF4A3F1AL, 0xFFFFD08AL),
    VOIX("Voix et conversation", R.drawable.ic_volume, 0xFF5A2E22L, 0xFFFFB59AL),
    FICHE("Ma fiche", R.drawable.ic_etoile, 0xFF1E4A3DL, 0xFF9BE8C8L),
    MODULES("Modules et comptes", R.drawable.ic_prise, 0xFF4A1F3AL, 0xFFF7A8D0L),
    CONFIDENTIALITE("Confidentialité", R.drawable.ic_cadenas, 0xFF2E285CL, 0xFFC5BBFFL);

    /**
     * Built once from values() when the enum class initialises, so getEntries returns this same
     * object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String titre;
    private final int icone;
    private final long fond;
    private final long trait;

    Rubrique(String titre, int icone, long fond, long trait) {
        this.titre = titre;
        this.icone = icone;
        this.fond = fond;
        this.trait = trait;
    }

public final String getTitre() {
        return this.titre;
    }

public final int getIcone() {
        return this.icone;
    }

public final long getFond() {
        return this.fond;
    }

public final long getTrait() {
        return this.trait;
    }
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
