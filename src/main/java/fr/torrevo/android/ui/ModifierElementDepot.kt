/*
 * Calls modifierElement and replaces any failure with a fixed French message as the result.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe

internal suspend fun DepotListes.modifierElementDepot(liste: ElementListe, texte: String): String =
    runCatching { modifierElement(liste, texte) }.getOrElse { "Je n'ai pas pu le modifier." }
