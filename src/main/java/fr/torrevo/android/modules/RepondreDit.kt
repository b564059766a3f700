package fr.torrevo.android.modules

import android.content.Context

/** Travail de GuideTv.repondre : pose un rappel sur le premier programme trouvé. */
private suspend fun repondreDit(
    ctx: Context,
    r: List<ProgrammeTv>,
    maintenant: Long,
) = GuideTv.rappeler(ctx, r[0], maintenant = maintenant)
