/*
 * Stands for androidx.compose.ui.res.PainterResources_androidKt.painterResource (H): the painter of a
 * drawable resource, as a Peintre; a composable called in compiled form, with the real composer behind the
 * facade one.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class yc {
    private yc() {
    }

    public static Painter H(int id, Composer composer, int changed) {
        return new Peintre(PainterResources_androidKt.painterResource(id, ql1.real(composer), changed));
    }
}
