// Stand-in for the network path to Mia's remote servers (moteur/ServeurDistant, 203.0.113.10/11):
// ClientOpenAI.epingle trusts only the pinned certificate of the real server, whose key is not
// here, while the stand-in that answers for those addresses on this machine (stubs/distant.py,
// through routeur.py) shows a certificate of the run's authority. The run makes this factory the
// JVM's default trust algorithm (ssl.TrustManagerFactory.algorithm in stubs/run/securite.properties,
// written by stubs/start.sh): a trust store given to it is trusted together with the run's trust
// store (javax.net.ssl.trustStore), and the default (no store given) stays the JVM's own. The
// checks themselves are the PKIX ones of the JVM's providers. No app code names it.
package appareil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.util.Collections;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;

public final class ConfianceRun extends Provider {
    public ConfianceRun() {
        super("ConfianceRun", "1.0", "Confiance du réseau de la machine (stand-in)");
        put("TrustManagerFactory.ConfianceRun", Fabrique.class.getName());
    }

    public static final class Fabrique extends TrustManagerFactorySpi {
        private TrustManagerFactory pkix;

        /** The PKIX factory of the first provider that has one (Conscrypt under Robolectric). */
        private static TrustManagerFactory jvm() throws Exception {
            return TrustManagerFactory.getInstance("PKIX");
        }

        @Override
        protected void engineInit(KeyStore donne) throws java.security.KeyStoreException {
            try {
                pkix = jvm();
                if (donne == null) {
                    pkix.init((KeyStore) null);
                    return;
                }
                KeyStore tout = KeyStore.getInstance("PKCS12");
                tout.load(null, null);
                for (String alias : Collections.list(donne.aliases())) {
                    if (donne.isCertificateEntry(alias)) tout.setCertificateEntry("donne-" + alias, donne.getCertificate(alias));
                }
                String chemin = System.getProperty("javax.net.ssl.trustStore");
                if (chemin != null) {
                    KeyStore run = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()));
                    String mdp = System.getProperty("javax.net.ssl.trustStorePassword");
                    try (InputStream entree = new FileInputStream(chemin)) {
                        run.load(entree, mdp == null ? null : mdp.toCharArray());
                    }
                    for (String alias : Collections.list(run.aliases())) {
                        if (run.isCertificateEntry(alias)) tout.setCertificateEntry("run-" + alias, run.getCertificate(alias));
                    }
                }
                pkix.init(tout);
            } catch (java.security.KeyStoreException e) {
                throw e;
            } catch (Exception e) {
                throw new java.security.KeyStoreException(e);
            }
        }

        @Override
        protected void engineInit(ManagerFactoryParameters parametres) throws java.security.InvalidAlgorithmParameterException {
            try {
                pkix = jvm();
            } catch (Exception e) {
                throw new java.security.InvalidAlgorithmParameterException(e);
            }
            pkix.init(parametres);
        }

        @Override
        protected TrustManager[] engineGetTrustManagers() {
            return pkix.getTrustManagers();
        }
    }
}
