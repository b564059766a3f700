/*
 * Stands for androidx.core.os.BundleKt.bundleOf() with no pair: an empty Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

fun bundleVide(): Bundle = bundleOf()
