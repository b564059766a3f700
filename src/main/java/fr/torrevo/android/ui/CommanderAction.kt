/*
 * Passes the action to client.commander on the caller's dispatcher, and any exception goes back to
 * the caller.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.ClientAlarme

internal suspend fun commanderAction(client: ClientAlarme, a: ActionAlarme) {
    client.commander(a)
}
