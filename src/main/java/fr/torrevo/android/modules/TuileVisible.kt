/*
 * One map tile on screen: its zoom and tile numbers (x already wrapped around the world), where
 * its top-left corner falls on screen and its drawn size, in pixels. cle names it in the caches.
 */
package fr.torrevo.android.modules

data class TuileVisible(
    val z: Int,
    val x: Int,
    val y: Int,
    val ecranX: Float,
    val ecranY: Float,
    val taille: Float,
) {
    val cle: String get() = "$z/$x/$y"
}
