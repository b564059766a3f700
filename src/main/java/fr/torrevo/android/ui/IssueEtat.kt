package fr.torrevo.android.ui

import fr.torrevo.android.modules.ClientAlarme
import fr.torrevo.android.modules.EtatAlarme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renvoie null si la lecture de l'état échoue. */
internal suspend fun issueEtat(client: ClientAlarme): EtatAlarme? =
    runCatching { withContext(Dispatchers.IO) { client.etat() } }.getOrNull()
