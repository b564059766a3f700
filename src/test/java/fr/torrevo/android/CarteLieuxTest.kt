package fr.torrevo.android

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import fr.torrevo.android.modules.LieuOsm
import fr.torrevo.android.modules.Lieux
import fr.torrevo.android.modules.TuilesOsm
import fr.torrevo.android.ui.LieuxIntegres
import fr.torrevo.android.ui.ReponseLieux
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The places of an answer as the conversation bubble draws them (LieuxIntegres, for places with
 * coordinates): above their lines, the OSM map of those places, its tiles fetched from the tile
 * server into the cache it draws from.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class CarteLieuxTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun lesLieuxTrouvesSAffichentSurLaCarte() {
        val demande = Lieux.analyser("Trouve une pharmacie à Villecresnes")!!
        val lieux = listOf(
            LieuOsm("Pharmacie du Centre", "rue de la République", "", "", "", 48.7219, 2.5322, 350, "pharmacy", "osm"),
            LieuOsm("Pharmacie de la Gare", "rue de la Gare", "", "", "", 48.7251, 2.5398, 900, "pharmacy", "osm"),
        )
        val avant = TuilesOsm.version
        compose.setContent { LieuxIntegres(ReponseLieux(lieux, demande, false, null), { _, _ -> }, {}, {}) }
        compose.onNodeWithContentDescription("Carte des lieux").assertIsDisplayed()
        compose.onNodeWithText("1. Pharmacie du Centre", substring = true).assertIsDisplayed()
        // Les tuiles en vue arrivent du serveur de tuiles dans le cache que la carte dessine.
        compose.waitUntil(30_000) { TuilesOsm.version > avant }
    }
}
