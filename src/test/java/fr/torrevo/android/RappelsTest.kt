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
import fr.torrevo.android.modules.VieStock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Les rappels en arrière-plan, chacun depuis son déclencheur : l'alarme qui sonne (diffusion à
 * RappelsRecepteur), les boutons « C'est fait » et « Plus tard » de la notification, le
 * redémarrage du téléphone, et les médicaments (ReceveurVie, puis ActionVie).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RappelsTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val alarmes get() = shadowOf(ctx.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(ctx.getSystemService(NotificationManager::class.java))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** L'alarme posée pour ce récepteur, déclenchée comme le ferait Android. */
    private fun sonner(recepteur: Class<*>): ShadowAlarmManager.ScheduledAlarm {
        val alarme = alarmes.scheduledAlarms.first { it.operation?.let { pi -> shadowOf(pi).savedIntent.component?.className } == recepteur.name }
        alarmes.fireAlarm(alarme)
        idle()
        return alarme
    }

    private fun bouton(n: Notification, libelle: String) = n.actions.first { it.title == libelle }

    private fun rappel(id: Long) = Rappels(ctx).liste().first { it.id == id }

    @Test
    fun unRappelSonneALHeurePuisCestFait() {
        Modules(ctx).activer(ModuleMia.RAPPELS, true)
        val quand = System.currentTimeMillis() + 3_600_000L
        val r = Rappels(ctx).ajouter("Appeler le garage", quand, emptySet(), 10, 0)
        assertEquals(quand, sonner(RappelsRecepteur::class.java).triggerAtTime)

        val n = notifications.allNotifications.single()
        assertEquals("Appeler le garage", shadowOf(n).contentText)
        assertTrue(rappel(r.id).sonne)
        // Un rappel ponctuel qui a sonné n'a plus d'alarme : il attend « C'est fait ».
        assertNull(PlanRappels.declenchement(rappel(r.id)))

        bouton(n, "C'est fait").actionIntent.send()
        idle()
        assertTrue(rappel(r.id).fait)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun plusTardLeFaitResonnerDansDixMinutes() {
        Modules(ctx).activer(ModuleMia.RAPPELS, true)
        val r = Rappels(ctx).ajouter("Sortir la poubelle", System.currentTimeMillis() + 60_000L, emptySet(), 20, 0)
        sonner(RappelsRecepteur::class.java)
        val n = notifications.allNotifications.single()

        val avant = System.currentTimeMillis()
        bouton(n, "Plus tard").actionIntent.send()
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
        val report = rappel(r.id).report
        assertTrue(report >= avant + 600_000L && report <= System.currentTimeMillis() + 600_000L)
        val alarme = alarmes.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == RappelsRecepteur::class.java.name }
        assertEquals(report, alarme.triggerAtTime)
        // Et il sonne de nouveau.
        sonner(RappelsRecepteur::class.java)
        assertEquals("Sortir la poubelle", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun auDemarrageLesRappelsRetrouventLeurAlarme() {
        Modules(ctx).activer(ModuleMia.RAPPELS, true)
        // Le stock survit à l'extinction, les alarmes non.
        val quand = System.currentTimeMillis() + 7_200_000L
        ctx.getSharedPreferences("rappels", Context.MODE_PRIVATE).edit()
            .putString("liste", PlanRappels.encoder(listOf(
                RappelMia(1L, "Arroser les plantes", quand),
                RappelMia(2L, "Déjà fait", quand, fait = true),
            ))).commit()
        assertTrue(alarmes.scheduledAlarms.isEmpty())

        ctx.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val reposees = alarmes.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == RappelsRecepteur::class.java.name }
        assertEquals(listOf(quand), reposees.map { it.triggerAtTime })
        assertEquals(1L, shadowOf(reposees.single().operation).savedIntent.getLongExtra("id", -1L))
    }

    @Test
    fun unMedicamentSonneEtSePrendDepuisLaNotification() {
        Modules(ctx).activer(ModuleMia.MEDICAMENTS, true)
        // Toutes les heures de la journée, pour qu'une prise soit toujours à venir.
        val r = RappelSante("m1", "Doliprane", GenreRappel.MEDICAMENT, (0 until 24).map { it * 60 }, emptySet(), true, "")
        VieStock.ecrireRappels(ctx, listOf(r))
        PlanVie.replanifier(ctx)
        val alarme = sonner(fr.torrevo.android.modules.ReceveurVie::class.java)

        val n = notifications.allNotifications.single()
        assertNotNull(bouton(n, "Plus tard"))
        bouton(n, "Pris ✓").actionIntent.send()
        idle()
        val prise = VieStock.prises(ctx).single()
        assertEquals(EtatPrise.PRIS, prise.etat)
        assertEquals(alarme.triggerAtTime, prise.prevu)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
