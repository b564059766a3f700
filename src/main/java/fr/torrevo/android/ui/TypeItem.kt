/*
 * Adapts a per-guide contentType function to index form; an index outside items throws
 * IndexOutOfBoundsException.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.JourGuide

private class TypeItem(
    private val contentType: (JourGuide) -> Any?,
    private val items: List<JourGuide>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
