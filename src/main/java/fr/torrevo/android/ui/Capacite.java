/*
 * Lists five capabilities, each with a display title and the permission or access it needs. The
 * constructor takes the title first, so the second string of each constant is droit. getEntries
 * returns the EnumEntries built once in the static block from all five constants, in declaration order.
 */
package fr.torrevo.android.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Capacite {
    PARLER("Parler et écouter", "Micro"),
    PHOTO("Regarder des photos", "Appareil photo"),
    NOTIFICATIONS("Résumer mes notifications", "Accès aux notifications"),
    MAILS("Lire et ranger mes mails", "Mails de Gmail et Outlook, par leurs notifications"),
    MAISON("Piloter la maison", "Home Assistant");
    
    private static final EnumEntries ENTRIES;
    private final String droit;
    private final String titre;
    
    Capacite(String titre, String droit) {
        this.titre = titre;
        this.droit = droit;
    }
    
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
    
    public final String getDroit() {
        return this.droit;
    }
    
    public final String getTitre() {
        return this.titre;
    }
    
    static {
        Capacite[] toutes = new Capacite[] { PARLER, PHOTO, NOTIFICATIONS, MAILS, MAISON };
        ENTRIES = EnumEntriesKt.enumEntries(toutes);
    }
}
