package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.moteur.Catalogue

/**
 * Noms des modeles pas encore telecharges.
 */
internal suspend fun nomsModelesManquants(ctx: Context) = Catalogue.INSTANCE.manquants(ctx).map { it.nom }.toSet()
