package fr.torrevo.android

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import fr.torrevo.android.modules.BriefingPlanning
import fr.torrevo.android.modules.BriefingRecu
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.ReglagesBriefing
import fr.torrevo.android.ui.DemandeReglages
import fr.torrevo.android.ui.Onglet
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Le briefing du matin depuis son alarme : BriefingRecu annonce le briefing par une notification,
 * reprogramme l'alarme du lendemain, et toucher la notification rouvre MainActivity avec son jeton.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class BriefingTest {
    private val app get() = RuntimeEnvironment.getApplication() as MiaApp

    @Test
    fun lAlarmeDuMatinAnnonceLeBriefingEtSonToucherRouvreMia() {
        Modules(app).activer(ModuleMia.BRIEFING, true)
        ReglagesBriefing(app).activerAuto(MomentBriefing.MATIN, true)
        BriefingPlanning.INSTANCE.planifier(app)
        val alarmes = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarme = alarmes.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == BriefingRecu::class.java.name }

        alarmes.fireAlarm(alarme)
        shadowOf(Looper.getMainLooper()).idle()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ton briefing est prêt", shadowOf(n).contentTitle)
        // L'alarme ne sonne qu'une fois : celle du lendemain est reposée.
        val suivante = alarmes.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == BriefingRecu::class.java.name }
        assertTrue(suivante.triggerAtTime > System.currentTimeMillis())

        // Le toucher ouvre MainActivity avec le moment et le jeton du briefing : ce que
        // DemarrageTest donne à MainActivity, qui envoie alors la phrase dans la conversation.
        val ouverture = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, ouverture.component?.className)
        assertEquals("MATIN", ouverture.getStringExtra("briefing"))
        assertEquals(ReglagesBriefing(app).jeton(), ouverture.getStringExtra("briefing_jeton"))
    }

    @Test
    fun leBriefingDuMatinAllumeDepuisSaPagePoseSonAlarme() {
        val activite = OngletsModeles.ouvrir(ModuleMia.BRIEFING, Onglet.ACCUEIL)
        // Comme le bouton « Réglages » d'une carte.
        DemandeReglages.ouvrir(ModuleMia.BRIEFING)
        Lancement.laisserPoser(500)
        OngletsModeles.toucher(activite, "Briefing du matin")
        val alarme = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == BriefingRecu::class.java.name }
        assertEquals(BriefingPlanning.INSTANCE.prochaine(7, 30, Calendar.getInstance()), alarme.triggerAtTime)
    }
}
