package fr.torrevo.android.ui

import fr.torrevo.android.modules.ElementListe

/**
 * Adapts a per-element content type to an index-based lookup over items.
 */
internal fun listeItemsContentTypeFn(contentType: (ElementListe) -> Any?, items: List<ElementListe>): (Int) -> Any? = { index ->
    contentType(items[index])
}
