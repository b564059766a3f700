package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.FicheStore

/** Lit la fiche Mia pour la conversation */
internal suspend fun lireFicheMia(ctx: Context) =
    FicheStore(ctx).lire()
