package fr.torrevo.android.ui

import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ElementRiche
import fr.torrevo.android.modules.SourceWeb

/** Une ligne du dialogue : MIA ([deMia]) ou l'utilisateur.
 *  [prive] vaut par défaut [deMia]. [terminee] : la réponse est complète ;
 *  [lu] : MIA a vu le message. */
data class Bulle(
    val deMia: Boolean, val texte: String,
    val mesure: String = "", val action: Action? = null, val faite: Boolean = false,
    val etape: String = "",
    val prive: Boolean = deMia, val ouvrirListe: String? = null,
    val lieux: ReponseLieux? = null, val sources: List<SourceWeb> = emptyList(),
    val chercherWeb: String? = null, val riche: List<ElementRiche> = emptyList(),
    val duModele: Boolean = false,
    val terminee: Boolean = false, val lu: Boolean = false,
)
