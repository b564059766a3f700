package fr.torrevo.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.BriefingRecu
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.ReglagesBriefing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** L'alarme du briefing pose la notification dont le toucher ouvre le briefing parlé. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BriefingRecuTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun alarmePoseLaNotification() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Modules(ctx).activer(ModuleMia.BRIEFING, true)
        ReglagesBriefing(ctx).activerAuto(MomentBriefing.MATIN, true)

        ctx.sendBroadcast(Intent(ctx, BriefingRecu::class.java)
            .setAction("fr.torrevo.android.BRIEFING_PRET").putExtra("briefing", MomentBriefing.MATIN.name))
        shadowOf(Looper.getMainLooper()).idle()

        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        val posee = shadowOf(nm).allNotifications.single()
        val ouverture = shadowOf(posee.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, ouverture.component?.className)
        assertEquals("MATIN", ouverture.getStringExtra("briefing"))
        assertEquals(ReglagesBriefing(ctx).jeton(), ouverture.getStringExtra("briefing_jeton"))
    }
}
