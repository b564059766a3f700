/*
 * Wraps the group toggle in a function object with no arguments, so a caller can pass it anywhere
 * a plain () -> Unit click handler is expected. The toggle itself (carteGroupeBasculer) switches the
 * whole group off when any member is on, on otherwise, off the main thread; the members that
 * answered take their expected state in the cards' data, and those that did not are named in the
 * card's message.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.EntiteMaison
import fr.torrevo.android.modules.EtatGroupe
import fr.torrevo.android.modules.Groupes
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.Carte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

/**
 * Bascule le groupe de [carte] : tout éteindre si un membre est allumé, tout allumer sinon.
 * Les membres qui ont répondu passent à leur nouvel état dans [donnees] ; les autres sont
 * nommés dans [message] (vidé quand tout a répondu).
 */
@Suppress("UNUSED_PARAMETER")
internal fun carteGroupeBasculer(
    membres: List<EntiteMaison>, actions: ActionsCartes, carte: Carte, etat: EtatGroupe,
    portee: CoroutineScope, message: MutableState<String>, ctx: Context, donnees: DonneesCartes,
) {
    val action = Groupes.actionGlobale(etat)
    portee.launch {
        val maison = Maison(ctx, donnees.moteur.coffre)
        val resultat = runCatching { withContext(Dispatchers.IO) { appliquerEchecs(membres, action, maison) } }
        // A failed call reaches no member: the home's explanation replaces the message.
        resultat.exceptionOrNull()?.let {
            message.value = maison.expliquer(it)
            return@launch
        }
        val echecs = resultat.getOrThrow()
        val sansReponse = echecs.map { it.id }.toSet()
        membres.filter { it.id !in sansReponse }.forEach { donnees.maison.put(it.id, Groupes.apres(it, action)) }
        message.value = Groupes.messageEchec(echecs.map { it.nom }) ?: ""
    }
}
