/*
 * Singleton JNI bridge; the native library "mia" loads with the class, and lancerServeur passes it
 * arguments plus data and files directories.
 */
package fr.torrevo.android.moteur;

/// Point d'entrée JNI vers la bibliothèque native « mia ».
public final class MoteurNatif {
    public static final int $stable = 0;
    public static final MoteurNatif INSTANCE = new MoteurNatif();

    private MoteurNatif() {
    }

    static {
        System.loadLibrary("mia");
    }

    public final native int lancerServeur(String[] args, String dataDir, String filesDir);
}
