/*
 * Calls renommerNommee and replaces any failure with a fixed French message as the result.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ListeNommee

internal suspend fun DepotListes.renommerNommeeDepot(nommee: ListeNommee, nom: String): String =
    runCatching { renommerNommee(nommee, nom) }.getOrElse { "Je n'ai pas pu la renommer." }
