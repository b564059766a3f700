package fr.torrevo.android

import android.app.Application
import android.content.Intent
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.FavorisRss
import fr.torrevo.android.modules.Rss1001Client
import fr.torrevo.android.ui.PageRss
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The 1001rss tab as MiaEcran draws it (PageRss()), against the 1001rss stand-in: the account's
 * feed, the sub-tabs, a radar created then deleted, a favourite added then removed, an article
 * opened.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class PageRssTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun connexion() {
        // Robolectric has no AndroidKeyStore, where CoffreCles keeps its master key.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(MagasinDeTest())
        Rss1001Client.oublierCache(app)
        CompteRss(app).connecter("lecteur@exemple.fr", "mia1001")
    }

    private fun attendre(texte: String, partiel: Boolean = true) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(texte, substring = partiel).fetchSemanticsNodes().isNotEmpty()
    }

    private fun absent(texte: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(texte).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun litLeFilEtChangeDeColonne() {
        compose.setContent { PageRss() }
        // Connected: the tab opens on the account's feed, articles made by the stand-in.
        attendre(" : le point sur ")
        compose.onNodeWithText("Catégories").performClick()
        attendre("Sciences")
        compose.onAllNodesWithText("Sciences").onFirst().performClick()
        attendre("Sciences : le point sur ")
        compose.onNodeWithText("Tendances").performClick()
        attendre(" : le point sur ")
    }

    @Test
    fun creeEtSupprimeUnRadar() {
        compose.setContent { PageRss() }
        compose.onNodeWithText("Radars").performClick()
        attendre("+ Nouveau radar")
        compose.onNodeWithText("+ Nouveau radar").performClick()
        compose.onNode(hasText("Mot-clé ou sujet") and hasSetTextAction()).performTextInput("Exoplanètes")
        compose.onNodeWithText("Enregistrer").performClick()
        attendre("Exoplanètes", partiel = false)
        compose.onNodeWithText("Exoplanètes").performClick()
        compose.onNodeWithText("Supprimer le radar").performClick()
        compose.onNodeWithText("Supprimer").performClick()
        absent("Exoplanètes")
        assertTrue(kotlinx.coroutines.runBlocking { Rss1001Client(app).radars() }.none { it.titre == "Exoplanètes" })
    }

    @Test
    fun ajouteEtRetireUnFavoriPuisOuvreUnArticle() {
        compose.setContent { PageRss() }
        compose.onNodeWithText("À la une").performClick()
        attendre(" : le point sur ")
        compose.onAllNodes(hasContentDescription("Ajouter aux favoris")).onFirst().performClick()
        compose.waitForIdle()
        val favori = FavorisRss(app).lire().single()
        compose.onNodeWithText("Favoris").performClick()
        attendre(favori.titre, partiel = false)
        compose.onNode(hasContentDescription("Retirer des favoris")).performClick()
        attendre("Aucun favori")
        assertEquals(0, FavorisRss(app).lire().size)

        // Opening an article shows its text, then hands its address to the browser.
        compose.onNodeWithText("À la une").performClick()
        attendre(" : le point sur ")
        compose.onAllNodesWithText(" : le point sur ", substring = true).onFirst().performClick()
        attendre("Lire sur le site")
        compose.onNodeWithText("Lire sur le site").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://actu.exemple/"))
    }

    private fun hasSetTextAction() = androidx.compose.ui.test.hasSetTextAction()
}

/** A software AndroidKeyStore for the test: AES keys kept in memory by alias. */
private class MagasinDeTest : Provider("AndroidKeyStore", "1.0", "test") {
    init {
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Magasin::class.java.name, null, null) {
            override fun newInstance(parametre: Any?): Any = Magasin()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generateur::class.java.name, null, null) {
            override fun newInstance(parametre: Any?): Any = Generateur()
        })
    }

    companion object {
        val cles = java.util.concurrent.ConcurrentHashMap<String, Key>()
    }

    class Magasin : KeyStoreSpi() {
        override fun engineGetKey(alias: String, motDePasse: CharArray?): Key? = cles[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, cle: Key, motDePasse: CharArray?, chaine: Array<out Certificate>?) {
            cles[alias] = cle
        }
        override fun engineSetKeyEntry(alias: String?, cle: ByteArray?, chaine: Array<out Certificate>?) {}
        override fun engineSetCertificateEntry(alias: String?, certificat: Certificate?) {}
        override fun engineDeleteEntry(alias: String) {
            cles.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(cles.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = cles.containsKey(alias)
        override fun engineSize(): Int = cles.size
        override fun engineIsKeyEntry(alias: String): Boolean = cles.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(certificat: Certificate?): String? = null
        override fun engineStore(flux: OutputStream?, motDePasse: CharArray?) {}
        override fun engineLoad(flux: InputStream?, motDePasse: CharArray?) {}
    }

    class Generateur : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(hasard: SecureRandom?) {}
        override fun engineInit(spec: AlgorithmParameterSpec?, hasard: SecureRandom?) {
            alias = (spec as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(taille: Int, hasard: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { cles[alias] = it }
    }
}
