package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Absorbe les appuis simples sans rien faire.
 */
internal val carteEditableIgnore: PointerInputEventHandler =
    PointerInputEventHandler { detectTapGestures { } }
