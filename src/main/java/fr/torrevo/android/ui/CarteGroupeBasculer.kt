/*
 * Wraps the group toggle in a function object with no arguments, so a caller can pass it anywhere
 * a plain () -> Unit click handler is expected.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.EntiteMaison
import fr.torrevo.android.modules.EtatGroupe
import fr.torrevo.android.moteur.Carte
import kotlinx.coroutines.CoroutineScope

/** Bascule le groupe, appelée sans argument. */
internal class CarteGroupeBasculer(
    private val membres: List<EntiteMaison>, private val actions: ActionsCartes,
    private val carte: Carte, private val etat: EtatGroupe, private val portee: CoroutineScope,
    private val message: MutableState<String>, private val ctx: Context, private val donnees: DonneesCartes,
) : () -> Unit {
    /**
     * Forwards every captured field to the top-level carteGroupeBasculer. Each call passes the
     * same references.
     */
    override fun invoke() = carteGroupeBasculer(membres, actions, carte, etat, portee, message, ctx, donnees)
}
