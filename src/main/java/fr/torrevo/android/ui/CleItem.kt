/*
 * Adapts a per-guide key function to index form by looking up items[i] first.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.JourGuide

private class CleItem(
    private val key: (JourGuide) -> Any?,
    private val items: List<JourGuide>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
