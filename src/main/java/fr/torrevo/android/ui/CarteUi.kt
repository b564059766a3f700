/*
 * The OSM map of a places answer: ControleCarte frames the places (and the user's position) once
 * the map has its size, CarteLogique lists the tiles in view, TuilesOsm fetches them (memory, disk,
 * then the tile server) and the map draws those in memory, then a dot per place. Pinch and drag
 * move it (CarteOsmTransformation), a double tap zooms in, a tap hands null to choisir
 * (CarteOsmZoom).
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.CarteLogique
import fr.torrevo.android.modules.PointCarte
import fr.torrevo.android.modules.TuilesOsm
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** La carte OpenStreetMap des [points], avec la position [moi] s'il y en a une. */
@Composable
fun CarteOsm(points: List<PointCarte>, moi: PointCarte?, choisir: (Int?) -> Unit, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val controle = remember(points, moi) { ControleCarte(points + listOfNotNull(moi), 48.0, 256.0) }
    val vue = controle.vue
    val tuiles = remember(vue, controle.largeur, controle.hauteur) {
        vue?.let { CarteLogique.tuilesVisibles(it, controle.largeur.toDouble(), controle.hauteur.toDouble(), controle.tuilePx) }
            ?: emptyList()
    }
    LaunchedEffect(tuiles) {
        TuilesOsm.voir(tuiles)
        tuiles.forEach { t -> launch { chargerTuile(ctx, t) } }
    }
    Canvas(
        modifier.fillMaxWidth().height(200.dp).clipToBounds()
            .onSizeChanged { controle.dimension(it.width, it.height) }
            .pointerInput(controle) { CarteOsmTransformation(controle)(this) }
            .pointerInput(controle, choisir) { CarteOsmZoom(controle, choisir)(this) }
            .semantics { contentDescription = "Carte des lieux" },
    ) {
        // Lu ici : chaque tuile arrivée en mémoire redessine la carte.
        TuilesOsm.version
        tuiles.forEach { t ->
            val image = TuilesOsm.enMemoire(t.cle) ?: return@forEach
            val cote = ceil(t.taille).toInt()
            drawImage(
                image,
                dstOffset = IntOffset(t.ecranX.roundToInt(), t.ecranY.roundToInt()),
                dstSize = IntSize(cote, cote),
            )
        }
        points.forEach { p -> controle.ecran(p)?.let { drawCircle(Color(0xFFD32F2F), 7.dp.toPx(), it) } }
        moi?.let { m -> controle.ecran(m)?.let { drawCircle(Color(0xFF1E88E5), 6.dp.toPx(), it) } }
    }
}
