/*
 * Stands for androidx.compose.foundation.ImageKt.Image(painter, contentDescription, modifier, alignment,
 * contentScale, alpha, colorFilter, composer, changed, default) (image, called without colorFilter, which its
 * defaults mask leaves out).
 */
package unnamed;

import androidx.compose.foundation.ImageKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

public final class ImageHelpers {
    private ImageHelpers() {
    }

    public static void image(Painter painter, String contentDescription, androidx.compose.ui.Modifier modifier,
            Alignment alignment, ContentScale contentScale, float alpha, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        ImageKt.Image(painter, contentDescription, ModifierCompanion.reel(modifier), alignment, contentScale, alpha, null,
                composer, changed, defaults);
    }
}
