/*
 * Stands for foundation's BorderStrokeKt.BorderStroke(width, color) (a, with the colour first), held by a
 * Bordure, and ui's RectangleShape (g).
 */
package unnamed

object ji3 {
    @JvmField
    val g: CornerShape.Reelle = CornerShape.RECTANGLE

    @JvmStatic
    fun a(color: Long, width: Float): Bordure = Borders.stroke(color, width)
}
