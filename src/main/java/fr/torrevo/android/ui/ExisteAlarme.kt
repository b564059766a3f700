/*
 * Reports whether the Maison's alarme() result exists, as a suspending call.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

suspend fun existeAlarme(m: Maison): Boolean = m.alarme().existe()
