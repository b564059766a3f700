/*
 * Drives the Mia widget's update path under Robolectric. It switches on the reminders module, adds
 * one reminder, binds widget id 7 to WidgetMiaReceiver in the shadow AppWidgetManager, and
 * broadcasts the system update for that id. It then steps the main looper, rereading every text
 * under the widget, until the title appears or 30 seconds pass. Finally it asserts the title and a
 * line that starts with the reminder's text.
 */
package fr.torrevo.android

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.modules.WidgetMiaReceiver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Le widget « Parler à Mia » : la mise à jour que le système diffuse à WidgetMiaReceiver remplit le
 * widget de son titre et de la prochaine info (ici un rappel).
 */
@RunWith(RobolectricTestRunner::class)
class WidgetMiaTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Collects texts depth first, in child order; null, or any view that is neither a TextView nor
     * a ViewGroup, yields nothing.
     */
    private fun textes(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { textes(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun laMiseAJourRemplitLeWidget() {
        ctx.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(ModuleMia.RAPPELS.name, true).commit()
        // The reminder is due 3_600_000 ms, one hour, from now.
        Rappels(ctx).ajouter("Appeler le garage", System.currentTimeMillis() + 3_600_000L, emptySet(), 10, 0)

        val gestionnaire = AppWidgetManager.getInstance(ctx)
        val widgets = shadowOf(gestionnaire)
        val fournisseur = ComponentName(ctx, WidgetMiaReceiver::class.java)
        val id = 7
        widgets.bindAppWidgetId(id, fournisseur)
        widgets.putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = fournisseur })
        ctx.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(fournisseur)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

        val fil = shadowOf(Looper.getMainLooper())
        var vus = emptyList<String>()
        val fin = System.currentTimeMillis() + 30_000L
        // Each pass runs looper tasks due within 100 ms and also sleeps 100 ms of wall-clock time,
        // so the 30 s deadline allows about 300 passes.
        while (System.currentTimeMillis() < fin) {
            fil.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            vus = textes(widgets.getViewFor(id))
            if ("Parler à Mia" in vus) break
        }
        assertTrue(vus.toString(), "Parler à Mia" in vus)
        assertTrue(vus.toString(), vus.any { it.startsWith("Appeler le garage · ") })
    }
}
