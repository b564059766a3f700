package fr.torrevo.android

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import fr.torrevo.android.modules.BriefingPlanning
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.ReglagesBriefing
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.EtapeMaj
import fr.torrevo.android.moteur.EtatMiseAJour
import fr.torrevo.android.moteur.MiseAJourApp
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.Sauvegarde
import fr.torrevo.android.moteur.ServeurDistant
import fr.torrevo.android.ui.NavigationMia
import fr.torrevo.android.ui.Onglet
import fr.torrevo.android.ui.Rubrique
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Le démarrage par MainActivity : onglets, verrou, partage reçu, briefing demandé par l'intention,
 * clé de serveur reçue, retour de la connexion GitHub, mise à jour proposée.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DemarrageTest {
    private val app get() = RuntimeEnvironment.getApplication() as MiaApp

    @Before
    fun premierLancementFait() {
        Reglages(app).premierLancementFait = true
        // Un compte relié : l'écran de connexion est sauté.
        // Un jeton que le stand-in de GitHub accepte : au lancement, MiaApp relit les clés avec lui
        // et oublie un jeton refusé.
        CoffreCles(app).jetonGitHub = "jeton-github"
    }

    private val lancees = mutableListOf<ActivityController<MainActivity>>()

    private fun lancer(intention: Intent): ActivityController<MainActivity> {
        val controleur = Lancement.demarrer(intention)
        lancees += controleur
        Lancement.laisserPoser(1500)
        return controleur
    }

    /**
     * Les activités du test sont fermées : leur écran, qui survivrait au test dans le bac à sable
     * partagé, prendrait sinon au suivant les demandes de NavigationMia (un objet du processus).
     */
    @After
    fun fermer() {
        lancees.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Les textes de toutes les fenêtres ouvertes : la feuille de partage s'ouvre dans la sienne. */
    private fun textes(controleur: ActivityController<MainActivity>): List<String> {
        val fenetres = WindowManagerGlobal.getInstance().windowViews
        return (listOf(controleur.get().window.decorView) + (fenetres - controleur.get().window.decorView))
            .flatMap { Lancement.textes(it) }
    }

    /** Touche le premier élément (ou son parent touchable) qui porte [texte], dans toutes les fenêtres. */
    private fun toucher(texte: String) {
        val noeuds = mutableListOf<SemanticsNode>()
        fun noeud(n: SemanticsNode) { noeuds += n; n.children.forEach(::noeud) }
        fun vue(v: View) {
            if (v is ViewRootForTest) noeud(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) vue(v.getChildAt(i))
        }
        WindowManagerGlobal.getInstance().windowViews.forEach(::vue)
        var n: SemanticsNode? = noeuds.firstOrNull { m ->
            m.config.getOrNull(SemanticsProperties.Text)?.any { it.text == texte } == true
        }
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        requireNotNull(n) { "« $texte » : rien à toucher" }.config[SemanticsActions.OnClick].action!!.invoke()
        Lancement.laisserPoser(800)
    }

    @Test
    fun lAppliDemarreSurSesOnglets() {
        val textes = textes(lancer(Lancement.intention(null, null, null, null)))
        assertTrue(textes.toString(), textes.containsAll(listOf("Accueil", "Mia", "Réglages")))
    }

    @Test
    fun unBriefingAuMauvaisJetonEstIgnoreEtAuBonJetonPartDansLaConversation() {
        Modules(app).activer(ModuleMia.BRIEFING, true)
        val jeton = ReglagesBriefing(app).jeton()
        val phrase = BriefingPlanning.INSTANCE.phrase(MomentBriefing.MATIN)
        val refuse = lancer(Lancement.intention(null, null, null, "briefing=MATIN;briefing_jeton=faux$jeton"))
        assertNull(app.phraseEnAttente.value)
        assertFalse(app.bulles.any { !it.deMia && it.texte == phrase })
        // Les extras sont consommés même refusés.
        assertFalse(refuse.get().intent.hasExtra("briefing"))
        refuse.pause().stop().destroy()
        // Au bon jeton, la phrase est mise en attente puis envoyée par l'onglet de conversation.
        lancer(Lancement.intention(null, null, null, "briefing=MATIN;briefing_jeton=$jeton"))
        assertTrue(app.bulles.map { it.texte }.toString(), app.bulles.any { !it.deMia && it.texte == phrase })
        assertNull(app.phraseEnAttente.value)
    }

    @Test
    fun unTextePartageOuvreLaFeuilleDePartage() {
        val controleur = lancer(
            Lancement.intention(Intent.ACTION_SEND, null, "text/plain", "${Intent.EXTRA_TEXT}=Lait, pain et beurre")
        )
        val textes = textes(controleur)
        assertTrue(textes.toString(), textes.contains("Partagé avec Mia"))
        assertTrue(textes.toString(), textes.any { "Lait, pain et beurre" in it })
        // L'intention est vidée : le même partage ne revient pas.
        assertEquals(Intent.ACTION_MAIN, controleur.get().intent.action)
    }

    @Test
    fun leVerrouCouvreLEcranApresUneAbsenceEtTombeQuandIlEstLeve() {
        Reglages(app).verrouEmpreinte = true
        val premiere = lancer(Lancement.intention(null, null, null, null))
        assertFalse(textes(premiere).contains("Mia est verrouillée"))
        // Plus de 30 s hors de l'appli, l'activité fermée entre-temps : au retour, l'écran est
        // verrouillé. (Sous Robolectric, une même activité arrêtée puis relancée ne recompose plus
        // son écran : chaque retour passe donc par une nouvelle activité, comme après sa fermeture.)
        premiere.pause().stop().destroy()
        Lancement.laisserPoser(31_000)
        val retour = lancer(Lancement.intention(null, null, null, null))
        assertTrue(textes(retour).toString(), textes(retour).contains("Mia est verrouillée"))
        // Verrou retiré des réglages : au retour suivant, les onglets reviennent.
        Reglages(app).verrouEmpreinte = false
        retour.pause().stop().destroy()
        val suivant = lancer(Lancement.intention(null, null, null, null))
        val textes = textes(suivant)
        assertFalse(textes.contains("Mia est verrouillée"))
        assertTrue(textes.toString(), textes.contains("Réglages"))
    }

    @Test
    fun lesOngletsDesModulesMontrentLeurEcran() {
        val ecrans = linkedMapOf(
            ModuleMia.PHOTO to (Onglet.PHOTO to "Photo"),
            ModuleMia.ECOUTE to (Onglet.ECOUTE to "Écoute"),
            ModuleMia.DEPENSES to (Onglet.DEPENSES to "Dépenses"),
            ModuleMia.DOCUMENTS to (Onglet.DOCUMENTS to "Documents"),
            ModuleMia.VISION to (Onglet.VISION to "Traduire"),
        )
        ecrans.keys.forEach { Modules(app).activer(it, true) }
        val controleur = lancer(Lancement.intention(null, null, null, null))
        for ((onglet, texte) in ecrans.values) {
            assertFalse(textes(controleur).toString(), textes(controleur).contains(texte))
            // Ce que demande la carte du module sur l'accueil quand on la touche.
            NavigationMia.ouvrir(onglet)
            Lancement.laisserPoser(800)
            assertTrue("$onglet ${NavigationMia.INSTANCE.demande.value} : ${textes(controleur)}", textes(controleur).contains(texte))
            toucher("Accueil")
        }
    }

    @Test
    fun uneCleDeServeurRecueSEnregistreEtPasseLeRoleParLeServeur() {
        // La clé telle que recevoirCle la publie (le lien lui-même a ses littéraux masqués dans
        // CoffreCles.depuisLien : aucun lien ne s'y lit).
        app.cleRecue.value = ServeurDistant.PROD to "cle-recue-par-lien"
        val controleur = lancer(Lancement.intention(null, null, null, null))
        assertTrue(textes(controleur).toString(), textes(controleur).contains("Clé de serveur reçue"))
        assertTrue(textes(controleur).any { "« Conversation renforcée »" in it })
        toucher("Enregistrer")
        assertEquals("cle-recue-par-lien", app.moteur.coffre.lire(ServeurDistant.PROD))
        assertTrue(Reglages(app).distantActif(Role.TEXTE))
        assertNull(app.cleRecue.value)
        // Puis l'écran passe aux réglages.
        assertTrue(textes(controleur).toString(), textes(controleur).contains(Rubrique.MODULES.titre))
    }

    @Test
    fun leRetourDeLaConnexionGitHubOuvreLaSauvegarde() {
        // « Avec GitHub » (Réglages › Sauvegarde) prépare la connexion et ouvre le navigateur ;
        // le stand-in de Supabase accepte et renvoie vers mia://supabase?code=…
        val autorisation = Sauvegarde(app).preparerGithub()
        val retour = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(autorisation).build()).execute().use { it.header("Location") }!!
        assertTrue(retour, retour.startsWith("mia://supabase"))
        val controleur = lancer(Lancement.intention(Intent.ACTION_VIEW, retour, null, null))
        assertNull(controleur.get().intent.data)
        val fin = System.currentTimeMillis() + 20_000
        while (Sauvegarde.retourGithub.value?.second != "Connecté avec GitHub.") {
            assertTrue("${Sauvegarde.retourGithub.value}", System.currentTimeMillis() < fin)
            Lancement.laisserPoser(100)
        }
        assertTrue(Sauvegarde(app).connecte)
        // L'annonce paraît dans la section Sauvegarde des réglages.
        toucher("Réglages")
        toucher(Rubrique.MODULES.titre)
        assertTrue(textes(controleur).toString(), textes(controleur).contains("Connecté avec GitHub."))
    }

    /**
     * Une release publiée sur GitHub (son stand-in lit le dossier run/github/releases) : l'APK, son
     * empreinte et ses notes ; puis l'appli est lancée.
     */
    private fun avecRelease(version: String, bloc: (ActivityController<MainActivity>) -> Unit) {
        val dossier = File(System.getProperty("stubs.run"), "github/releases/v$version")
        dossier.mkdirs()
        try {
            val apk = File(dossier, "mia-$version.apk").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
            val sha = java.security.MessageDigest.getInstance("SHA-256").digest(apk.readBytes())
                .joinToString("") { "%02x".format(it) }
            File(dossier, "mia-$version.apk.sha256").writeText("$sha  mia-$version.apk\n")
            File(dossier, "notes.md").writeText("Le widget se met à jour.\n\nAPK signé.")
            bloc(lancer(Lancement.intention(null, null, null, null)))
        } finally {
            dossier.deleteRecursively()
        }
    }

    private fun attendre(controleur: ActivityController<MainActivity>, condition: () -> Boolean) {
        val fin = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("${MiseAJourApp.obtenir(app).etape.value} ${textes(controleur)}", System.currentTimeMillis() < fin)
            Lancement.laisserPoser(100)
        }
    }

    @Test
    fun uneVersionPlusRecenteAfficheLeBandeauDeMiseAJour() = avecRelease("99.1.0") { controleur ->
        attendre(controleur) { "Mia 99.1.0 est disponible" in textes(controleur) }
        val textes = textes(controleur)
        assertTrue(textes.toString(), textes.containsAll(listOf("Le widget se met à jour.", "Installer")))
        // La version installée, celle du manifeste.
        assertTrue(textes.toString(), textes.any { it.startsWith("Installée : 0.49.4 ·") })
    }

    @Test
    fun uneVersionPlusAncienneNEstPasProposee() = avecRelease("0.0.1") { controleur ->
        val maj = MiseAJourApp.obtenir(app)
        attendre(controleur) { maj.etape.value is EtapeMaj.Verifiee }
        assertEquals(EtatMiseAJour.AJour.INSTANCE, (maj.etape.value as EtapeMaj.Verifiee).etat)
    }

    @Test
    fun lInstallationReprendApresLAutorisation() = avecRelease("99.1.0") { controleur ->
        attendre(controleur) { "Installer" in textes(controleur) }
        toucher("Installer")
        attendre(controleur) { "Autoriser" in textes(controleur) }
        // Le droit accordé dans l'écran d'Android, puis le retour dans Mia.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        controleur.pause().resume()
        val maj = MiseAJourApp.obtenir(app)
        attendre(controleur) { maj.etape.value is EtapeMaj.Echec }
        // L'APK a été téléchargée et contrôlée : celle du stand-in n'est pas une vraie APK.
        assertTrue("${maj.etape.value}", (maj.etape.value as EtapeMaj.Echec).message.startsWith("APK refusée par le téléphone"))
    }
}
