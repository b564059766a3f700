// A model role that Dalvevio serves at a chosen level (Dalvevio client): the same three roles as
// the app's own models. Kotlin files name it fr.dalvevio.client.RoleDalvevio.
package unnamed;

public enum RoleModele {
    TEXTE,
    VISION,
    VOIX;

    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
