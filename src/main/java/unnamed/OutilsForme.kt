/*
 * Stands for ui's RectangleShape (rectangle) and foundation's BorderStrokeKt.BorderStroke(width, color)
 * (bordure, with the colour first), held by a Bordure.
 */
package unnamed

object OutilsForme {
    @JvmField
    val rectangle: CornerShape.Reelle = CornerShape.RECTANGLE

    @JvmStatic
    fun bordure(color: Long, width: Float): Bordure = Borders.stroke(color, width)
}
