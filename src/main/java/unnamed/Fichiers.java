/* Stands for kotlin.io.FilesKt.readText and writeText (UTF-8) under French names. */
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class Fichiers {
    private Fichiers() {
    }

    public static String lireTexte(File fichier) {
        return FilesKt.readText(fichier, Charsets.UTF_8);
    }

    public static void ecrireTexte(File fichier, String texte) {
        FilesKt.writeText(fichier, texte, Charsets.UTF_8);
    }
}
