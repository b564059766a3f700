package fr.torrevo.android

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.SearchManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.provider.AlarmClock
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.DocumentExtrait
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.modules.Rss1001Client
import fr.torrevo.android.modules.StockDocuments
import fr.torrevo.android.modules.TypeDocument
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurService
import fr.torrevo.android.moteur.ServeurTexte
import fr.torrevo.android.moteur.ServeurVision
import fr.torrevo.android.ui.Bulle
import fr.torrevo.android.ui.Conversation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * The conversation tab as MiaEcran draws it: a phrase typed in the field and sent goes through
 * Routeur to its module, or to the model, and Mia's answer appears in a bubble.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class ConversationTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun ecran(vararg actifs: ModuleMia, moteur: Moteur = Moteur(compose.activity)) {
        compose.setContent {
            Column(Modifier.fillMaxSize()) { Conversation(moteur, actifs.toSet()) }
        }
    }

    private fun taper(phrase: String) {
        compose.onNode(hasSetTextAction()).performTextInput(phrase)
        compose.onNodeWithText("Envoyer").performClick()
        compose.waitForIdle()
    }

    /** Attend une bulle qui contient [texte]. */
    private fun attendre(texte: String, delaiMs: Long = 10_000) {
        try {
            compose.waitUntil(delaiMs) {
                // Bubbles change from worker threads: their writes are announced to the composition here too.
                Snapshot.sendApplyNotifications()
                compose.onAllNodes(hasText(texte, substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: ComposeTimeoutException) {
            // Les bulles à l'écran disent où la réponse s'est arrêtée.
            val bulles = (compose.activity.application as MiaApp).bulles.joinToString(" | ") { it.texte + " [" + it.mesure + "]" }
            val ecran = Lancement.textes(compose.activity.window.decorView).joinToString(" | ")
            throw AssertionError("« $texte » attendu ; bulles : $bulles ; à l'écran : $ecran", e)
        }
    }

    @Test
    fun heureDonneeSansModele() {
        ecran()
        taper("Quelle heure est-il ?")
        attendre("Il est ")
        compose.onNodeWithText("sur le téléphone, sans modèle").assertExists()
    }

    @Test
    fun calculFaitSurPlace() {
        ecran()
        taper("Combien font 12 fois 7 ?")
        attendre("84")
        // « 15 % de 80 » : le pourcentage directement.
        taper("Calcule 15 % de 80")
        attendre("= 12")
    }

    @Test
    fun saisieVideNEnvoieRien() {
        ecran()
        taper("   ")
        // Ni bulle de l'utilisateur ni réponse : seul le bouton reste.
        assertEquals(0, compose.onAllNodesWithText("…").fetchSemanticsNodes().size)
        assertTrue((compose.activity.application as MiaApp).conversationOccupee.value.not())
        compose.onNodeWithText("Écris à Mia…").assertExists()
    }

    @Test
    fun rappelEnregistre() {
        ecran(ModuleMia.RAPPELS)
        taper("Rappelle-moi d'appeler Paul demain à 9 h")
        compose.waitUntil(10_000) { Rappels(compose.activity).liste().isNotEmpty() }
        assertTrue(Rappels(compose.activity).liste().any { "Paul" in it.texte })
        attendre("Rappel enregistré")
    }

    @Test
    fun questionLibreSansModeleTelecharge() {
        ecran()
        taper("Pourquoi le ciel est bleu ?")
        // Aucun module ne la prend : elle part au modèle. Sans ses fichiers (leurs noms sont
        // masqués dans le catalogue), Moteur lève ModeleAbsent, et la bulle d'attente le dit.
        attendre("Je n'ai pas encore mes modèles sur le téléphone", 60_000)
        // Le bandeau du haut propose leur téléchargement.
        compose.onNodeWithText("Mia n'a pas encore ses modèles").assertExists()
        assertTrue((compose.activity.application as MiaApp).bulles.last().let { it.deMia && !it.duModele })
        compose.waitUntil(5_000) { !(compose.activity.application as MiaApp).conversationOccupee.value }
    }

    @Test
    fun questionLibreRepondueParLeModele() {
        val app = compose.activity.application as MiaApp
        val moteur = Moteur(compose.activity)
        // Les fichiers du modèle texte sont là : Moteur lance le serveur intégré (son stand-in).
        moteur.gamme().fichiers(Role.TEXTE).forEach { File(moteur.dossierModeles(), it).writeText("gguf") }
        ecran(moteur = moteur)
        taper("Pourquoi le ciel est bleu ?")
        try {
            lancerServeur(ServeurTexte::class.java)
            attendre("Tu as écrit « Pourquoi le ciel est bleu ? »", 120_000)
            compose.waitUntil(5_000) { !app.conversationOccupee.value }
            assertTrue(app.bulles.last().duModele)
        } finally {
            arreterServeurs()
        }
    }

    /** Robolectric ne démarre pas les services : celui que Moteur demande pour [classe] est mené ici. */
    private fun <T : Service> lancerServeur(classe: Class<T>) {
        val app = compose.activity.application
        var demande: Intent? = null
        compose.waitUntil(30_000) {
            while (demande == null) {
                val i = shadowOf(app).nextStartedService ?: break
                if (i.component?.className == classe.name) demande = i
            }
            demande != null
        }
        // Sur le téléphone chaque serveur a son processus, neuf à chaque lancement ; ici un seul les porte tous.
        ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
        Robolectric.buildService(classe, demande).create().startCommand(0, 1)
    }

    /** Les serveurs lancés pour un test s'arrêtent avec lui. */
    private fun arreterServeurs() {
        ProcessHandle.current().descendants()
            .filter { it.info().commandLine().orElse("").contains("modele.py") }
            .forEach { it.destroy(); runCatching { it.onExit().get(10, TimeUnit.SECONDS) } }
    }

    @Test
    fun minuteurLance() {
        ecran(ModuleMia.REVEIL)
        taper("Mets un minuteur de 5 minutes")
        attendre("Minuteur lancé")
        // La demande part à l'Horloge, en secondes.
        val demande = shadowOf(compose.activity).nextStartedActivity
        assertEquals(AlarmClock.ACTION_SET_TIMER, demande.action)
        assertEquals(300, demande.getIntExtra(AlarmClock.EXTRA_LENGTH, 0))
    }

    @Test
    fun alarmeReglee() {
        ecran(ModuleMia.REVEIL)
        taper("Réveille-moi demain à 7 h")
        attendre("Alarme réglée à")
        val demande = shadowOf(compose.activity).nextStartedActivity
        assertEquals(AlarmClock.ACTION_SET_ALARM, demande.action)
        assertEquals(7, demande.getIntExtra(AlarmClock.EXTRA_HOUR, -1))
    }

    @Test
    fun faitRetenu() {
        ecran(ModuleMia.MEMOIRE)
        taper("Retiens que je me suis garé au niveau -2")
        attendre("C'est noté")
    }

    @Test
    fun depensesDuMois() {
        ecran(ModuleMia.DEPENSES)
        taper("Combien j'ai dépensé ce mois-ci ?")
        // Le module répond sans modèle, même sans aucune dépense enregistrée.
        attendre("dépenses du téléphone, sans modèle")
    }

    @Test
    fun appelAConfirmer() {
        ecran()
        taper("Appelle Paul")
        // Un appel attend un « oui » : rien n'est composé avant.
        attendre("Voici l'appel à Paul")
        compose.onNodeWithText("confirmation").assertExists()
        // « Revoir l'appel » ouvre la feuille où se choisissent le numéro et le moyen.
        compose.onNodeWithText("Revoir l'appel").performClick()
        attendre("Appeler Paul ?")
    }

    @Test
    fun tachesDuTelephone() {
        ecran(ModuleMia.TACHES)
        taper("Qu'est-ce que je dois faire ?")
        attendre("tâches du téléphone, sans modèle")
    }

    @Test
    fun rechercheWebSansServeur() {
        ecran(ModuleMia.LIEUX)
        taper("Cherche sur internet la recette des crêpes")
        // Aucun serveur de recherche relié : la bulle dit où en ajouter un.
        attendre("Réglages", 30_000)
        compose.onNodeWithText("Internet").assertExists()
    }

    @Test
    fun faitRetrouve() {
        ecran(ModuleMia.MEMOIRE)
        taper("Retiens que je me suis garé au niveau -2")
        attendre("C'est noté")
        taper("Où est-ce que je me suis garé ?")
        // La réponse vient de la mémoire, sans modèle, et redit le fait.
        attendre("mémoire du téléphone, sans modèle")
        val app = compose.activity.application as MiaApp
        assertTrue(app.bulles.last().texte, "niveau -2" in app.bulles.last().texte)
    }

    @Test
    fun oubliAConfirmer() {
        ecran(ModuleMia.MEMOIRE)
        taper("Retiens que je me suis garé au niveau -2")
        attendre("C'est noté")
        taper("Oublie que je me suis garé au niveau -2")
        // Rien n'est effacé avant le « oui ».
        attendre("J'oublie ce souvenir")
    }

    @Test
    fun meteoDuJour() {
        val app = compose.activity.application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85
            longitude = 2.35
            time = System.currentTimeMillis()
        })
        ecran(ModuleMia.METEO)
        taper("Quel temps fait-il ?")
        // MeteoTel lit Open-Meteo (son stand-in) pour la position du téléphone.
        attendre("Open-Meteo, sans modèle", 30_000)
        val texte = (app as MiaApp).bulles.last().texte
        assertTrue(texte, "Aujourd'hui : " in texte && "°" in texte)
    }

    @Test
    fun musiqueEnCours() {
        val app = compose.activity.application
        // L'accès aux notifications est donné ; aucun lecteur ne joue.
        shadowOf(app.getSystemService(NotificationManager::class.java))
            .setNotificationListenerAccessGranted(ComponentName(app, ServiceNotifications::class.java), true)
        ecran(ModuleMia.MUSIQUE)
        taper("Quelle est cette chanson ?")
        attendre("Rien ne joue en ce moment")
        compose.onNodeWithText("lecteur du téléphone").assertExists()
    }

    @Test
    fun routineParSaPhrase() {
        ecran(ModuleMia.ROUTINES)
        taper("Bonne nuit")
        // La routine « Bonne nuit » par défaut passe ses étapes sur le téléphone.
        attendre("routine · sur le téléphone", 30_000)
    }

    @Test
    fun agendaDeDemain() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.READ_CALENDAR)
        ecran(ModuleMia.AGENDA)
        taper("Qu'est-ce que j'ai demain ?")
        attendre("agenda du téléphone, sans modèle")
        compose.onNodeWithText("Rien de prévu demain dans ton agenda.").assertExists()
    }

    @Test
    fun nouveautesDUnReseau() = Lancement.notifier(compose.activity, "com.whatsapp", "Marie", "On se voit ce soir ?") {
        ecran(ModuleMia.RESEAUX)
        taper("Quoi de neuf sur WhatsApp ?")
        // Les notifications du réseau nommé, résumées sans modèle.
        attendre("Un message de Marie.")
        compose.onNodeWithText("notifications du téléphone").assertExists()
    }

    @Test
    fun smsLus() = Lancement.notifier(compose.activity, "com.google.android.apps.messaging", "Paul", "J'arrive dans dix minutes") {
        ecran(ModuleMia.MESSAGES)
        taper("Lis-moi mes derniers SMS")
        attendre("Un message de Paul.")
    }

    @Test
    fun repriseSansLecteur() {
        ecran(ModuleMia.MUSIQUE)
        taper("Reprends la musique")
        // Aucun lecteur suivi : rien à relancer, et la phrase ne part pas au modèle.
        attendre("musique (rien à relancer)")
        compose.onNodeWithText("lecteur du téléphone").assertExists()
    }

    @Test
    fun itineraireAvecWaze() {
        ecran(ModuleMia.LIEUX)
        taper("Emmène-moi au 12 rue de la Paix à Paris avec Waze")
        attendre("Je lance l'itinéraire vers 12 rue de la Paix à Paris.")
        // Waze nommé passe en premier, sur l'adresse telle quelle.
        val demande = shadowOf(compose.activity).nextStartedActivity
        assertEquals("com.waze", demande.`package`)
        assertTrue(demande.dataString!!, demande.dataString!!.startsWith("https://waze.com/ul?q=12"))
    }

    @Test
    fun lieuxDansLaBulle() {
        ecran(ModuleMia.LIEUX)
        taper("Trouve une pharmacie à Villecresnes")
        // Les pharmacies trouvées (OpenStreetMap, son stand-in) : leur carte et leurs boutons dans la bulle.
        attendre("Itinéraire 1", 30_000)
        compose.onNodeWithContentDescription("Carte des lieux").assertExists()
    }

    @Test
    fun derniereReponseNotee() {
        // Une réponse de Mia est déjà là. (Avec le module Listes, une phrase qu'aucune règle des listes ne
        // prend bute sur la règle des notes dont le texte est masqué : elle ne peut pas venir d'une saisie.)
        (compose.activity.application as MiaApp).bulles.add(Bulle(true, "Le code du portail est 4512."))
        ecran(ModuleMia.LISTES)
        taper("Note ça")
        // La dernière réponse de Mia part dans ses notes.
        attendre("pas dans l'appli Notes du téléphone : « Le code du portail est 4512. »")
    }

    @Test
    fun documentRetrouve() {
        StockDocuments(compose.activity).ajouter(
            DocumentExtrait("Passeport de Paul", TypeDocument.IDENTITE, null, "République française, passeport"), null,
        )
        ecran(ModuleMia.DOCUMENTS)
        taper("Où est mon passeport ?")
        attendre("Je t'ouvre « Passeport de Paul »")
        compose.onNodeWithText("document rangé sur le téléphone").assertExists()
    }

    @Test
    fun questionAuJournal() {
        ecran(ModuleMia.JOURNAL)
        taper("Qu'est-ce que j'ai fait hier ?")
        attendre("journal du téléphone, sans modèle", 60_000)
    }

    @Test
    fun photoPuisQuestionSurLaPhoto() {
        val app = compose.activity.application as MiaApp
        val moteur = Moteur(compose.activity)
        // Les fichiers des modèles de vision et de texte sont là : Moteur lance leurs serveurs.
        listOf(Role.VISION, Role.TEXTE).forEach { role ->
            moteur.gamme().fichiers(role).forEach { File(moteur.dossierModeles(), it).writeText("gguf") }
        }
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

    @Test
    fun musiqueCherchee() {
        ecran(ModuleMia.MUSIQUE)
        taper("Mets du jazz")
        attendre("Je demande « jazz » à ton lecteur.")
        // La recherche part au lecteur du téléphone.
        val demande = shadowOf(compose.activity).nextStartedActivity
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, demande.action)
        assertEquals("jazz", demande.getStringExtra(SearchManager.QUERY))
    }

    @Test
    fun radarLu() {
        Rss1001Client.oublierCache(compose.activity)
        CompteRss(compose.activity).connecter("lecteur@exemple.fr", "mia1001")
        runBlocking { Rss1001Client(compose.activity).creerRadar("{\"title\":\"Voitures électriques\",\"categories\":\"3\"}") }
        ecran(ModuleMia.RSS1001)
        taper("Fais-moi le radar sur les voitures électriques")
        // Les titres des articles du radar (1001rss, son stand-in).
        attendre("Radar « Voitures électriques » : Technologie : le point sur", 30_000)
    }

    @Test
    fun appelManqueRappele() = Lancement.notifier(compose.activity, "com.android.dialer", "Appel manqué", "Paul") {
        ecran()
        taper("Rappelle le dernier appel manqué")
        // Le dernier appel manqué des notifications attend un « oui », comme un appel.
        attendre("Voici l'appel à Paul")
        compose.onNodeWithText("Revoir l'appel").assertExists()
    }

    @Test
    fun dateDonnee() {
        ecran()
        taper("On est quel jour ?")
        attendre(SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRANCE).format(Date()))
    }
}
