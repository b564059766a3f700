package fr.torrevo.android.ui

import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.ClientAlarme

/**
 * Les ouvertures en cours pour l'action demandée, lues par l'analyse des capteurs bloquants.
 */
class OuvertesAlarme(
    private val client: ClientAlarme,
    private val action: ActionAlarme,
) { suspend operator fun invoke() = client.bloquants(action) }
