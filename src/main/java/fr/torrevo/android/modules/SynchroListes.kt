package fr.torrevo.android.modules

import android.content.Context

/** Synchronise le dépôt des listes. */
internal suspend fun synchroListes(
    ctx: Context,
    erreurs: MutableList<String>
) = runCatching { DepotListes(ctx).synchroniser() }.onFailure { erreurs += "Listes" }
