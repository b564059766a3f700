/*
 * Gets gift ideas for an upcoming birthday by passing the engine's text access and the wishes to
 * Anniversaires.idees.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.Anniversaires
import fr.torrevo.android.modules.ProchainAnniversaire
import fr.torrevo.android.moteur.Role

internal suspend fun chercherIdeesCadeaux(
    ctx: Context,
    anniversaire: ProchainAnniversaire,
    souhaits: List<String>,
) = Anniversaires.idees(moteurDe(ctx).acces(Role.TEXTE), anniversaire, souhaits)
