package fr.torrevo.android

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.Conversation
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The case of the conversation tab that still waits (the others run in src/test, in the class of
 * the same name; this case joins it there, with its setup).
 *
 * Waits on: every phrase that reaches Routeur.listes with the Listes module on throws in
 * Routeur.listesNommees, whose NOTE_MOI pattern (like LISTE_NOMMEE, PREPOSITION and DEBUT_LECTURE)
 * is blanked in the code: `NOTE_MOI.find(...)` matches the empty pattern and `groups[1]` does not
 * exist. The strings stay blank, so adding to or reading a list by phrase cannot work here.
 *
 * programmeDuSoir waits on the same kind of cause: ProgrammeTvLogique.analyser returns null for
 * every phrase, since its blanked `Regex("")` matches any text before a TV question is recognised;
 * GuideTv's address and the keys of its cache file are blank as well. The conversation's handler
 * (executerQuotidien -> GuideTv.repondre) is joined; no phrase reaches it.
 *
 * photoPuisQuestionSurLaPhoto (uses the src/test class's ecran(moteur = ...), lancerServeur and
 * arreterServeurs) waits on two causes. (1) Reading the capture back through the FileProvider
 * needs `--add-opens java.base/java.io=ALL-UNNAMED` in surefire's argLine (Robolectric opens the
 * file's ParcelFileDescriptor by reflection): with it, « Photo prise » shows. (2) The question that
 * follows stays on « Je lis le texte de la photo… » for 120 s: the vision server started from
 * ServeurVision never answered textePhoto, and with this case in the run the next model case
 * (questionLibreRepondueParLeModele) stayed on « Je réveille le modèle… » as well. Not found yet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class ConversationTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun ecran(vararg actifs: ModuleMia) {
        val moteur = Moteur(compose.activity)
        compose.setContent {
            Column(Modifier.fillMaxSize()) { Conversation(moteur, actifs.toSet()) }
        }
    }

    private fun taper(phrase: String) {
        compose.onNode(hasSetTextAction()).performTextInput(phrase)
        compose.onNodeWithText("Envoyer").performClick()
        compose.waitForIdle()
    }

    private fun attendre(texte: String, delaiMs: Long = 10_000) {
        compose.waitUntil(delaiMs) {
            compose.onAllNodes(hasText(texte, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun ajoutPuisLectureDeListe() {
        ecran(ModuleMia.LISTES)
        taper("Ajoute du lait à la liste de courses")
        attendre("lait")
        taper("Lis ma liste de courses")
        // La réponse de lecture nomme l'article ajouté (la bulle de Mia, après les deux phrases).
        compose.waitUntil(10_000) {
            (compose.activity.application as MiaApp).bulles.let { b ->
                b.size >= 4 && b.last().deMia && "lait" in b.last().texte.lowercase()
            }
        }
    }

    @Test
    fun programmeDuSoir() {
        ecran(ModuleMia.PROGRAMME_TV)
        taper("Qu'est-ce qu'il y a à la télé ce soir ?")
        attendre("guide TV (Internet), sans modèle")
    }

    @Test
    fun photoPuisQuestionSurLaPhoto() {
        val app = compose.activity.application as MiaApp
        val moteur = Moteur(compose.activity)
        // Les fichiers des modèles de vision et de texte sont là : Moteur lance leurs serveurs.
        listOf(Role.VISION, Role.TEXTE).forEach { role ->
            moteur.gamme().fichiers(role).forEach { File(moteur.dossierModeles(), it).writeText("gguf") }
        }
        // FileProvider garde les dossiers du premier appel dans un cache statique, alors que
        // Robolectric donne à chaque test son propre dossier de données : le cache repart vide.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        ecran(ModuleMia.PHOTO, moteur = moteur)
        // L'appareil photo écrit sa capture dans le fichier que la conversation lui confie.
        val capture = File(compose.activity.cacheDir, "photos/conversation.jpg").apply { parentFile?.mkdirs() }
        capture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        compose.onNodeWithText("Photo").performClick()
        val camera = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Robolectric ne crée pas le fournisseur de fichiers du manifeste : il est mené ici, tel
        // que le manifeste le déclare, pour que la conversation relise la capture par son adresse.
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply {
            authority = "fr.torrevo.android.fichiers"
            grantUriPermissions = true
        })
        shadowOf(compose.activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        attendre("Photo prise")
        try {
            // Une question sur la photo : le modèle de vision en lit le texte, puis le modèle de
            // texte répond avec ce qu'il a lu.
            taper("Lis le texte de la photo")
            lancerServeur(ServeurVision::class.java)
            lancerServeur(ServeurTexte::class.java)
            attendre("Tu as écrit « Lis le texte de la photo »", 120_000)
            val lu = app.photoConversationTexte.value.orEmpty()
            assertTrue(lu, "Image 1 : 40×30 pixels" in lu)
        } finally {
            arreterServeurs()
        }
    }
}
