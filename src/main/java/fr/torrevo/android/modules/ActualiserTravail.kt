package fr.torrevo.android.modules

import android.content.Context

/** Travail de fond de GuideTv.actualiser : lance la mise à jour du guide. */
private suspend fun actualiserTravail(app: Context, forcer: Boolean) =
    GuideTv.executer(app, forcer)
