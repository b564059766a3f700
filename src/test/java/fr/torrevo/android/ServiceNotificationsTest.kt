package fr.torrevo.android

import android.app.Application
import android.app.Notification
import android.content.Context
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ServiceNotifications
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Le service de notifications garde ce qui arrive (« qu'est-ce que j'ai manqué ») et oublie ce qui part. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceNotificationsTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun notificationRecuePuisRetiree() {
        val service = Robolectric.buildService(ServiceNotifications::class.java).create().get()
        val n = Notification.Builder(ctx, "x")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Marie")
            .setContentText("on se voit ce soir ?")
            .setCategory(Notification.CATEGORY_MESSAGE)
            .build()
        val sbn = StatusBarNotification("com.whatsapp", "com.whatsapp", 7, null, 0, 0, n,
            Process.myUserHandle(), null, System.currentTimeMillis())

        service.onNotificationPosted(sbn)
        val recue = ServiceNotifications.notifications.value.first()
        assertEquals("Marie", recue.titre)
        assertEquals("on se voit ce soir ?", recue.texte)
        assertTrue(recue.message)

        service.onNotificationRemoved(sbn)
        assertTrue(ServiceNotifications.notifications.value.none { it.cle == sbn.key })
    }
}
