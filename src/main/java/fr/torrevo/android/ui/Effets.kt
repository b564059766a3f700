/*
 * Provides a composable effect whose suspending block runs only while the hosting lifecycle is at
 * least started.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Comme `LaunchedEffect`, mais le bloc ne tourne que tant que le cycle de vie est au moins
 * STARTED : il est relancé à chaque retour à cet état via `repeatOnLifecycle`, et annulé en
 * dessous. Les clés du lancement sont le cycle de vie suivi des clés données ; la dernière
 * version de [bloc] est toujours utilisée.
 */
@Composable
fun EffetVisible(vararg clesVarargs: Any?, bloc: suspend CoroutineScope.() -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val blocActuel = rememberUpdatedState(bloc)
    // Leading with the lifecycle cancels and relaunches the effect when the composable ends up
    // under a different lifecycle owner.
    val cles = arrayOf<Any?>(lifecycle, *clesVarargs)

    LaunchedEffect(*cles) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Read on each restart, so a new block alone never relaunches or cancels the running
            // one.
            blocActuel.value(this)
        }
    }
}
