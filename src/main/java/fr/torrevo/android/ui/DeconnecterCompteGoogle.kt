/*
 * Disconnects with the given token first, then empties the index of every remaining source in
 * enumeration order.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source
import unnamed.EtatIndex

// Déconnecte le compte Google et vide l'index de chaque source, sauf GitHub et
// le rappel, qui restent en place.
internal suspend fun deconnecterCompteGoogle(
    compte: CompteGoogle, jeton: String?, ctx: Context,
) {
    compte.deconnecter(jeton)
    val mia = IndexMia(ctx)
    // Any new Source entry is cleared too unless it is added to this filter.
    Source.entries
        .filter { it != Source.GITHUB && it != Source.RAPPEL }
        .forEach { mia.remplacer(it, EtatIndex.VIDE) }
}
