/*
 * Wraps the volet's fixed context (disposition, context, active modules and card state) in a
 * function object, so it can be passed wherever a (List<Carte>) -> Unit callback is expected.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Disposition

/**
 * Transmet les changements de cartes du volet à [changer].
 *
 * @param d Disposition du volet.
 * @param ctx Contexte (stockage des cartes).
 * @param actifs Modules activés.
 * @param cartes État du volet (cartes visibles).
 */
internal class VoletChangeur(
    private val d: Disposition,
    private val ctx: Context,
    private val actifs: Set<ModuleMia>,
    private val cartes: MutableState<List<Carte>>,
) : (List<Carte>) -> Unit {
    /**
     * Each call forwards the new list to changer with the same captured values.
     */
    override fun invoke(nouveau: List<Carte>) = changer(d, ctx, actifs, cartes, nouveau)
}
