/*
 * Key function that always returns null, though an out-of-range index still throws from items[i].
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.EntiteMaison

private class ItemsIndexedSansCle(
    private val items: List<EntiteMaison>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
