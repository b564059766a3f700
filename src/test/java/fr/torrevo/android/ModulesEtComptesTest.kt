/*
 * These tests drive the Modules and accounts section of the Settings tab through the
 * OngletsModeles helpers, which open an activity on a module and a tab, touch labels, type into
 * fields and wait for text. Some tests link and unlink the Google, Microsoft and GitHub accounts,
 * then check the stored tokens in CoffreCles and the rows in IndexMia. Others save the home
 * module's address, reread parcel mails, classify parcel statuses with ColisLogique, and check
 * that changing the journal time replaces the unique WorkManager work "mia-journal". Work that
 * finishes in the background is awaited with attendreQue, which keeps the main thread moving for
 * up to 60 seconds.
 */
package fr.torrevo.android

import android.app.Activity
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import fr.torrevo.android.modules.ColisLogique
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.JournalReglages
import fr.torrevo.android.modules.Ligne
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Source
import fr.torrevo.android.modules.StatutColis
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.ui.Onglet
import fr.torrevo.android.ui.Rubrique
import java.io.IOException
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * La rubrique Modules et comptes des Réglages, telle que MainActivity la montre : les comptes
 * reliés et déconnectés par leurs stand-ins, et les pages des modules Maison, Colis et Journal.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ModulesEtComptesTest {
    /**
     * The application is read from OngletsModeles each time it is used, so these checks use the
     * same context as the helpers.
     */
    private val app get() = OngletsModeles.app

    /** Attend que [condition] tienne, l'horloge du fil principal avançant. */
    private fun attendreQue(condition: () -> Boolean) {
        // After 60 seconds the assertion fails the test instead of letting it loop forever.
        val fin = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < fin)
            // Between checks the main thread is moved on through Lancement.laisserPoser, so that
            // work waiting on it can finish.
            Lancement.laisserPoser(100)
            Thread.sleep(50)
        }
    }

    /**
     * Three touches lead from the settings section through "Modules" to the page of the chosen
     * module.
     */
    private fun pageDuModule(activite: Activity, m: ModuleMia) {
        OngletsModeles.toucher(activite, Rubrique.MODULES.titre)
        OngletsModeles.toucher(activite, "Modules")
        OngletsModeles.toucher(activite, m.titre)
    }

    @Test
    fun lesMailsGoogleRestentApresMicrosoftEtLeJetonGoogleEstRetire() {
        // The activity opens on the MAILS module in the Settings tab.
        val activite = OngletsModeles.ouvrir(ModuleMia.MAILS, Onglet.REGLAGES)
        OngletsModeles.toucher(activite, Rubrique.MODULES.titre)
        OngletsModeles.toucher(activite, "Relier Google")
        // Only the start of the message is matched, because the rest of it varies.
        OngletsModeles.attendre(activite, "Google relié : ")
        val synchro = app.getSharedPreferences("synchro", Context.MODE_PRIVATE)
        // The last sync time is read before Microsoft is linked, so the next wait can tell when
        // the following sync has finished.
        val derniere = synchro.getLong("derniere", 0L)
        OngletsModeles.toucher(activite, "Relier Microsoft")
        OngletsModeles.attendre(activite, "Microsoft relié.")
        // La synchro qui suit la connexion est finie.
        attendreQue { synchro.getLong("derniere", 0L) > derniere }
        // Google, Microsoft, GitHub (relié pour sauter l'écran de connexion).
        OngletsModeles.toucher(activite, "Se déconnecter", 1)
        // Microsoft's disconnect only erases its token, so the Google mails must stay in the
        // index.
        OngletsModeles.attendre(activite, "Microsoft déconnecté : jeton effacé.")
        attendreQue { IndexMia(app).parSource(Source.MAIL, 10).isNotEmpty() }

        // The Google token is fetched before Google is disconnected, so it can be reused
        // afterwards; the cast fails the test if autoriser returns any other Issue.
        val jeton = runBlocking { (CompteGoogle(app).autoriser() as CompteGoogle.Issue.Jeton).jeton }
        OngletsModeles.toucher(activite, "Se déconnecter")
        OngletsModeles.attendre(activite, "Google déconnecté : l'accès est retiré")
        // Once access has been revoked, relier with the old token must throw an IOException.
        assertTrue(runCatching { CompteGoogle(app).relier(jeton) }.exceptionOrNull() is IOException)
    }

    @Test
    fun gitHubSeRelieSActualiseEtSeDeconnecte() {
        val activite = OngletsModeles.ouvrir(ModuleMia.TRAVAIL, Onglet.REGLAGES)
        // The GitHub token is cleared first, so linking starts with no key.
        CoffreCles(app).jetonGitHub = null
        // A GitHub row is seeded so that the wait at the end can show that disconnecting empties
        // the GitHub index.
        IndexMia(app).remplacer(Source.GITHUB, listOf(Ligne(Source.GITHUB, "PR 12", "exemple/mia", System.currentTimeMillis())))
        OngletsModeles.toucher(activite, Rubrique.MODULES.titre)
        OngletsModeles.toucher(activite, "Relier GitHub")
        OngletsModeles.attendre(activite, "Ouvrir GitHub")
        OngletsModeles.attendre(activite, "Actualiser")
        OngletsModeles.toucher(activite, "Actualiser")
        OngletsModeles.attendre(activite, "Clés à jour.")
        OngletsModeles.toucher(activite, "Se déconnecter")
        // The token is gone as soon as the touch is done, while the index is emptied later and so
        // is polled.
        assertNull(CoffreCles(app).jetonGitHub)
        attendreQue { IndexMia(app).parSource(Source.GITHUB).isEmpty() }
    }

    @Test
    fun lAdresseSEnregistreEtLaConnexionGardeLAdresseDeclaree() {
        // The activity opens on METEO, but the test moves to the MAISON page.
        val activite = OngletsModeles.ouvrir(ModuleMia.METEO, Onglet.REGLAGES)
        pageDuModule(activite, ModuleMia.MAISON)
        OngletsModeles.saisir(activite, "Adresse à la maison", "https://maison.exemple.fr")
        OngletsModeles.toucher(activite, "Enregistrer")
        OngletsModeles.attendre(activite, "Enregistré")
        // A new Maison reads back the address that was saved.
        assertEquals("https://maison.exemple.fr", Maison(app).adresse)
        // La connexion, sans adresse de l'extérieur : celle que Home Assistant déclare est gardée.
        OngletsModeles.toucher(activite, "Activé")
        OngletsModeles.saisir(activite, "Identifiant Home Assistant", "mia")
        OngletsModeles.saisir(activite, "Mot de passe", "mia")
        OngletsModeles.toucher(activite, "Se connecter")
        // The external address is set once the connection finishes, so it is polled; it must equal
        // the address the server declares.
        attendreQue { Maison(app).adresseExterieure == "https://maison.exemple.fr" }
    }

    @Test
    fun unMailDeColisReluEstListe() {
        val activite = OngletsModeles.ouvrir(ModuleMia.COLIS, Onglet.REGLAGES)
        // A mail about a parcel in transit is seeded, so rereading the mails has something to
        // list.
        IndexMia(app).remplacer(Source.MAIL, listOf(Ligne(Source.MAIL, "Votre colis est en route",
            "de Colissimo · Votre colis 6A12345678901 est en route.", System.currentTimeMillis())))
        pageDuModule(activite, ModuleMia.COLIS)
        OngletsModeles.toucher(activite, "Relire les mails")
        // The mail's subject must then appear on the Colis page.
        OngletsModeles.attendre(activite, "Votre colis est en route")
    }

    @Test
    fun unColisQuiSeraLivreResteEnCours() {
        // A future delivery ("sera livré") stays EN_COURS even though the sentence contains
        // "livré"; the past tense gives LIVRE.
        assertEquals(StatutColis.EN_COURS, ColisLogique.statut("Votre colis sera livré le 18 décembre."))
        assertEquals(StatutColis.LIVRE, ColisLogique.statut("Votre colis vient d'être livré."))
    }

    @Test
    fun uneNouvelleHeureReplanifieLeJournal() {
        // The test WorkManager must be in place before the activity schedules the journal.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val activite = OngletsModeles.ouvrir(ModuleMia.JOURNAL, Onglet.REGLAGES)
        val travaux = WorkManager.getInstance(app)
        // single() requires exactly one enqueued work under the unique name "mia-journal".
        val avant = travaux.getWorkInfosForUniqueWork("mia-journal").get().single { it.state == WorkInfo.State.ENQUEUED }.id
        pageDuModule(activite, ModuleMia.JOURNAL)
        OngletsModeles.toucher(activite, "Notification le soir")
        assertTrue(JournalReglages(app).notification)
        // Typing "6 h" sets the journal time, which must enqueue a new work with a different id.
        OngletsModeles.saisir(activite, "Heure du journal", "6 h")
        val apres = travaux.getWorkInfosForUniqueWork("mia-journal").get().single { it.state == WorkInfo.State.ENQUEUED }
        assertNotEquals(avant, apres.id)
        val maintenant = LocalDateTime.now()
        // This is the next 6:00 on the clock: today if it is still to come, otherwise tomorrow. At
        // 22:30, for example, the next one is 6:00 the next day, a delay of 7.5 h.
        val six = maintenant.toLocalDate().atTime(6, 0).let { if (it.isAfter(maintenant)) it else it.plusDays(1) }
        // The 60-second margin covers the time between scheduling the work and reading the clock
        // here.
        assertEquals(Duration.between(maintenant, six).toMillis().toDouble(), apres.initialDelayMillis.toDouble(), 60_000.0)
    }
}
