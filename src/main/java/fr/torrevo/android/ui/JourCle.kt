/*
 * Returns key(items[index]) for an index that must lie within items.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.LigneChaine

class JourCle(
    private val key: (LigneChaine) -> Any?,
    private val items: List<LigneChaine>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
