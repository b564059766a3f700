/*
 * Releases the shared audio player and clears it when the disposable effect ends.
 */
package fr.torrevo.android.ui

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/** Libère le lecteur audio à la fin de l'effet disposable. */
private class LecteurAudioDisposable(
    private val scope: DisposableEffectScope,
    private val lecteur: MutableState<MediaPlayer?>,
) : DisposableEffectResult {

    override fun dispose() {
        // runCatching swallows any release error, so the state is still reset to null.
        runCatching { lecteur.value?.release() }
        lecteur.value = null
    }
}
