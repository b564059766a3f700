package fr.torrevo.android.ui

import fr.torrevo.android.modules.ClientAlarme

/**
 * L'état de l'alarme lu au départ de la demande.
 */
class DepartAlarme(
    private val client: ClientAlarme,
) { suspend operator fun invoke() = client.etat() }
