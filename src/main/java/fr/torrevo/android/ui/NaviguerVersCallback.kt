/*
 * Starts navigation to an OSM place through lancerNavigationVers. Only when that call returns
 * false does Mia post a message saying no navigation app was found.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.LieuOsm
import unnamed.ObservableList

/** Navigue vers un lieu OSM ou signale l'absence d'appli de navigation. */
internal class NaviguerVersCallback(private val ctx: Context, private val bulles: ObservableList) :
    (LieuOsm) -> Unit {
    override fun invoke(osm: LieuOsm) {
        if (!lancerNavigationVers(ctx, osm)) {
            direMia(bulles, "Je ne trouve ni Google Maps ni Waze sur ce téléphone.")
        }
    }
}
