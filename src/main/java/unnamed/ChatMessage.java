// One message of a chat request to Dalvevio (Dalvevio client): its role, its text and its JPEG
// images (the main one first).
package unnamed;

import java.util.List;

public final class ChatMessage {
    private final String role;
    private final String texte;
    private final List<byte[]> images;

    public ChatMessage(String role, String texte, List<byte[]> images) {
        this.role = role;
        this.texte = texte;
        this.images = images;
    }

    public final String getRole() {
        return role;
    }

    public final String getTexte() {
        return texte;
    }

    public final List<byte[]> getImages() {
        return images;
    }
}
