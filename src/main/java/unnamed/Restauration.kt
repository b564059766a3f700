/*
 * Stands for the end of DrawScope.withTransform in compiled code (restaurer): the canvas is restored
 * and the context takes back the size saved before the transform.
 */
package unnamed

import androidx.compose.ui.geometry.Size

object Restauration {
    @JvmStatic
    fun restaurer(contexte: ContexteDessin, taille: Long) {
        contexte.reel.canvas.restore()
        contexte.reel.size = Size(taille)
    }
}
