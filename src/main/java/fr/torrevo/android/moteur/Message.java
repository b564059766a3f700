/*
 * Immutable conversation turn: a role, a text, an optional main JPEG image and a list of extra
 * images. Mia builds these turns, and DalvevioLogique.messages converts them for Dalvevio, placing the
 * main image first. The mask constructor fills in defaults for the image fields.
 */
package fr.torrevo.android.moteur;

import java.util.Arrays;
import java.util.List;

import unnamed.DefaultConstructorMarker;
import unnamed.EmptyList;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;

/**
 * Un message de conversation envoyé au moteur IA : rôle, texte, image JPEG facultative
 * et images supplémentaires.
 */

public final class Message {

    private final String role;

    private final String texte;

    private final byte[] imageJpeg;

    /**
     * Images supplémentaires du tour ; vide si une seule image.
     */
    
    private final List<byte[]> autresImages;

    public Message(String role, String texte, byte[] imageJpeg, List<byte[]> autresImages) {
        // Each getClass call throws NullPointerException early when role, texte or autresImages is
        // null. imageJpeg alone may be null.
        role.getClass();
        texte.getClass();
        autresImages.getClass();
        this.role = role;
        this.texte = texte;
        this.imageJpeg = imageJpeg;
        this.autresImages = autresImages;
    }

    public Message(String role, String texte, byte[] imageJpeg, List autresImages, int masque, DefaultConstructorMarker marqueur) {
        // Mask bit 4 replaces imageJpeg with null, and bit 8 replaces autresImages with the empty
        // list. role and texte are always taken as given, and the marker is ignored.
        this(role, texte, (masque & 4) != 0 ? null : imageJpeg, (masque & 8) != 0 ? EmptyList.INSTANCE : autresImages);
    }

    public Message(String role, String texte) {
        this(role, texte, null, null, 12, null);
    }

    public Message(String role, String texte, byte[] imageJpeg) {
        this(role, texte, imageJpeg, null, 8, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message message = (Message) o;
        if (!Equality.areEqual(role, message.role)) {
            return false;
        }
        if (!Equality.areEqual(texte, message.texte)) {
            return false;
        }
        if (!Equality.areEqual(imageJpeg, message.imageJpeg)) {
            return false;
        }
        if (!Equality.areEqual(autresImages, message.autresImages)) {
            return false;
        }
        return true;
    }

    public List<byte[]> getAutresImages() {
        return autresImages;
    }

    public byte[] getImageJpeg() {
        return imageJpeg;
    }

    public String getRole() {
        return role;
    }

    public String getTexte() {
        return texte;
    }

    @Override
    public int hashCode() {
        int i = role.hashCode() * 31;
        int d = HashUtils.mixHash(texte, i, 31);
        // The main image is hashed by content through Arrays.hashCode, with 0 when there is none.
        int i1 = (d + (imageJpeg == null ? 0 : Arrays.hashCode(imageJpeg))) * 31;
        return autresImages.hashCode() + i1;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the image bytes one by one, or prints "null" when there is no
        // image.
        String s = Arrays.toString(imageJpeg);
        return StringBuilderKt.builderOf("Message(role=", role, ", texte=", texte, ", imageJpeg=").append(s)
                .append(", autresImages=").append(autresImages).append(")").toString();
    }
}
