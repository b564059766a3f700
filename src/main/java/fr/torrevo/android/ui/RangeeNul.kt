/*
 * A function that ignores its argument and always returns null.
 */
package fr.torrevo.android.ui

object RangeeNul : (Any?) -> Void? { override fun invoke(item: Any?): Void? = null }
