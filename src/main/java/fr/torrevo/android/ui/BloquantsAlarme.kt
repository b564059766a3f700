package fr.torrevo.android.ui

import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.ClientAlarme

/**
 * Les capteurs qui empêchent l'action demandée sur l'alarme.
 */
class BloquantsAlarme(
    private val client: ClientAlarme,
    private val action: ActionAlarme,
) { suspend operator fun invoke() = client.bloquants(action) }
