package fr.torrevo.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurService
import fr.torrevo.android.ui.NavigationMia
import fr.torrevo.android.ui.Onglet
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Les onglets qui joignent un serveur de modèle intégré (Photo, Vision, Écoute) tels que
 * MainActivity les montre : le module actif, les fichiers du modèle posés, l'onglet ouvert par la
 * navigation de l'appli. Robolectric ne démarre pas les services : celui que Moteur demande est
 * mené ici, et ses serveurs (le stand-in modele.py) s'arrêtent avec le test.
 *
 * La JVM ne laisse charger libmia qu'à un seul chargeur de classes : les classes qui lancent un
 * serveur tournent dans le même bac à sable Robolectric (@GraphicsMode(NATIVE), SDK 35).
 */
object OngletsModeles {
    val app: MiaApp get() = RuntimeEnvironment.getApplication() as MiaApp

    /** MainActivity ouverte sur [onglet], le module [module] actif et les fichiers des [roles] posés. */
    fun ouvrir(module: ModuleMia, onglet: Onglet, vararg roles: Role): Activity {
        Reglages(app).premierLancementFait = true
        // Un compte relié : l'écran de connexion est sauté.
        CoffreCles(app).jetonGitHub = "jeton-github"
        // La réponse se lit à l'écran : la lecture à voix haute est coupée.
        Reglages(app).lireAVoixHaute = false
        // Le module est activé, avec le droit qu'il demande (appareil photo, micro) accordé.
        module.droit?.let { shadowOf(app).grantPermissions(it) }
        Modules(app).activer(module, true)
        for (role in roles) {
            app.moteur.gamme().fichiers(role).forEach { File(app.moteur.dossierModeles(), it).writeText("gguf") }
        }
        val activite = Lancement.demarrer(Lancement.intention(null, null, null, null)).get()
        Lancement.laisserPoser(1500)
        NavigationMia.ouvrir(onglet)
        Lancement.laisserPoser(800)
        return activite
    }

    /**
     * Les dialogues ouverts (feuilles, alertes) d'abord, comme au-dessus de l'écran, mis en page
     * comme leur dessin l'aurait fait ; puis l'écran.
     */
    private fun racines(activite: Activity): List<View> {
        MiseEnPageDesDialogues.isIdleNow()
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } + activite.window.decorView
    }

    private fun noeuds(activite: Activity): List<SemanticsNode> {
        val sortie = mutableListOf<SemanticsNode>()
        fun noeud(n: SemanticsNode) { sortie += n; n.children.forEach(::noeud) }
        fun vue(v: View) {
            if (v is ViewRootForTest) noeud(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) vue(v.getChildAt(i))
        }
        racines(activite).forEach(::vue)
        return sortie
    }

    /** Les éléments de [noeuds] dont un texte est [texte]. */
    private fun porteurs(noeuds: List<SemanticsNode>, texte: String) =
        noeuds.filter { m -> m.config.getOrNull(SemanticsProperties.Text)?.any { it.text == texte } == true }

    /** Dessine la fenêtre : sous Robolectric, c'est ce dessin qui met en page listes et grilles. */
    fun dessiner(activite: Activity) {
        activite.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)))
    }

    /**
     * L'action [cle] du [rang]-ième élément qui porte [texte] (à défaut, pour description), ou de son
     * premier parent qui l'a.
     */
    private fun <T> action(activite: Activity, texte: String, cle: SemanticsPropertyKey<T>, rang: Int = 0): T {
        val tous = noeuds(activite)
        var n: SemanticsNode? = porteurs(tous, texte).getOrNull(rang) ?: tous.firstOrNull { m -> m.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(texte) == true }
        while (n != null && cle !in n.config) n = n.parent
        return requireNotNull(n) { "« $texte » : rien à toucher ; à l'écran : ${Lancement.textes(activite.window.decorView)}" }.config[cle]
    }

    /**
     * Attend le [rang]-ième élément qui porte [texte] et le rend, la fenêtre dessinée (mise en page)
     * et, s'il passe sous le bas de ce qui le fait défiler, amené au-dessus comme d'un doigt (cinq
     * fois au plus).
     */
    fun element(activite: Activity, texte: String, rang: Int = 0): SemanticsNode {
        val fin = System.currentTimeMillis() + 60_000
        var defilements = 0
        while (true) {
            dessiner(activite)
            val e = porteurs(noeuds(activite), texte).getOrNull(rang)
            var p = e?.parent
            while (p != null && SemanticsActions.ScrollBy !in p.config) p = p.parent
            val ecart = if (e == null || p == null) 0f else e.positionInWindow.y + e.size.height - p.boundsInWindow.bottom
            if (e != null && (defilements == 5 || ecart <= 0f)) return e
            if (e != null && p != null) { p.config[SemanticsActions.ScrollBy].action!!.invoke(0f, ecart + 16f); defilements++ }
            assertTrue("« $texte » n°${rang + 1} attendu", System.currentTimeMillis() < fin)
            Lancement.laisserPoser(100)
            Thread.sleep(50)
        }
    }

    /** Touche le [rang]-ième élément (ou son parent touchable) qui porte [texte]. */
    fun toucher(activite: Activity, texte: String, rang: Int = 0) {
        action(activite, texte, SemanticsActions.OnClick, rang).action!!.invoke()
        Lancement.laisserPoser(300)
    }

    /** Écrit [valeur] dans le champ dont l'étiquette est [etiquette]. */
    fun saisir(activite: Activity, etiquette: String, valeur: String) {
        action(activite, etiquette, SemanticsActions.SetText).action!!.invoke(AnnotatedString(valeur))
        Lancement.laisserPoser(300)
    }

    /**
     * Choisit une image JPEG de [largeur]×[hauteur] pixels : « ou choisir une image » ouvre le
     * sélecteur de fichiers, qui rend l'image.
     */
    fun choisir(activite: Activity, largeur: Int, hauteur: Int) {
        val fichier = File(activite.cacheDir, "choisie.jpg")
        fichier.outputStream().use { Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        toucher(activite, "ou choisir une image")
        val demande = shadowOf(activite).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, demande.intent.action)
        shadowOf(activite).receiveResult(demande.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(fichier)))
        Lancement.laisserPoser(300)
    }

    /** Mène le service que Moteur demande pour [classe]. */
    fun serveur(classe: Class<out ServeurService>) {
        val fin = System.currentTimeMillis() + 30_000
        var demande: Intent? = null
        while (demande == null) {
            assertTrue("${classe.simpleName} n'est pas lancé", System.currentTimeMillis() < fin)
            val i = shadowOf(app).nextStartedService
            if (i == null) { Lancement.laisserPoser(50); Thread.sleep(50) }
            else if (i.component?.className == classe.name && i.hasExtra("args")) demande = i
        }
        // Sur le téléphone chaque serveur a son processus, neuf à chaque lancement ; ici un seul les porte tous.
        ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
        Robolectric.buildService(classe, demande).create().startCommand(0, 1)
    }

    /**
     * Attend un texte à l'écran (ou dans un dialogue ouvert) qui contient [texte], et le rend. Sous
     * Robolectric la fenêtre n'est pas dessinée : son dessin, à chaque tour, met en page les listes
     * (les bulles de la conversation) et les grilles.
     */
    fun attendre(activite: Activity, texte: String, delaiMs: Long = 60_000): String {
        val fin = System.currentTimeMillis() + delaiMs
        while (true) {
            dessiner(activite)
            val textes = racines(activite).flatMap(Lancement::textes)
            textes.firstOrNull { texte in it }?.let { return it }
            assertTrue("« $texte » attendu ; à l'écran : $textes", System.currentTimeMillis() < fin)
            Lancement.laisserPoser(100)
            Thread.sleep(50)
        }
    }

    /** Les serveurs lancés pour un test s'arrêtent avec lui (attendus jusqu'à leur fin : le port se libère). */
    fun arreter() {
        ProcessHandle.current().descendants()
            .filter { it.info().commandLine().orElse("").contains("modele.py") }
            .forEach { it.destroy(); runCatching { it.onExit().get(10, TimeUnit.SECONDS) } }
    }
}
