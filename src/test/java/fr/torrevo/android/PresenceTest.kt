package fr.torrevo.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.Presence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** « Garder Mia à portée de main » pose sa notification ; son bouton « Quitter » la retire. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PresenceTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun notificationPuisQuitter() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        Presence.reglerPresence(ctx, true)
        val posee = shadowOf(nm).activeNotifications.single()
        assertEquals(Presence.ID, posee.id)
        assertTrue(posee.notification.actions.any { it.title == "Quitter" })

        posee.notification.actions.first { it.title == "Quitter" }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, shadowOf(nm).activeNotifications.size)
    }
}
