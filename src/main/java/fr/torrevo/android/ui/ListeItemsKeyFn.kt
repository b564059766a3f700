package fr.torrevo.android.ui

import fr.torrevo.android.modules.ElementListe

/**
 * Adapts a per-element key to index lookup; index must be within items.
 */
internal fun listeItemsKeyFn(key: (ElementListe) -> Any?, items: List<ElementListe>): (Int) -> Any? = { index ->
    key(items[index])
}
