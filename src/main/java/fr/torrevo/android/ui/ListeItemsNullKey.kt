/*
 * Key function that ignores its argument and always returns null.
 */
package fr.torrevo.android.ui

internal val listeItemsNullKey: (Any?) -> Any? = { null }
