// A piece of generated text in a Dalvevio chat stream (Dalvevio client).
package unnamed;

public final class Chunk {
    private final String texte;

    public Chunk(String texte) {
        this.texte = texte;
    }

    public final String getTexte() {
        return texte;
    }
}
