package fr.torrevo.android

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.PlanRappels
import fr.torrevo.android.modules.RappelMia
import fr.torrevo.android.modules.Rappels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Un rappel sonne à son heure (alarme → RappelsRecepteur → notification), puis « fait » ; au démarrage, il est reprogrammé. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RappelsTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val am get() = ctx.getSystemService(AlarmManager::class.java)!!
    private val nm get() = ctx.getSystemService(NotificationManager::class.java)!!

    @Before
    fun preparer() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Modules(ctx).activer(ModuleMia.RAPPELS, true)
    }

    @Test
    fun sonneAsonHeurePuisFait() {
        val quand = System.currentTimeMillis() + 3_600_000L
        val r = Rappels(ctx).ajouter("Arroser les plantes", quand, emptySet(), 0, 0)
        val alarme = shadowOf(am).peekNextScheduledAlarm()!!
        assertEquals(quand, alarme.triggerAtTime)

        shadowOf(am).fireAlarm(alarme)
        shadowOf(Looper.getMainLooper()).idle()
        val posee = shadowOf(nm).allNotifications.single()
        assertEquals("Arroser les plantes", posee.extras.getCharSequence("android.text").toString())
        assertTrue(Rappels(ctx).liste().single().sonne)

        // « C'est fait » : le bouton revient au récepteur, la notification part.
        posee.actions.first { it.title == "C'est fait" }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Rappels(ctx).liste().single { it.id == r.id }.fait)
        assertEquals(0, shadowOf(nm).activeNotifications.size)
    }

    @Test
    fun reprogrammeAuDemarrage() {
        val quand = System.currentTimeMillis() + 7_200_000L
        // Un rappel enregistré sans alarme, comme après un redémarrage du téléphone.
        ctx.getSharedPreferences("rappels", Context.MODE_PRIVATE).edit()
            .putString("liste", PlanRappels.encoder(listOf(RappelMia(42L, "Appeler Paul", quand)))).commit()
        assertTrue(shadowOf(am).scheduledAlarms.isEmpty())

        ctx.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(ctx.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(quand, shadowOf(am).peekNextScheduledAlarm()!!.triggerAtTime)
    }
}
