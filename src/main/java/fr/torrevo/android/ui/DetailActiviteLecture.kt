package fr.torrevo.android.ui

import fr.torrevo.android.modules.DetailsLogique
import fr.torrevo.android.modules.Sante
import fr.torrevo.android.modules.TendanceSante

// Résultat de lireActivite : l'objectif de pas et, si l'accès santé est
// accordé, le jour, la tendance et les nuits de sommeil.
internal class DetailActiviteLecture(
    val accordee: Boolean,
    val jour: Sante.Jour?,
    val tendance: TendanceSante?,
    val nuits: List<DetailsLogique.NuitSommeil>,
    val objectif: Int
)
