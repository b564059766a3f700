package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.moteur.Catalogue
import unnamed.ha0

/**
 * Noms des modeles pas encore telecharges.
 */
internal suspend fun nomsModelesManquants(ctx: Context) = ha0.a1(Catalogue.INSTANCE.manquants(ctx).map { it.nom })
