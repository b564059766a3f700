/*
 * Returns contentType(items[index]); an out-of-range index throws from the list lookup.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.LigneChaine

class JourType(
    private val contentType: (LigneChaine) -> Any?,
    private val items: List<LigneChaine>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
