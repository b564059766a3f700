package fr.torrevo.android.ui

import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.ClientAlarme

/**
 * Envoie la commande demandée à l'alarme.
 */
class CommandeAlarme(
    private val client: ClientAlarme,
    private val action: ActionAlarme,
) { suspend operator fun invoke() { client.commander(action) } }
