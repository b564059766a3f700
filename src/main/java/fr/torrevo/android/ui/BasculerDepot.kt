package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe

/** Bascule l'état de l'élément. Un échec est capturé dans le résultat au lieu de remonter. */
internal suspend fun DepotListes.basculerDepot(e: ElementListe): Result<Unit> =
    runCatching { basculer(e) }
