package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Source

/** Le contexte de l'index Maison si le module est actif */
internal suspend fun contexteIndexMaison(
    actifs: Set<ModuleMia>,
    ctx: Context,
    question: String,
): List<String> = listOfNotNull(
    if (actifs.contains(ModuleMia.MAISON))
        indexPour(ctx, question, actifs, setOf(Source.MAISON))?.let { IndexMia.pourModele(it) }
    else null
)
