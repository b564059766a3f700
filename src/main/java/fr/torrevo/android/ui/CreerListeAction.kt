/*
 * Answers a list-name choice. It vibrates, appends a non-voiced bubble holding the chosen name,
 * then lets traiterAttente resume the pending request with that name.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import unnamed.NoArgCallback
import unnamed.ObservableList
import unnamed.TaskScope

/** Ajoute le nom choisi comme bulle puis reprend la demande en attente. */
internal class CreerListeAction(
    private val vibrer: (Boolean) -> Unit,
    private val bulles: ObservableList,
    private val nom: String,
    private val i: Int,
    private val portee: TaskScope,
    private val ctx: Context,
    private val moteur: Moteur,
    private val actifs: Set<ModuleMia>
) : NoArgCallback {
    override fun invoke() {
        vibrer(true)
        bulles.add(
            Bulle(
                deMia = false, texte = nom
            )
        )
        // Index i is passed unchanged, so it still points at the original bubble, not at the
        // bubble appended just above.
        traiterAttente(bulles, portee, ctx, moteur, actifs, i, nom)
    }
}
