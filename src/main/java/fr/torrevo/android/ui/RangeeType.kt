/*
 * Returns contentType(items[index]); an out-of-range index throws from the list lookup.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv

class RangeeType(private val contentType: (ProgrammeTv) -> Any?, private val items: List<ProgrammeTv>) : (Int) -> Any? { override fun invoke(index: Int): Any? { return contentType(items[index]) } }
