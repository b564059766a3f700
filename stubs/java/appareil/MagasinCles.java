// Stand-in for the device's AndroidKeyStore (a device part Robolectric lacks): a JCA provider named
// "AndroidKeyStore" with a KeyStore that keeps secret keys in memory by alias and an AES
// KeyGenerator that stores the key it makes under the alias of its KeyGenParameterSpec, as
// moteur/CoffreCles uses them. The run registers it through stubs/run/securite.properties
// (java.security.properties, written by stubs/start.sh); no app code names it.
package appareil;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class MagasinCles extends Provider {
    /**
     * Keys are held only in this static in-memory map, shared by every instance and lost when the
     * JVM exits, unlike a device keystore, which keeps them.
     */
    static final Map<String, Key> CLES = new ConcurrentHashMap<>();

    public MagasinCles() {
        super("AndroidKeyStore", "1.0", "Magasin de clés de l'appareil (stand-in)");
        put("KeyStore.AndroidKeyStore", Magasin.class.getName());
        put("KeyGenerator.AES", Generateur.class.getName());
    }

    public static final class Magasin extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] motDePasse) { return CLES.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key cle, char[] motDePasse, Certificate[] chaine) { CLES.put(alias, cle); }
        @Override public void engineSetKeyEntry(String alias, byte[] cle, Certificate[] chaine) { CLES.put(alias, new SecretKeySpec(cle, "AES")); }
        @Override public void engineSetCertificateEntry(String alias, Certificate certificat) {}
        @Override public void engineDeleteEntry(String alias) { CLES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(CLES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return CLES.containsKey(alias); }
        @Override public int engineSize() { return CLES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return CLES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate certificat) { return null; }
        @Override public void engineStore(OutputStream flux, char[] motDePasse) {}
        @Override public void engineLoad(InputStream flux, char[] motDePasse) {}
    }

    public static final class Generateur extends KeyGeneratorSpi {
        private String alias = "";
        private int taille = 256;
        private SecureRandom hasard = new SecureRandom();

        /**
         * Accepts initialisation without a KeyGenParameterSpec and then stores the key under the
         * empty alias, whereas Android's AndroidKeyStore generator refuses to initialise without
         * one.
         */
        @Override protected void engineInit(SecureRandom hasard) { if (hasard != null) this.hasard = hasard; }
        @Override protected void engineInit(int taille, SecureRandom hasard) { this.taille = taille; engineInit(hasard); }

        /** The spec is Android's KeyGenParameterSpec, read by reflection (it lives in the app's class loader). */
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom hasard) {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int demandee = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (demandee > 0) taille = demandee;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            engineInit(hasard);
        }

        @Override protected SecretKey engineGenerateKey() {
            byte[] octets = new byte[taille / 8];
            hasard.nextBytes(octets);
            SecretKey cle = new SecretKeySpec(octets, "AES");
            CLES.put(alias, cle);
            return cle;
        }
    }
}
