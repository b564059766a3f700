/*
 * Drives the background reminders under Robolectric through the entry points Android uses. An
 * alarm is found in the shadow AlarmManager by the receiver class named in its PendingIntent,
 * fired, and the main looper drained, so that the receiver's work and its notification exist
 * before the assertions. Notification buttons are pressed by sending their action PendingIntent,
 * again followed by idle. Module flags and stored lists are written with commit, so that they are
 * in place before the code under test reads them. Plain reminders, medication doses and the boot
 * broadcast that puts their alarms back are each covered.
 */
package fr.torrevo.android

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.EtatPrise
import fr.torrevo.android.modules.GenreRappel
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.PlanRappels
import fr.torrevo.android.modules.PlanVie
import fr.torrevo.android.modules.RappelMia
import fr.torrevo.android.modules.RappelSante
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.modules.RappelsRecepteur
import fr.torrevo.android.modules.ReceveurVie
import fr.torrevo.android.modules.VieStock
import fr.torrevo.android.ui.DemandeReglages
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Les rappels en arrière-plan, chacun depuis son déclencheur : l'alarme qui sonne (diffusion à
 * RappelsRecepteur), les boutons « C'est fait » et « Plus tard » de la notification, le
 * redémarrage du téléphone, et les médicaments (ReceveurVie, puis ActionVie).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RappelsTest {
    /**
     * Getters rather than stored fields, so each access goes through the current application
     * context and its system services.
     */
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val alarmes get() = shadowOf(ctx.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(ctx.getSystemService(NotificationManager::class.java))

    /**
     * Broadcasts and PendingIntent sends are queued on the main looper; without this the
     * assertions would run before any receiver.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** L'intention que diffusera l'alarme. */
    private fun ShadowAlarmManager.ScheduledAlarm.intention(): Intent? = operation?.let { shadowOf(it).savedIntent }

    /** L'alarme posée pour ce récepteur, déclenchée comme le ferait Android. */
    private fun sonner(recepteur: Class<*>): ShadowAlarmManager.ScheduledAlarm {
        // first throws when no alarm targets that receiver, so a missing alarm fails the test
        // here.
        val alarme = alarmes.scheduledAlarms.first { it.intention()?.component?.className == recepteur.name }
        alarmes.fireAlarm(alarme)
        idle()
        return alarme
    }

    /**
     * first throws when no action has that title, which is what the assertNotNull calls on a
     * button really check.
     */
    private fun bouton(n: Notification, libelle: String) = n.actions.first { it.title == libelle }

    /**
     * Le module a été activé plus tôt : son drapeau est enregistré comme le fait Modules.activer,
     * sans que les effets de la bascule (replanifier, sur un autre fil) croisent le test.
     */
    private fun moduleActif(m: ModuleMia) {
        // The flag key is the enum's name; commit writes synchronously, so Modules sees the flag
        // on the next line.
        ctx.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(m.name, true).commit()
        assertTrue(m in Modules(ctx).actifs())
    }

    /**
     * Reloads the stored list on each call, so the assertions see what the receivers saved.
     */
    private fun rappel(id: Long) = Rappels(ctx).liste().first { it.id == id }

    @Test
    fun unRappelSonneALHeurePuisCestFait() {
        moduleActif(ModuleMia.RAPPELS)
        // One hour ahead (3,600,000 ms), so the alarm lies in the future when it is placed.
        val quand = System.currentTimeMillis() + 3_600_000L
        val r = Rappels(ctx).ajouter("Appeler le garage", quand, emptySet(), 10, 0)
        // The alarm's trigger time must equal the reminder's time exactly.
        assertEquals(quand, sonner(RappelsRecepteur::class.java).triggerAtTime)

        // single fails on zero or on several notifications, so firing must post exactly one.
        val n = notifications.allNotifications.single()
        assertEquals("Appeler le garage", shadowOf(n).contentText)
        assertTrue(rappel(r.id).sonne)
        // Un rappel ponctuel qui a sonné n'a plus d'alarme : il attend « C'est fait ».
        assertNull(PlanRappels.declenchement(rappel(r.id)))

        // The button's PendingIntent is sent like a tap; after idle the reminder is marked done
        // and its notification cancelled.
        bouton(n, "C'est fait").actionIntent.send()
        idle()
        assertTrue(rappel(r.id).fait)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun plusTardLeFaitResonnerDansDixMinutes() {
        moduleActif(ModuleMia.RAPPELS)
        val r = Rappels(ctx).ajouter("Sortir la poubelle", System.currentTimeMillis() + 60_000L, emptySet(), 20, 0)
        sonner(RappelsRecepteur::class.java)
        val n = notifications.allNotifications.single()

        val avant = System.currentTimeMillis()
        bouton(n, "Plus tard").actionIntent.send()
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
        val report = rappel(r.id).report
        // The press happens between the two clock reads, so the snooze must fall between avant +
        // 600,000 ms and now + 600,000 ms, ten minutes in both cases.
        assertTrue(report >= avant + 600_000L && report <= System.currentTimeMillis() + 600_000L)
        // single requires exactly one alarm for this receiver, which must fire at the stored
        // report time.
        val alarme = alarmes.scheduledAlarms.single { it.intention()?.component?.className == RappelsRecepteur::class.java.name }
        assertEquals(report, alarme.triggerAtTime)
        // Et il sonne de nouveau.
        sonner(RappelsRecepteur::class.java)
        assertEquals("Sortir la poubelle", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun auDemarrageLesRappelsRetrouventLeurAlarme() {
        moduleActif(ModuleMia.RAPPELS)
        // Le stock survit à l'extinction, les alarmes non.
        val quand = System.currentTimeMillis() + 7_200_000L
        // Writing the encoded list directly places no alarm, which the emptiness check below
        // relies on; the second reminder is already done and must not get its alarm back.
        ctx.getSharedPreferences("rappels", Context.MODE_PRIVATE).edit()
            .putString("liste", PlanRappels.encoder(listOf(
                RappelMia(1L, "Arroser les plantes", quand),
                RappelMia(2L, "Déjà fait", quand, fait = true),
            ))).commit()
        // Les médicaments aussi (DemarrageVie).
        moduleActif(ModuleMia.MEDICAMENTS)
        // Hours are minutes after midnight: 8 * 60 = 480 is 8:00.
        VieStock.ecrireRappels(ctx, listOf(RappelSante("m1", "Doliprane", GenreRappel.MEDICAMENT, listOf(8 * 60), emptySet(), true, "")))
        // Writing either store schedules nothing, so every alarm seen afterwards comes from the
        // boot broadcast.
        assertTrue(alarmes.scheduledAlarms.isEmpty())

        ctx.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val reposees = alarmes.scheduledAlarms.filter { it.intention()?.component?.className == RappelsRecepteur::class.java.name }
        // Only the reminder not yet done gets an alarm, at its original time.
        assertEquals(listOf(quand), reposees.map { it.triggerAtTime })
        // The reminder id travels as a long extra; -1 would mean it is missing.
        assertEquals(1L, reposees.single().intention()!!.getLongExtra("id", -1L))
        val prise = alarmes.scheduledAlarms.single { it.intention()?.component?.className == ReceveurVie::class.java.name }
        // The medication alarm carries its reminder id as a string extra.
        assertEquals("m1", prise.intention()!!.getStringExtra("id"))
    }

    /** Un médicament pris toutes les heures : une prise est toujours à venir. Son alarme sonne. */
    private fun medicamentSonne(): ShadowAlarmManager.ScheduledAlarm {
        moduleActif(ModuleMia.MEDICAMENTS)
        // Doses at 0, 60, … 1380 minutes, one each hour, so from any start time one is due within
        // the hour.
        val r = RappelSante("m1", "Doliprane", GenreRappel.MEDICAMENT, (0 until 24).map { it * 60 }, emptySet(), true, "")
        VieStock.ecrireRappels(ctx, listOf(r))
        // Needed because writing the stock alone places no alarm.
        PlanVie.replanifier(ctx)
        return sonner(ReceveurVie::class.java)
    }

    @Test
    fun unMedicamentSonneEtSePrendDepuisLaNotification() {
        val alarme = medicamentSonne()

        val n = notifications.allNotifications.single()
        assertNotNull(bouton(n, "Plus tard"))
        bouton(n, "Pris ✓").actionIntent.send()
        idle()
        val prise = VieStock.prises(ctx).single()
        assertEquals(EtatPrise.PRIS, prise.etat)
        // The dose is recorded against its planned time, the alarm's trigger, not the moment of
        // the tap.
        assertEquals(alarme.triggerAtTime, prise.prevu)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun unMedicamentRepousseResonneUnQuartDHeurePlusTard() {
        val alarme = medicamentSonne()
        val n = notifications.allNotifications.single()
        val avant = System.currentTimeMillis()
        bouton(n, "Plus tard").actionIntent.send()
        idle()
        assertEquals(EtatPrise.PLUS_TARD, VieStock.prises(ctx).single().etat)
        assertTrue(notifications.allNotifications.isEmpty())
        // Le report est une alarme de plus, pour la même prise prévue.
        val report = alarmes.scheduledAlarms.single { it.intention()?.data.toString() == "mia-vie://s:m1" }
        // 900,000 ms is fifteen minutes, bounded by the clock reads before and after the press.
        assertTrue(report.triggerAtTime >= avant + 900_000L && report.triggerAtTime <= System.currentTimeMillis() + 900_000L)
        // The snooze keeps the original planned time in the prevu extra.
        assertEquals(alarme.triggerAtTime, report.intention()!!.getLongExtra("prevu", 0L))
    }

    /** Un médicament ajouté depuis sa page des réglages, dans MainActivity (MiaApp). */
    @Test
    @Config(application = MiaApp::class, qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unMedicamentAjouteDepuisSaPageSonne() {
        // Opens the medication module in the activity, then its settings page, before the form can
        // be filled.
        val activite = OngletsModeles.ouvrir(ModuleMia.MEDICAMENTS, Onglet.ACCUEIL)
        DemandeReglages.ouvrir(ModuleMia.MEDICAMENTS)
        Lancement.laisserPoser(500)
        OngletsModeles.toucher(activite, "Ajouter un rappel")
        OngletsModeles.saisir(activite, "Nom", "Doliprane")
        OngletsModeles.saisir(activite, "Heures (8, 12h30, 20)", "8, 20")
        OngletsModeles.toucher(activite, "Ajouter")
        // « 8, 20 » is stored as minutes after midnight: 480 and 1200.
        assertEquals(listOf(8 * 60, 20 * 60), VieStock.rappels(ctx).single().heures)

        sonner(ReceveurVie::class.java)
        // Selected by title, so another notification posted at the same time cannot make single
        // fail.
        val n = notifications.allNotifications.single { shadowOf(it).contentTitle == "C'est l'heure : Doliprane" }
        assertNotNull(bouton(n, "Pris ✓"))
    }
}
