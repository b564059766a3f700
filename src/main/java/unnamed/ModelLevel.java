// The model level named in the final JSON of a Dalvevio run (Dalvevio client); LEVELS lists its
// constants, each named as the Niveau it stands for.
package unnamed;

public enum ModelLevel {
    LEGER,
    STANDARD,
    LOURD;

    public static final ModelLevel[] LEVELS = values();

    /** Le Niveau du même nom. */
    public final Niveau niveau() {
        return Niveau.valueOf(name());
    }
}
