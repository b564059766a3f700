/*
 * Returns key(items[index]); the index must lie within items.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv

class RangeeCle(private val key: (ProgrammeTv) -> Any?, private val items: List<ProgrammeTv>) : (Int) -> Any? { override fun invoke(index: Int): Any? { return key(items[index]) } }
