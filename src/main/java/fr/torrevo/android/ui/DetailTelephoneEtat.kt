package fr.torrevo.android.ui

import fr.torrevo.android.modules.DetailsLogique
import fr.torrevo.android.modules.UsageAppli
import fr.torrevo.android.modules.UsageTel

// Instantané de l'état du téléphone : batterie, stockage, historique de la
// batterie et temps d'écran par application.
internal class DetailTelephoneEtat(
    val infos: UsageTel.InfosBatterie?,
    val libre: Long,
    val total: Long,
    val points: List<DetailsLogique.PointBatterie>,
    val acces: Boolean,
    val ecran: List<UsageAppli>
)
