/*
 * Tests the proactive workers. Proactif.planifier enqueues unique work only for checked modules.
 * Each worker is then run directly and judged by what it posts to the shadow NotificationManager.
 * A module is checked by writing its enum name as true in the "modules" preferences. A fake
 * calendar provider returns one appointment whose start time the test sets. ProactifPrefs keeps
 * the history that stops a second run from repeating an advice or an announcement.
 */
package fr.torrevo.android

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import fr.torrevo.android.modules.AnniversairesTravail
import fr.torrevo.android.modules.ConseilsTravail
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Ligne
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.Proactif
import fr.torrevo.android.modules.ProactifPrefs
import fr.torrevo.android.modules.ResumeTravail
import fr.torrevo.android.modules.Source
import fr.torrevo.android.modules.TypeConseil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Les travaux proactifs : planifiés selon les modules cochés, puis chacun lancé comme WorkManager le
 * lance : un conseil d'heure de départ, le résumé des notifications reçues, l'annonce d'un
 * anniversaire.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProactifTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The shadow exposes notifications the workers posted, looked up by id or all at once.
     */
    private val notifications get() = shadowOf(ctx.getSystemService(NotificationManager::class.java))

    /** L'agenda du téléphone : un rendez-vous à [debut], à la mairie. */
    class AgendaTelephone : ContentProvider() {
        // A companion field shared by every provider instance; it is 0 until a test sets it.
        companion object { var debut = 0L }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, tri: String?): Cursor {
            // With no projection, these four columns are used.
            val colonnes = projection ?: arrayOf(CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.EVENT_LOCATION)
            return MatrixCursor(colonnes).apply {
                // Every query returns exactly one row; a requested column outside the four gets
                // null, so the row still matches the projection's width.
                addRow(colonnes.map {
                    when (it) {
                        CalendarContract.Instances.TITLE -> "Dentiste"
                        CalendarContract.Instances.BEGIN -> debut
                        CalendarContract.Instances.ALL_DAY -> 0
                        CalendarContract.Instances.EVENT_LOCATION -> "Mairie de Lyon"
                        else -> null
                    }
                })
            }
        }
        // The provider is read-only: writes return null or zero rows.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun notificationsPermises() {
        // Runs before each test, so every worker may post notifications.
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun moduleActif(m: ModuleMia) {
        // commit writes synchronously, so Modules reads the new value in the assertion that
        // follows.
        ctx.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(m.name, true).commit()
        assertTrue(m in Modules(ctx).actifs())
    }

    /** Le travail mené comme WorkManager le mène. */
    private inline fun <reified W : ListenableWorker> lancer(): ListenableWorker.Result =
        TestListenableWorkerBuilder<W>(ctx).build().startWork().get()

    /**
     * A missing notification makes !! throw, which fails the test.
     */
    private fun notification(id: Int): Notification = notifications.getNotification(id)!!

    @Test
    fun lesTravauxSuiventLesModulesCoches() {
        // With SynchronousExecutor, work states read straight after planifier are already settled.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val wm = WorkManager.getInstance(ctx)
        // Gives null when no work of that name exists and throws when there is more than one.
        fun etat(nom: String) = wm.getWorkInfosForUniqueWork(nom).get().singleOrNull()?.state
        moduleActif(ModuleMia.CONSEILS)
        moduleActif(ModuleMia.ANNIVERSAIRES)

        Proactif.planifier(ctx)
        // Enqueued or running both pass; only a finished state fails.
        assertFalse(etat("mia-conseils")!!.isFinished)
        // L'annonce des anniversaires attend 9 h.
        assertEquals(WorkInfo.State.ENQUEUED, etat("mia-anniversaires"))
        // A schedule time in the future shows an initial delay was applied.
        assertTrue(wm.getWorkInfosForUniqueWork("mia-anniversaires").get().single().nextScheduleTimeMillis > System.currentTimeMillis())
        // RESUME_NOTIFS is unchecked, so no work of that name is enqueued.
        assertNull(etat("mia-resume"))

        // Un module décoché annule son travail.
        ctx.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(ModuleMia.CONSEILS.name, false).commit()
        Proactif.planifier(ctx)
        // Rescheduling after unchecking moves only that module's work to CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, etat("mia-conseils"))
        assertEquals(WorkInfo.State.ENQUEUED, etat("mia-anniversaires"))
    }

    @Test
    fun unConseilDeDepartEstNotifie() {
        moduleActif(ModuleMia.CONSEILS)
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Calendar queries to CalendarContract.AUTHORITY now reach AgendaTelephone.
        Robolectric.setupContentProvider(AgendaTelephone::class.java, CalendarContract.AUTHORITY)
        // Start 30 minutes ahead; with 30 minutes of travel and 10 of margin, the leave-by time is
        // 30 − 30 − 10 = 10 minutes ago.
        AgendaTelephone.debut = System.currentTimeMillis() + 30 * 60_000L
        // Seul le conseil de départ est demandé (la pluie irait chercher la météo).
        ProactifPrefs(ctx).activerConseil(TypeConseil.PLUIE, false)

        assertEquals(ListenableWorker.Result.success(), lancer<ConseilsTravail>())
        val n = notification(7103)
        assertEquals("Heure de départ", shadowOf(n).contentTitle)
        // Trente minutes de trajet par défaut et dix de marge : il est déjà l'heure.
        assertEquals("Pars maintenant pour « Dentiste » à Mairie de Lyon (trajet à prévoir).", shadowOf(n).contentText)
        // The advice is recorded in the history under a key starting with "DEPART|".
        assertTrue(ProactifPrefs(ctx).historiqueConseils().keys.any { it.startsWith("DEPART|") })

        // Le même conseil n'est pas répété au passage suivant.
        ctx.getSystemService(NotificationManager::class.java).cancelAll()
        // cancelAll cleared the first notification, so an empty list shows nothing was posted
        // again.
        lancer<ConseilsTravail>()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun leResumeRegroupeLesNotificationsRecues() {
        moduleActif(ModuleMia.RESUME_NOTIFS)
        // Android remet une notification au service d'écoute.
        Lancement.notifier(ctx, "com.exemple.messages", "Léa", "On se voit à 18 h ?") {
            // Runs inside the callback, after the listener has received the notification.
            assertEquals(ListenableWorker.Result.success(), lancer<ResumeTravail>())
            val n = notification(7105)
            assertEquals("Résumé de tes notifications", shadowOf(n).contentTitle)
            // The summary lies in the big-text extra, not in the content text.
            val texte = n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
            assertTrue(texte, "Un message de Léa" in texte)
            // Posting a summary also records when it was made.
            assertTrue(ProactifPrefs(ctx).dernierResume > 0)
        }
    }

    @Test
    fun unAnniversaireDuJourEstAnnonceUneFois() {
        moduleActif(ModuleMia.ANNIVERSAIRES)
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        // L'agenda synchronisé porte l'anniversaire, dans une minute.
        IndexMia(ctx).remplacer(Source.AGENDA, listOf(
            Ligne(Source.AGENDA, "Anniversaire de Paul", "", System.currentTimeMillis() + 60_000L, ""),
        ))

        assertEquals(ListenableWorker.Result.success(), lancer<AnniversairesTravail>())
        // single fails on zero or on several notifications.
        val n = notifications.allNotifications.single()
        assertEquals("Anniversaire", shadowOf(n).contentTitle)
        assertTrue(shadowOf(n).contentText.toString().startsWith("Aujourd'hui, c'est l'anniversaire de "))
        // Exactly one reminder is recorded as done.
        assertEquals(1, ProactifPrefs(ctx).rappelsFaits().size)

        // Déjà annoncé : le passage suivant ne le répète pas.
        ctx.getSystemService(NotificationManager::class.java).cancelAll()
        // Second run, with the reminder already recorded.
        lancer<AnniversairesTravail>()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
