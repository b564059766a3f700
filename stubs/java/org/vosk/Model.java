/*
 * Stand-in for org.vosk.Model of Vosk (com.alphacephei:vosk), whose recogniser needs a model that no
 * registry serves: the members HeyMiaService calls. It reads no model file: opening a folder that
 * does not exist fails as the library's does, and the Recognizer made on it hears what the voice
 * stand-in says (see Recognizer).
 */
package org.vosk;

import java.io.File;
import java.io.IOException;

public class Model implements AutoCloseable {

    private final String chemin;

    public Model(String path) throws IOException {
        if (path == null || !new File(path).isDirectory()) {
            throw new IOException("Failed to create a model");
        }
        this.chemin = path;
    }

    /** Le dossier du modèle. */
    String chemin() {
        return chemin;
    }

    @Override
    public void close() {
    }
}
