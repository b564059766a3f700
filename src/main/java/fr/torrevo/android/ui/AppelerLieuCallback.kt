/*
 * Prepares a phone call to an OSM place. It vibrates, builds an Appel action from the place name
 * and the given string, appends a voiced bubble carrying that action, then registers the bubble's
 * index and action for confirmation.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.LieuOsm
import unnamed.ObservableList
import unnamed.StateHolder
import unnamed.TwoArgCallback
import unnamed.ValuePair

/** Prépare l'appel d'un lieu OSM et demande sa confirmation. */
internal class AppelerLieuCallback(
    private val vibrer: (Boolean) -> Unit,
    private val bulles: ObservableList,
    private val appelAConfirmer: StateHolder
) : TwoArgCallback<LieuOsm, String> {
    override fun invoke(osm: LieuOsm, s: String) {
        vibrer(true)
        val action = Action.Appel(osm.nom, s)
        bulles.add(
            Bulle(
                texte = "Voici l'appel à ${osm.nom}, vérifie avant que je compose.",
                deMia = true,
                action = action
            )
        )
        // lastIndex is read right after add, so it is the new bubble's index. For example, with 3
        // bubbles before, the call bubble sits at index 3.
        val i = bulles.lastIndex
        mettreAJourAppelConfirmer(appelAConfirmer, ValuePair(i, action))
    }
}
