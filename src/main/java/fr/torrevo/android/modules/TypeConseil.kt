/*
 * The three kinds of advice Conseils can give; each can be switched off in ProactifPrefs, keyed
 * by its name.
 */
package fr.torrevo.android.modules

enum class TypeConseil { PLUIE, DEPART, BATTERIE }
