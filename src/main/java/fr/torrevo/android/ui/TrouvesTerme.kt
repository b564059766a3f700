package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Source

/**
 * Recherche d’un terme dans l’index du téléphone, limitée aux contacts pour une action Contact.
 */
internal suspend fun trouvesTerme(
    ctx: Context,
    terme: String,
    actifs: Set<ModuleMia>,
    action: Action,
) = indexPour(
    ctx,
    terme,
    actifs,
    if (action is Action.Contact) setOf(Source.CONTACT) else null,
)
