/*
 * Places that carry coordinates, shown inside the answer bubble: one line per place with its name,
 * its address and how far it is, then the same action buttons as BoutonsLieux, under the OSM map
 * of those places (CarteOsm).
 */
package fr.torrevo.android.ui

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.CarteLogique
import fr.torrevo.android.modules.LieuOsm
import java.util.Locale
import kotlin.math.roundToInt

/** Lieux de la réponse, décrits un par un dans la bulle, puis leurs boutons. */
@Composable
fun LieuxIntegres(
    reponse: ReponseLieux,
    onAppeler: (LieuOsm, String) -> Unit,
    onItineraire: (LieuOsm) -> Unit,
    onMaps: (Intent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        CarteOsm(CarteLogique.points(reponse.lieux), reponse.moi, {})
        reponse.lieux.forEachIndexed { index, lieu ->
            // Numbered like the buttons when there are several places.
            val numero = if (reponse.lieux.size > 1) "${index + 1}. " else ""
            val details = listOfNotNull(
                lieu.adresse?.takeIf { it.isNotBlank() },
                distance(lieu.distanceM).takeIf { lieu.distanceM > 0 },
            )
            Text(
                numero + lieu.nom + if (details.isEmpty()) "" else " — " + details.joinToString(" · "),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        BoutonsLieux(reponse, onAppeler, onItineraire, onMaps)
    }
}

/** « à 350 m », « à 1,2 km ». */
private fun distance(m: Int): String =
    if (m < 1000) "à ${(m / 10.0).roundToInt() * 10} m"
    else "à " + String.format(Locale.FRANCE, "%.1f", m / 1000.0).removeSuffix(",0") + " km"
