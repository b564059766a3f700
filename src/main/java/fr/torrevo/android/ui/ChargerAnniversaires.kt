package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.Anniversaires
import fr.torrevo.android.modules.Proactif

/**
 * Charge tous les anniversaires et ne retient que ceux des 30 prochains jours.
 */
internal fun chargerAnniversaires(ctx: Context) =
    Anniversaires.aVenir(Anniversaires.tous(ctx), Proactif.aujourdhui(), 30)
