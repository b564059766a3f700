package fr.torrevo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import fr.torrevo.android.modules.CompteGoogle
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Linking and unlinking the Google account: CompteGoogle reaches Gmail's profile over HTTPS, here
 * a server started by the test that the JVM's hosts file puts on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CompteGoogleTest {

    @Test
    fun relierPuisDeconnecter() = runBlocking {
        val compte = CompteGoogle(ApplicationProvider.getApplicationContext())
        assertFalse(compte.relie)
        val issue = compte.autoriser() as CompteGoogle.Issue.Jeton
        assertEquals("lea@example.org", compte.relier(issue.jeton))
        assertTrue(CompteGoogle(ApplicationProvider.getApplicationContext()).relie)
        assertEquals("Bearer ${issue.jeton}", jetonRecu)
        compte.deconnecter(issue.jeton)
        assertFalse(compte.relie)
        assertEquals(issue.jeton, jetonRevoque)
    }

    companion object {
        private lateinit var serveur: HttpsServer
        @Volatile private var jetonRecu: String? = null
        @Volatile private var jetonRevoque: String? = null

        @BeforeClass
        @JvmStatic
        fun demarrer() {
            val dossier = File(System.getProperty("java.io.tmpdir"), "mia-google-test").apply { deleteRecursively(); mkdirs() }
            val magasin = File(dossier, "google.p12")
            ProcessBuilder(
                "keytool", "-genkeypair", "-alias", "google", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=gmail.googleapis.com", "-ext", "SAN=dns:gmail.googleapis.com,dns:oauth2.googleapis.com",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", magasin.path,
                "-storepass", "secret", "-keypass", "secret",
            ).redirectErrorStream(true).start().waitFor()
            val hosts = File(dossier, "hosts").apply { writeText("127.0.0.1 localhost github.com api.github.com gmail.googleapis.com oauth2.googleapis.com\n") }
            // Un seul fichier d'hôtes vaut pour toute la JVM : il nomme les hôtes de tous les tests.
            System.setProperty("jdk.net.hosts.file", hosts.path)
            System.setProperty("javax.net.ssl.trustStore", magasin.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "secret")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")

            val cles = KeyStore.getInstance("PKCS12").apply { magasin.inputStream().use { load(it, "secret".toCharArray()) } }
            val ssl = SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance("SunX509").apply { init(cles, "secret".toCharArray()) }.keyManagers, null, null)
            }
            serveur = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
            serveur.httpsConfigurator = HttpsConfigurator(ssl)
            serveur.createContext("/gmail/v1/users/me/profile") { e ->
                jetonRecu = e.requestHeaders.getFirst("Authorization")
                val corps = """{"emailAddress":"lea@example.org","messagesTotal":3}""".toByteArray()
                e.sendResponseHeaders(200, corps.size.toLong())
                e.responseBody.use { it.write(corps) }
            }
            serveur.createContext("/revoke") { e ->
                jetonRevoque = e.requestURI.query?.substringAfter("token=")
                e.sendResponseHeaders(200, -1)
                e.close()
            }
            serveur.start()
        }

        @AfterClass
        @JvmStatic
        fun arreter() = serveur.stop(0)
    }
}
