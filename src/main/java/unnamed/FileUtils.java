/* Stands for kotlin.io.FilesKt.readText and writeText (UTF-8). */
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Reads and writes whole files as UTF-8 text by handing on to Kotlin's file helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Loads the entire file into memory in one string.
     */
    public static String readText(File fichier) {
        return FilesKt.readText(fichier, Charsets.UTF_8);
    }

    public static void writeText(File fichier, String texte) {
        FilesKt.writeText(fichier, texte, Charsets.UTF_8);
    }
}
