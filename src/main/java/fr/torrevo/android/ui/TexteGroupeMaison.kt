/*
 * Gives the reply text for an order aimed at a group by passing the home and order to
 * Groupes.repondre.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Groupes
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.OrdreSurGroupe

internal fun Conversation.texteGroupeMaison(maison: Maison, ordre: OrdreSurGroupe): String =
    Groupes.repondre(maison, ordre)
