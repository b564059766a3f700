/*
 * Checks that a shared recipe reaches cooking mode only once the cooking module is on. The share
 * intent is resolved before and after ModulesVie switches the module, then the alias it finds is
 * launched and its screen is read.
 */
package fr.torrevo.android

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.CuisineActivity
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ModulesVie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Cuisiner depuis un partage : le module Cuisine allume « Cuisiner avec Mia » (CuisinePartage) parmi
 * les cibles de partage de texte, et la recette partagée arrive dans le mode cuisine.
 */
@RunWith(RobolectricTestRunner::class)
class CuisinePartageTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun uneRecettePartageeOuvreLeModeCuisine() {
        val recette = "Crêpes\n250 g de farine\n4 œufs\nMélanger la farine et les œufs."
        val partage = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, recette)
        // Queries again on each call, so the same share can be checked before and after the module
        // change; null means no activity by that name answers the share.
        fun cible() = ctx.packageManager.queryIntentActivities(partage, 0).map { it.activityInfo }
            .firstOrNull { it.name == "fr.torrevo.android.modules.CuisinePartage" }
        // Module éteint : pas de cible de partage.
        assertNull(cible())

        // Switching the module on is what lets cible() find the alias.
        ModulesVie.apresChangement(ctx, ModuleMia.CUISINE, true)
        val info = cible()
        assertNotNull(info)
        assertEquals(CuisineActivity::class.java.name, info!!.targetActivity)

        // Launching by the alias name hands CuisineActivity the shared text as a real share would.
        val activite = Robolectric.buildActivity(CuisineActivity::class.java, Intent(partage).setClassName(ctx, info.name)).setup().get()
        // Runs pending main-looper work so the recipe is on screen before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val textes = Lancement.textes(activite.window.decorView)
        assertTrue(textes.toString(), recette in textes)
        assertTrue(textes.toString(), "Commencer la recette" in textes)
    }
}
