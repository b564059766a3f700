// The model level Dalvevio serves for a role (Dalvevio client). Kotlin files name it
// fr.dalvevio.client.NiveauDalvevio.
package unnamed;

public enum Niveau {
    LEGER,
    STANDARD,
    LOURD
}
