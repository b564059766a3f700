/*
 * Tells whether the Microsoft account is linked, from its relie property.
 */
package fr.torrevo.android.modules

suspend fun relieMicrosoft(microsoft: CompteMicrosoft) = microsoft.relie
