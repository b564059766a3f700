package fr.torrevo.android

import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Reglages
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Les graphiques d'un détail de carte, depuis le démarrage : la carte Téléphone de l'accueil ouvre son
 * détail, où l'anneau de la batterie et la jauge du stockage se dessinent avec leurs libellés.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class GraphiquesTest {
    private val app get() = RuntimeEnvironment.getApplication() as MiaApp

    @Before
    fun accueilAvecLaCarteTelephone() {
        Reglages(app).premierLancementFait = true
        CoffreCles(app).jetonGitHub = "jeton-github"
        Modules(app).activer(ModuleMia.TELEPHONE, true)
        Disposition(app).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.TELEPHONE)))
        // La batterie que le système annoncerait.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 62)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 285)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850),
        )
    }

    /** Les nœuds sémantiques de toutes les fenêtres : le détail s'ouvre dans une feuille. */
    private fun noeuds(): List<SemanticsNode> {
        val sortie = mutableListOf<SemanticsNode>()
        fun noeud(n: SemanticsNode) {
            sortie += n
            n.children.forEach(::noeud)
        }
        fun vue(v: View) {
            if (v is ViewRootForTest) noeud(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) vue(v.getChildAt(i))
        }
        WindowManagerGlobal.getInstance().windowViews.forEach(::vue)
        return sortie
    }

    /** Textes, descriptions et étiquettes de test de l'écran. */
    private fun libelles(): List<String> = noeuds().flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.TestTag))
    }

    /** Appuie sur le premier nœud cliquable qui porte (ou dont un descendant porte) ce texte. */
    private fun appuyer(texte: String) {
        fun porte(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == texte } == true ||
                n.children.any(::porte)
        val cible = noeuds().lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && porte(it) }
        assertTrue("$texte introuvable : ${libelles()}", cible != null)
        cible!!.config[SemanticsActions.OnClick].action!!.invoke()
        Lancement.laisserPoser(1500)
    }

    @Test
    fun leDetailTelephoneDessineAnneauEtJauge() {
        Lancement.demarrer(Lancement.intention(null, null, null, null))
        Lancement.laisserPoser(1500)
        appuyer("Batterie 62 %")
        // Le détail lit l'état du téléphone hors du fil principal : on attend qu'il remplace le squelette.
        val fin = System.currentTimeMillis() + 20_000
        while (libelles().none { it.startsWith("Stockage utilisé") } && System.currentTimeMillis() < fin) {
            Thread.sleep(100)
            Lancement.laisserPoser(100)
        }
        val libelles = libelles()
        // L'anneau : son libellé et le niveau au centre ; la jauge du stockage et son libellé.
        assertTrue(libelles.toString(), "Batterie à 62 %" in libelles)
        assertTrue(libelles.toString(), "62 %" in libelles)
        assertTrue(libelles.toString(), libelles.any { it.startsWith("Stockage utilisé : ") })
        // La température et la tension de la batterie, à la française.
        assertTrue(libelles.toString(), "28,5" in libelles && "3,85" in libelles)
    }
}
