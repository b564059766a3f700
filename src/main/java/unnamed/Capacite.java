// The capability a chat request needs from Dalvevio (Dalvevio client): text, or vision when a
// message carries images.
package unnamed;

public enum Capacite {
    TEXTE,
    VISION
}
