package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes

/** Synchronise le dépôt. Un échec est capturé dans le résultat au lieu de remonter. */
internal suspend fun DepotListes.synchroniserDepot(): Result<Unit> =
    runCatching { synchroniser() }
