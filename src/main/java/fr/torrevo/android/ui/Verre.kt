/*
 * The glass look shared by every screen: the tints of each mode (teintesVerre), the local that
 * ThemeMia provides them through, the glass modifier, the liquid background drawn behind the
 * whole app, the side rail and the floating tab bar, plus a few shared values (ambre and vert
 * accents, the keyboard state, the easing of the catalogue slide).
 */
package fr.torrevo.android.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.ui.graphiques.PaletteMia
import unnamed.na0

// Une couleur Compose depuis sa forme 64 bits (celle des getters _0d7_KjU)
private fun couleur(valeur: Long) = Color(valeur.toULong())

// Et l'inverse, pour le constructeur de TeintesVerre
private fun brut(couleur: Color) = couleur.value.toLong()

/** Les teintes du verre pour le mode sombre ou clair. */
fun teintesVerre(sombre: Boolean): TeintesVerre = if (sombre) {
    TeintesVerre(
        brut(Color(0x1AFFFFFF)),                 // remplissage
        brut(Color(0x33C5BBFF)),                 // reflet haut
        brut(Color(0x0DFFFFFF)),                 // reflet bas
        brut(Color(0x9E2E285C)),                 // verre dense
        true,
        brut(Color(0xFF0E0B26)),                 // fond nuit
        listOf(
            na0(PaletteMia.INSTANCE.getLAVANDE_0d7_KjU()),
            na0(PaletteMia.INSTANCE.getCYAN_0d7_KjU()),
            na0(PaletteMia.INSTANCE.getCORAIL_0d7_KjU()),
        ),
        0.35f,
        null,
    )
} else {
    TeintesVerre(
        brut(Color(0x99FFFFFF)),
        brut(Color(0xCCFFFFFF)),
        brut(Color(0x33FFFFFF)),
        brut(Color(0xE6FFFFFF)),
        false,
        brut(Color(0xFFF3F0FF)),
        listOf(
            na0(PaletteMia.INSTANCE.getLAVANDE_0d7_KjU()),
            na0(PaletteMia.INSTANCE.getCYAN_0d7_KjU()),
            na0(PaletteMia.INSTANCE.getAMBRE_0d7_KjU()),
        ),
        0.25f,
        null,
    )
}

/** Les teintes fournies par ThemeMia ; sans thème, celles du mode sombre. */
val LocalTeintesVerre = staticCompositionLocalOf { teintesVerre(true) }

/** Les teintes du verre du thème courant. */
@Composable
fun teintesVerre(): TeintesVerre = LocalTeintesVerre.current

/** Les valeurs du thème lues par les écrans : le schéma de couleurs courant. */
class ValeursThemeMia(val couleurs: androidx.compose.material3.ColorScheme)

/** Accès aux valeurs du thème, comme une CompositionLocal. */
object LocalThemeMia {
    val current: ValeursThemeMia
        @Composable get() = ValeursThemeMia(MaterialTheme.colorScheme)
}

/** Accent ambre (avertissements, réparations). */
val CouleurAmbre: Color
    @Composable get() = couleur(PaletteMia.INSTANCE.getAMBRE_0d7_KjU())

/** Accent vert (connecté, réussi). */
val CouleurVert: Color
    @Composable get() = couleur(PaletteMia.INSTANCE.getVERT_0d7_KjU())


/** Vrai quand le clavier occupe le bas de l'écran. */
@Composable
fun clavierOuvert(): Boolean = WindowInsets.ime.getBottom(LocalDensity.current) > 0

/** Fond de verre : la forme, son remplissage (dense ou léger) et son liseré. */
@Composable
fun Modifier.verre(forme: Shape, dense: Boolean = false): Modifier {
    val teintes = teintesVerre()
    return this
        .clip(forme)
        .background(if (dense) teintes.brosseDense else teintes.brosseFond, forme)
        .border(1.dp, teintes.brosseLiseret, forme)
}

/** Une surface de verre : la forme (carte par défaut), le fond léger ou dense, puis le contenu en colonne. */
@Composable
fun SurfaceVerre(
    modifier: Modifier = Modifier,
    forme: Shape? = null,
    dense: Boolean = false,
    onClick: (() -> Unit)? = null,
    // Any? : les appelants Java passent un ComposableLambda (Function3 d'Object)
    contenu: @Composable ColumnScope.() -> Any?,
) {
    val contour = forme ?: RoundedCornerShape(Verre.INSTANCE.rayonCarte)
    Column(
        modifier
            .verre(contour, dense)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    ) {
        contenu()
    }
}

/** Filet fin entre les lignes d'un groupe, décalé de retrait à gauche. */
@Composable
@JvmName("FiletGroupe_kHDZbjc")
fun FiletGroupe(retrait: Dp = 0.dp) {
    Box(
        Modifier
            .padding(start = retrait)
            .fillMaxWidth()
            .height(1.dp)
            .background(teintesVerre().brosseLiseret),
    )
}

/** Fond de l'application : la teinte de base et des nappes de couleur qui dérivent lentement. */
@Composable
fun FondLiquide() {
    val teintes = teintesVerre()
    val temps by rememberInfiniteTransition(label = "fond").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(24000, easing = LinearEasing), RepeatMode.Reverse),
        label = "nappes",
    )
    // Chaque nappe suit sa trajectoire, en fraction de la largeur et de la hauteur
    val trajets = listOf(
        Nappe({ t: Float -> 0.15f + 0.25f * t }, { t: Float -> 0.1f + 0.15f * t }),
        Nappe({ t: Float -> 0.9f - 0.3f * t }, { t: Float -> 0.45f + 0.2f * t }),
        Nappe({ t: Float -> 0.3f + 0.4f * t }, { t: Float -> 0.95f - 0.25f * t }),
    )
    Canvas(Modifier.fillMaxSize()) {
        drawRect(couleur(teintes.base_0d7_KjU))
        val rayon = maxOf(size.width, size.height) * 0.6f
        teintes.nappes.forEachIndexed { i, nappe ->
            val trajet = trajets[i % trajets.size]
            @Suppress("UNCHECKED_CAST")
            val centre = Offset(
                (trajet.x as (Float) -> Float)(temps) * size.width,
                (trajet.y as (Float) -> Float)(temps) * size.height,
            )
            val teinte = couleur(nappe.value).copy(alpha = teintes.intensiteNappes)
            drawCircle(
                Brush.radialGradient(listOf(teinte, Color.Transparent), centre, rayon),
                rayon,
                centre,
            )
        }
    }
}

/** Rail latéral des grands écrans : une icône et un titre par onglet. */
@Composable
fun RailVerre(onglets: List<Onglet>, actif: Onglet, onChoix: (Onglet) -> Unit) {
    Column(
        Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(Verre.INSTANCE.margeBarre_D9Ej5fM.dp)
            .width(88.dp)
            .fillMaxHeight()
            .verre(RoundedCornerShape(Verre.INSTANCE.rayonBarre_D9Ej5fM.dp))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        onglets.forEach { onglet -> ElementOnglet(onglet, onglet == actif) { onChoix(onglet) } }
    }
}

/** Barre d'onglets flottante des écrans étroits, posée en bas au-dessus du contenu. */
@Composable
fun BarreOngletsFlottante(onglets: List<Onglet>, actif: Onglet, onChoix: (Onglet) -> Unit) {
    Row(
        Modifier
            .navigationBarsPadding()
            .padding(Verre.INSTANCE.margeBarre_D9Ej5fM.dp)
            .height(Verre.INSTANCE.hauteurBarre_D9Ej5fM.dp)
            .verre(RoundedCornerShape(Verre.INSTANCE.rayonBarre_D9Ej5fM.dp), dense = true)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        onglets.forEach { onglet -> ElementOnglet(onglet, onglet == actif) { onChoix(onglet) } }
    }
}

// Un onglet : son icône sur une pastille quand il est actif, et son titre dessous
@Composable
private fun ElementOnglet(onglet: Onglet, actif: Boolean, onClick: () -> Unit) {
    val couleur = if (actif) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    Column(
        Modifier
            .clip(RoundedCornerShape(Verre.INSTANCE.rayonPetit()))
            .clickable(role = Role.Tab, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .clip(RoundedCornerShape(50))
                .background(if (actif) MaterialTheme.colorScheme.primary.copy(alpha = 0.18f) else Color.Transparent)
                .padding(horizontal = 14.dp, vertical = 4.dp),
        ) {
            Icon(painterResource(onglet.icone), contentDescription = null, tint = couleur, modifier = Modifier.size(22.dp))
        }
        Text(onglet.titre, color = couleur, style = MaterialTheme.typography.labelMedium, fontSize = 12.sp)
    }
}

// Rayon des petits éléments (Verre ne l'expose pas)
private fun Verre.rayonPetit() = 18.dp

/** Les dimensions du verre en dp, pour le code Kotlin. */
val Verre.rayonCarte get() = rayonCarte_D9Ej5fM.dp
val Verre.margeBarre get() = margeBarre_D9Ej5fM.dp
val Verre.margeBasse get() = margeBasse_D9Ej5fM.dp
