package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ModuleMia

/** Recherche du terme d’un document dans l’index du téléphone. */
internal suspend fun trouvesDocument(
    ctx: Context,
    action: Action,
    actifs: Set<ModuleMia>,
) = indexPour(ctx, (action as Action.Document).terme, actifs)
