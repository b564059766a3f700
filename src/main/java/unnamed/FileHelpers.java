/* Stands for kotlin.io.FilesKt.writeBytes. */
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * Writes the byte array to the file, creating it if absent and replacing any earlier content.
 */
public final class FileHelpers {
    private FileHelpers() {
    }

    public static void writeBytes(File fichier, byte[] octets) {
        FilesKt.writeBytes(fichier, octets);
    }
}
