/*
 * The tile every home card draws in: a rounded box of at least a given height, growing with what it
 * holds, painted with the card's brush, its content padded inside; when it has an action, a tap runs
 * it and, with animations allowed, the tile sinks a little while pressed. animationsPermises tells a
 * card whether its own motion may run: the card asks for it and the app or system setting does not
 * turn motion off.
 */
package fr.torrevo.android.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.torrevo.android.moteur.Carte

/**
 * Tuile de carte : hauteur minimale (elle grandit avec son contenu), fond en dégradé, contenu avec
 * une marge intérieure.
 * Les écrans nomment la marge padding ou marge ; la première donnée compte (12.dp sinon).
 */
@Composable
fun Tuile(
    hauteur: Dp,
    animer: Boolean,
    fond: Brush,
    modifier: Modifier = Modifier,
    padding: Dp? = null,
    marge: Dp? = null,
    onClick: (() -> Unit)? = null,
    contenu: @Composable BoxScope.() -> Unit,
) {
    val interactions = remember { MutableInteractionSource() }
    val presse by interactions.collectIsPressedAsState()
    // Pressed, the tile shrinks to 97 % only when the card animates and motion is not turned off.
    val bouge = animer && !animationsCoupees()
    val echelle by animateFloatAsState(if (presse && bouge) 0.97f else 1f, label = "tuile")
    val forme = RoundedCornerShape(24.dp)
    Box(
        modifier
            .fillMaxWidth()
            .heightIn(min = hauteur)
            .graphicsLayer { scaleX = echelle; scaleY = echelle }
            .clip(forme)
            .background(fond, forme)
            .then(if (onClick != null) Modifier.clickable(interactions, LocalIndication.current, onClick = onClick) else Modifier)
            .padding(padding ?: marge ?: 12.dp),
        content = contenu,
    )
}

/** Les animations propres à la carte peuvent-elles tourner ? (carte animée, animations non coupées) */
@Composable
fun animationsPermises(carte: Carte): Boolean = !animationsCoupees() && carte.animer
