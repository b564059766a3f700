package fr.torrevo.android

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import fr.torrevo.android.moteur.ConnexionGitHub
import fr.torrevo.android.moteur.ServeurDistant
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/**
 * GitHub sign-in by device code and reading of the server keys, against a local HTTPS server that
 * the JVM's hosts file puts on github.com and api.github.com: the code is shown, the first poll is
 * still pending, the second gives the token, the token reads the keys, a revoked token is told.
 */
class ConnexionGitHubTest {

    @Test
    fun codeJetonEtCles() = runBlocking {
        val connexion = ConnexionGitHub()
        val code = connexion.demanderCode()
        assertEquals("WDJB-MJHT", code.codeUtilisateur)
        assertEquals("https://github.com/login/device", code.adresse)
        val jeton = connexion.attendreJeton(code)
        assertEquals("gho_jeton", jeton)
        assertEquals(2, sondages.get())
        assertEquals(mapOf(ServeurDistant.PROD to "cle-prod"), connexion.lireCles(jeton))
        assertTrue(runCatching { connexion.lireCles("revoque") }.exceptionOrNull() is ConnexionGitHub.JetonRevoque)
    }

    companion object {
        private lateinit var serveur: HttpsServer
        private val sondages = AtomicInteger()

        private fun repondre(e: HttpExchange, code: Int, corps: String) {
            val octets = corps.toByteArray()
            e.sendResponseHeaders(code, octets.size.toLong())
            e.responseBody.use { it.write(octets) }
        }

        @BeforeClass
        @JvmStatic
        fun demarrer() {
            val dossier = File(System.getProperty("java.io.tmpdir"), "mia-github-test").apply { deleteRecursively(); mkdirs() }
            val magasin = File(dossier, "github.p12")
            ProcessBuilder(
                "keytool", "-genkeypair", "-alias", "github", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=github.com", "-ext", "SAN=dns:github.com,dns:api.github.com",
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
            serveur.createContext("/login/device/code") { e ->
                repondre(e, 200, """{"device_code":"dc1","user_code":"WDJB-MJHT","verification_uri":"https://github.com/login/device","expires_in":900,"interval":0}""")
            }
            serveur.createContext("/login/oauth/access_token") { e ->
                val corps = e.requestBody.readBytes().decodeToString()
                if (sondages.incrementAndGet() == 1 || "device_code=dc1" !in corps) repondre(e, 200, """{"error":"authorization_pending"}""")
                else repondre(e, 200, """{"access_token":"gho_jeton","token_type":"bearer"}""")
            }
            serveur.createContext("/repos/exemple/mia/contents/cles.json") { e ->
                if (e.requestHeaders.getFirst("Authorization") == "Bearer gho_jeton") repondre(e, 200, """{"prod":"cle-prod"}""")
                else repondre(e, 401, """{"message":"Bad credentials"}""")
            }
            serveur.start()
        }

        @AfterClass
        @JvmStatic
        fun arreter() = serveur.stop(0)
    }
}
