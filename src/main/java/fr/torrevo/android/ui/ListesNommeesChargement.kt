package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes

/** Charge les listes nommees ; une liste vide en cas d'erreur. */
internal suspend fun chargerListesNommees(depot: DepotListes) = runCatching { depot.listesNommees() }.getOrDefault(emptyList())
