/*
 * Returns key(items[index]); an index outside items throws from the list lookup.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv

class ListeGuideCle(private val key: (ProgrammeTv) -> Any?, private val items: List<ProgrammeTv>) : (Int) -> Any? { override fun invoke(index: Int): Any? { return key(items[index]) } }
