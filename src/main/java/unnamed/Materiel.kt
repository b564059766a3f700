/*
 * The material3 composables that the facade names hand on to, whose real names Java cannot call
 * (mangled with '-'): Icon, Surface, AlertDialog. Each keeps the real parameter order, so that the compiled
 * form's composer, changed and default ints that the facade callers pass line up with it; the facade
 * values (modifiers, shapes, strokes) are unwrapped here, and so are, for TextComposables, the facade
 * font weights and text alignments (graisse, alignement).
 */
@file:JvmName("Materiel")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/** material3 Icon(painter, contentDescription, modifier, tint). */
@Composable
fun iconeMateriel(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier? = null,
    tint: Long = LocalContentColor.current.value.toLong(),
) {
    Icon(painter, contentDescription, ModifierCompanion.reel(modifier ?: Modifier), Color(tint.toULong()))
}

/** material3 Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content). */
@Composable
fun surfaceMateriel(
    modifier: Modifier? = null,
    shape: Shape? = RectangleShape,
    color: Long = MaterialTheme.colorScheme.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    border: Any? = null,
    content: Function2<Any?, Any?, Any?>,
) {
    @Suppress("UNCHECKED_CAST")
    Surface(
        modifier = ModifierCompanion.reel(modifier ?: Modifier),
        shape = CornerShape.reel(shape) ?: RectangleShape,
        color = Color(color.toULong()),
        contentColor = Color(contentColor.toULong()),
        tonalElevation = tonalElevation.dp,
        shadowElevation = shadowElevation.dp,
        border = Bordure.reel(border) as BorderStroke?,
        content = content as @Composable () -> kotlin.Unit,
    )
}

/** material3 Surface(onClick, modifier, enabled, shape, color, contentColor, tonal, shadow, border, interactionSource, content). */
@Composable
fun surfaceCliquableMateriel(
    onClick: Function0<*>,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    shape: Shape? = RectangleShape,
    color: Long = MaterialTheme.colorScheme.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    border: Any? = null,
    interactionSource: MutableInteractionSource? = null,
    content: Function2<Any?, Any?, Any?>,
) {
    @Suppress("UNCHECKED_CAST")
    Surface(
        onClick = { onClick.invoke() },
        modifier = ModifierCompanion.reel(modifier ?: Modifier),
        enabled = enabled,
        shape = CornerShape.reel(shape) ?: RectangleShape,
        color = Color(color.toULong()),
        contentColor = Color(contentColor.toULong()),
        tonalElevation = tonalElevation.dp,
        shadowElevation = shadowElevation.dp,
        border = Bordure.reel(border) as BorderStroke?,
        interactionSource = interactionSource,
        content = content as @Composable () -> kotlin.Unit,
    )
}

/** The real font weight behind a facade one (FontWeights, Graisse) or a real one. */
fun graisse(weight: Any?): FontWeight? = when (weight) {
    null -> null
    is FontWeight -> weight
    is FontWeights -> weight.reel
    is Graisse -> weight.reel
    else -> null
}

/** The real text alignment behind a facade one (AlignementTexte) or a real one. */
fun alignement(align: Any?): TextAlign? = when (align) {
    is AlignementTexte -> align.reel
    is TextAlign -> align
    else -> null
}

/** material3 AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, colours, tonalElevation, properties). */
@Composable
fun dialogueMateriel(
    onDismissRequest: Function0<*>,
    confirmButton: Function2<Any?, Any?, Any?>,
    modifier: Modifier? = null,
    dismissButton: Function2<Any?, Any?, Any?>? = null,
    icon: Function2<Any?, Any?, Any?>? = null,
    title: Function2<Any?, Any?, Any?>? = null,
    text: Function2<Any?, Any?, Any?>? = null,
    shape: Shape? = AlertDialogDefaults.shape,
    containerColor: Long = AlertDialogDefaults.containerColor.value.toLong(),
    iconContentColor: Long = AlertDialogDefaults.iconContentColor.value.toLong(),
    titleContentColor: Long = AlertDialogDefaults.titleContentColor.value.toLong(),
    textContentColor: Long = AlertDialogDefaults.textContentColor.value.toLong(),
    tonalElevation: Float = AlertDialogDefaults.TonalElevation.value,
    properties: DialogProperties? = DialogProperties(),
) {
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = { onDismissRequest.invoke() },
        confirmButton = confirmButton as @Composable () -> kotlin.Unit,
        modifier = ModifierCompanion.reel(modifier ?: Modifier),
        dismissButton = dismissButton as (@Composable () -> kotlin.Unit)?,
        icon = icon as (@Composable () -> kotlin.Unit)?,
        title = title as (@Composable () -> kotlin.Unit)?,
        text = text as (@Composable () -> kotlin.Unit)?,
        shape = CornerShape.reel(shape) ?: AlertDialogDefaults.shape,
        containerColor = Color(containerColor.toULong()),
        iconContentColor = Color(iconContentColor.toULong()),
        titleContentColor = Color(titleContentColor.toULong()),
        textContentColor = Color(textContentColor.toULong()),
        tonalElevation = tonalElevation.dp,
        properties = properties ?: DialogProperties(),
    )
}
