/*
 * Stands for kotlin.collections.emptyList() as the content an index source is replaced with
 * (VIDE: no line).
 */
package unnamed

object EtatIndex {
    val VIDE: List<Nothing> = emptyList()
}
