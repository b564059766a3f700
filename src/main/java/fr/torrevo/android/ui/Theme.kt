/*
 * Builds the app's Material 3 theme from a dark colour scheme with translucent surfaces, a default
 * light scheme, a Roboto Flex typography and rounded shapes. ThemeMia wraps the content in two
 * scopes. The outer scope provides the tints that teintesVerre returns through LocalTeintesVerre.
 * The inner MaterialTheme supplies colours, shapes and text styles. Both the tints and the colour
 * scheme are picked from the same sombre flag, so any content inside ThemeMia reads values chosen
 * for the same mode.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R

// Schéma sombre « verre » : surfaces translucides sur un fond nuit
private val NuitDeVerre = ColorScheme(
    primary = Color(0xFFC5BBFF), onPrimary = Color(0xFF26196B), primaryContainer = Color(0xFF3A2D8F),
    onPrimaryContainer = Color(0xFFE6E0FF), inversePrimary = Color(103, 80, 164),
    secondary = Color(0xFF7FD8F7), onSecondary = Color(0xFF003548), secondaryContainer = Color(0xFF164B63),
    onSecondaryContainer = Color(0xFFC4ECFF), tertiary = Color(0xFFFFB59A), onTertiary = Color(0xFF5A1C05),
    tertiaryContainer = Color(0xFF7A3218), onTertiaryContainer = Color(0xFFFFDBCE),
    background = Color(0xFF0E0B26), onBackground = Color(0xFFECE9FF),
    surface = Color(0xFF0E0B26), onSurface = Color(0xFFECE9FF), surfaceVariant = Color(0x29FFFFFF),
    onSurfaceVariant = Color(0xFFC3BDE6),
    surfaceTint = Color(0xFFC5BBFF), inverseSurface = Color(230, 224, 233), inverseOnSurface = Color(50, 47, 53),
    error = Color(0xFFFFB4AB), onError = Color(0xFF690005), errorContainer = Color(0xFF93000A),
    onErrorContainer = Color(0xFFFFDAD6),
    outline = Color(0xFF8179B8), outlineVariant = Color(0x33C5BBFF), scrim = Color(0, 0, 0),
    surfaceBright = Color(59, 56, 62), surfaceDim = Color(20, 18, 24), surfaceContainer = Color(0x1AFFFFFF),
    surfaceContainerHigh = Color(0xFF1C1748), surfaceContainerHighest = Color(0xFF272160),
    surfaceContainerLow = Color(0x0FFFFFFF), surfaceContainerLowest = Color(0x330D0B22),
    primaryFixed = Color(234, 221, 255), primaryFixedDim = Color(208, 188, 255),
    onPrimaryFixed = Color(33, 0, 93), onPrimaryFixedVariant = Color(79, 55, 139),
    secondaryFixed = Color(232, 222, 248), secondaryFixedDim = Color(204, 194, 220),
    onSecondaryFixed = Color(29, 25, 43), onSecondaryFixedVariant = Color(74, 68, 88),
    tertiaryFixed = Color(255, 216, 228), tertiaryFixedDim = Color(239, 184, 200),
    onTertiaryFixed = Color(49, 17, 29), onTertiaryFixedVariant = Color(99, 59, 72),
)

// Schéma clair
private val JourDeVerre = lightColorScheme()

/**
 * This property must stay declared above TypoMia. Top-level properties are initialised in file
 * order, and every style() call reads RobotoFlex, so moving it below would hand TypoMia a null
 * font family. Its four weights, 400, 500, 600 and 700, are exactly the weights that TypoMia
 * requests, so each style resolves to a face whose wght axis is pinned to that value.
 */
private val RobotoFlex = FontFamily(flex(400), flex(500), flex(600), flex(700))

/**
 * Every entry gives its line height as a multiple of its size. For example, displaySmall gives 32
 * × 1.15 = 36.8 sp of line height, with letter spacing of -0.02 em. Entries without a fourth
 * argument keep 0 em. Material slots left out here keep their library defaults and do not use
 * RobotoFlex.
 */
private val TypoMia = Typography(
    displaySmall = style(32, 700, 1.15f, -0.02f),
    headlineLarge = style(30, 700, 1.2f, -0.02f),
    headlineMedium = style(28, 700, 1.2f, -0.015f),
    headlineSmall = style(22, 600, 1.3f, -0.01f),
    titleLarge = style(20, 600, 1.3f),
    titleMedium = style(16, 600, 1.4f),
    titleSmall = style(14, 600, 1.4f),
    bodyLarge = style(16, 400, 1.5f),
    bodyMedium = style(15, 400, 1.45f),
    bodySmall = style(13, 400, 1.45f),
    labelLarge = style(14, 600, 1.3f),
    labelMedium = style(12, 500, 1.3f),
    labelSmall = style(12, 400, 1.3f),
)

/**
 * Corner radii grow by about 6 dp per step, from 10 to 34 dp. Components read the slot that
 * matches their size class.
 */
private val FormesVerre = Shapes(
    extraSmall = RoundedCornerShape(10.dp),
    small = RoundedCornerShape(16.dp),
    medium = RoundedCornerShape(22.dp),
    large = RoundedCornerShape(28.dp),
    extraLarge = RoundedCornerShape(34.dp),
)

/**
 * Wraps its content in this theme. Call it above any composable that reads MaterialTheme or
 * LocalTeintesVerre.
 */
@Composable
fun ThemeMia(content: @Composable () -> Unit) {
    // Mode sombre imposé
    val sombre = true
    val verre = teintesVerre(sombre)

    // The provider sits outside MaterialTheme, so the content sees both the tints and the theme
    // values.
    CompositionLocalProvider(LocalTeintesVerre provides verre) {
        MaterialTheme(
            colorScheme = if (sombre) NuitDeVerre else JourDeVerre,
            shapes = FormesVerre,
            typography = TypoMia,
            content = content,
        )
    }
}

// Roboto Flex à graisse variable : l'axe 'wght' suit le poids demandé
private fun flex(poids: Int) = Font(
    R.font.roboto_flex,
    weight = FontWeight(poids),
    variationSettings = FontVariation.Settings(FontVariation.weight(poids)),
)

// Interligne exprimé en multiple de la taille, espacement des lettres en em
private fun style(taille: Int, poids: Int, interligne: Float = 1.35f, espacement: Float = 0f) = TextStyle(
    fontSize = taille.sp,
    fontWeight = FontWeight(poids),
    fontFamily = RobotoFlex,
    letterSpacing = espacement.em,
    lineHeight = (taille * interligne).sp,
)
