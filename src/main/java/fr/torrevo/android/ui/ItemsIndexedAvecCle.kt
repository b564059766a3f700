/*
 * Turns a list index into a key by calling cle with the index and its EntiteMaison.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.EntiteMaison

import unnamed.wk1

private class ItemsIndexedAvecCle(
    private val cle: wk1,
    private val items: List<EntiteMaison>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = cle(i, items[i])
}
