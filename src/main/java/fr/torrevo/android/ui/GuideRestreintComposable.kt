/*
 * The Kotlin face of GuideRestreint, which exists only in compiled Java form (GuideRestreintKt): Kotlin
 * screens call it by its plain name, and it hands on to the compiled function with the current composer
 * (wrapped for the facade code, ql1.of). Apart from ComposablesJava.kt, as GuideRestreintKt needs the
 * restricted-access module.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.ql1

/** Guide d'autorisation d'un accès restreint. */
@Composable
fun GuideRestreint() {
    GuideRestreintKt.GuideRestreint(ql1.of(currentComposer), 0)
}
