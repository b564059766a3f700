package fr.torrevo.android

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import fr.torrevo.android.moteur.Reglages
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The bench as MainActivity starts it: the `banc` extra opens the settings on Intelligence, where
 * the bench runs its four steps and shows its report.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class BancTest {
    private val app get() = RuntimeEnvironment.getApplication() as MiaApp

    /** Appuie sur le bouton (ou l'élément cliquable) qui porte [texte]. */
    private fun appuyer(racine: View, texte: String) {
        val racines = mutableListOf<SemanticsNode>()
        fun vue(v: View) {
            if (v is ViewRootForTest) racines += v.semanticsOwner.unmergedRootSemanticsNode
            if (v is ViewGroup) for (i in 0 until v.childCount) vue(v.getChildAt(i))
        }
        vue(racine)
        fun chercher(n: SemanticsNode): SemanticsNode? {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == texte } == true) return n
            n.children.forEach { e -> chercher(e)?.let { return it } }
            return null
        }
        var noeud = racines.firstNotNullOfOrNull { chercher(it) } ?: error("« $texte » n'est pas à l'écran")
        while (noeud.config.getOrNull(SemanticsActions.OnClick) == null) {
            noeud = noeud.parent ?: error("« $texte » n'est pas cliquable")
        }
        noeud.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun leBancSeLanceDepuisLesReglagesEtRendSonRapport() {
        Reglages(app).premierLancementFait = true
        val activite = Lancement.demarrer(Lancement.intention(null, null, null, "banc=true")).get()
        Lancement.laisserPoser(1500)
        val racine = activite.window.decorView
        appuyer(racine, "Lancer le banc")
        Lancement.laisserPoser(200)
        assertTrue(app.bancEnCours.value)
        // Chaque étape échoue ou réussit selon les modèles présents ; le rapport vient dans tous les cas.
        val fin = System.currentTimeMillis() + 180_000
        while (app.bancEnCours.value && System.currentTimeMillis() < fin) {
            Lancement.laisserPoser(200)
            Thread.sleep(20)
        }
        assertFalse("le banc tourne encore", app.bancEnCours.value)
        assertTrue(app.rapportBanc.value, app.rapportBanc.value.startsWith("Banc Mia "))
        // Le rapport publié, l'écran le montre aux images suivantes.
        var textes = Lancement.textes(racine)
        repeat(50) {
            if (textes.none { it.startsWith("Banc Mia ") }) {
                Lancement.laisserPoser(100)
                textes = Lancement.textes(racine)
            }
        }
        assertTrue(textes.toString(), textes.any { it.startsWith("Banc Mia ") })
        listOf("Conversation", "Photo", "Écoute", "Voix").forEach { etape ->
            assertTrue(textes.toString(), textes.any { it.startsWith("$etape : ") && !it.endsWith("en attente") })
        }
    }
}
