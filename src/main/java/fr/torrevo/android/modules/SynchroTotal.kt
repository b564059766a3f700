/*
 * Adds up every per-source count from the index into one total.
 */
package fr.torrevo.android.modules

suspend fun synchroTotal(index: IndexMia): Int = index.compter().values.sum()
