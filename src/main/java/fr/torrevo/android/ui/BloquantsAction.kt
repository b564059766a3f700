/*
 * Returns the result of client.bloquants for the action as it is, with no change of dispatcher and
 * no error handling.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.ClientAlarme

internal suspend fun bloquantsAction(client: ClientAlarme, a: ActionAlarme) = client.bloquants(a)
