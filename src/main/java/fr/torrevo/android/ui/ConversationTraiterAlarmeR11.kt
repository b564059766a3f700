/*
 * Returns the state of the Maison's alarm, typed only as Any.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

internal fun ConversationTraiterAlarmeR11(maison: Maison): Any =
    maison.alarme().etat()
