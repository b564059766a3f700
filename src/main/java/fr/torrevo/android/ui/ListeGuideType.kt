/*
 * Returns contentType(items[index]); the index must lie within the bounds of items.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv

class ListeGuideType(private val contentType: (ProgrammeTv) -> Any?, private val items: List<ProgrammeTv>) : (Int) -> Any? { override fun invoke(index: Int): Any? { return contentType(items[index]) } }
