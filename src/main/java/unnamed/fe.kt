/*
 * Stands for androidx.compose.ui.graphics.AndroidImageBitmap(bitmap): a platform bitmap (a) as a real
 * ImageBitmap (every member handed on to asImageBitmap's), and as dw1.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

class fe(@JvmField val a: Bitmap) : ImageBitmap by a.asImageBitmap(), dw1
