/*
 * The "Parler à Mia" tile of the quick settings. A tap opens Mia in listening mode through
 * AccesRapide.intentEcoute and folds the panel away. ModulesVie switches the tile on and off with
 * the quick-access module (or presence).
 */
package fr.torrevo.android.modules

import android.app.PendingIntent
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

/** Tuile des réglages rapides : un appui ouvre l'écoute. */
class TuileMia : TileService() {

    override fun onStartListening() {
        super.onStartListening()
        qsTile?.let {
            it.state = Tile.STATE_INACTIVE
            it.label = "Parler à Mia"
            it.updateTile()
        }
    }

    override fun onClick() {
        super.onClick()
        AccesRapide.tracer(this, "tuile")
        val ecoute = PendingIntent.getActivity(
            this, 9, AccesRapide.intentEcoute(this),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // On a locked phone the panel is unlocked first, then Mia opens.
        if (isLocked) unlockAndRun { startActivityAndCollapse(ecoute) } else startActivityAndCollapse(ecoute)
    }
}
