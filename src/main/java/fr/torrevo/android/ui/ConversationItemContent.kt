/*
 * Renders one conversation bubble of a LazyColumn, picked by index, either as a right-aligned user
 * bubble or as an assistant column with text, a confidence label, rich elements, places, web
 * sources and confirmation buttons. The constructor holds shared state: bulles is the observable
 * list that buttons write back into, occupe flags a running engine call, and appelAConfirmer and
 * smsAConfirmer hold pending confirmations. Nearly every button follows the same path: vibrate,
 * launch on portee, run the action through Agenda, moteur or the daily confirm or refuse, then
 * replace bulles[index] with a copy marked faite. That copy hides the buttons on the next
 * recomposition.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ActionQuotidien
import fr.torrevo.android.modules.Agenda
import fr.torrevo.android.modules.ElementRiche
import fr.torrevo.android.modules.LieuOsm
import fr.torrevo.android.modules.Listes
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ReponseRiche
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Contenu d'UNE bulle, compose dans un bloc indexe de la LazyColumn.
 */
internal class ConversationItemContent(
    private val items: List<Bulle>,
    private val actionsRiches: ActionsRiches,
    private val bulles: SnapshotStateList<Bulle>,
    private val ctx: Context,
    private val vibrer: (Long) -> Unit,
    private val actifs: Set<ModuleMia>,
    private val occupe: MutableState<Boolean>,
    private val portee: CoroutineScope,
    private val moteur: Moteur,
    private val voixAndroid: VoixAndroid,
    private val appelAConfirmer: MutableState<Action.Appel?>,
    private val smsAConfirmer: MutableState<Action.Sms?>,
) {
    /**
     * Called once per visible index with the LazyItemScope, which animateItem needs to animate the
     * bubble's appearance, movement and removal.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // The bubble is read from items, while every button writes to bulles at the same index, so
        // both lists must stay aligned index for index.
        val it = items[index]
        // Fade-in takes 220 ms, placement takes 260 ms with SortieDouce easing, and fade-out uses
        // a spring of stiffness 400 when the bubble leaves the list.
        Box(
            Modifier.animateItem(
                fadeInSpec = tween(220),
                placementSpec = tween(260, easing = SortieDouce),
                fadeOutSpec = spring(stiffness = 400f),
            )
        ) {
            // La bulle porte sa propre action.
            val action = it.action
            // deMia selects the assistant layout; otherwise the final branch draws only the user's
            // text.
            if (it.deMia) {
                // The column takes 92% of the width and spaces its children 10 dp instead of 6 dp
                // when the bubble carries an action, giving its buttons more room.
                Column(
                    Modifier.fillMaxWidth(0.92f),
                    verticalArrangement = Arrangement.spacedBy(if (action != null) 10.dp else 6.dp),
                ) {
                    // Un appel de modele en cours (le “…”) s'affiche comme une
                    // note de cheminement.
                    if (it.texte == "…") {
                        // While texte is exactly the ellipsis character, the bubble shows progress
                        // rather than content.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The animated dots are hidden from accessibility services, so a
                            // screen reader hears only the step label.
                            PointsReflexion(
                                MaterialTheme.colorScheme.primary,
                                Modifier.semantics { hideFromAccessibility() },
                            )
                            // The step label appears only when etape is non-empty, with
                            // chrono(etape) appended to it.
                            if (it.etape.isNotEmpty()) {
                                Text(
                                    it.etape + chrono(it.etape),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                    } else if (action != null || it.lieux != null) {
                        // Bubbles with an action or places get plain text, so only the remaining
                        // bubbles go through TexteRiche.
                        Text(it.texte, style = MaterialTheme.typography.bodyLarge)
                    } else {
                        // The confidence measure is computed from the mesure label, whether any
                        // sources exist, and duModele.
                        TexteRiche(
                            it.texte,
                            ReponseRiche.mesureDeConfiance(it.mesure, it.sources.isNotEmpty(), it.duModele),
                            actionsRiches,
                        )
                    }
                    // Petite etiquette de confiance (vide si pas de jugement de mesure)
                    if (it.mesure.isNotEmpty()) {
                        // Drawn only for a non-empty mesure, in a small muted style under the
                        // text.
                        Text(
                            it.mesure,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Elements interactifs parses du message.
                    if (it.riche.isNotEmpty()) ElementsRiches(it.riche, true, actionsRiches)
                    // "Oui" adds the task or appointment through Agenda.ajouter and marks the
                    // bubble done only after that call returns. "Non" marks it done at once
                    // without adding anything. Once faite is true, the row is no longer drawn.
                    if ((action is Action.NouvelleTache || action is Action.NouveauRdv) && !it.faite) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            PetitBouton("Oui, ajoute", true) {
                                vibrer(30L)
                                portee.launch {
                                    Agenda.ajouter(ctx, action)
                                    bulles[index] = bulles[index].copy(faite = true)
                                }
                            }
                            PetitBouton("Non") { bulles[index] = bulles[index].copy(faite = true) }
                        }
                    }
                    // Deleting a list uses the same confirm or decline pattern, routed through
                    // moteur.executer.
                    if (action is Action.SupprimerListe && !it.faite) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            PetitBouton("Oui, supprime", true) {
                                vibrer(30L)
                                portee.launch {
                                    moteur.executer(ctx, action)
                                    bulles[index] = bulles[index].copy(faite = true)
                                }
                            }
                            PetitBouton("Non, garde") { bulles[index] = bulles[index].copy(faite = true) }
                        }
                    }
                    // A list creation without a name offers each entry of PROPOSITIONS_NOM in a
                    // horizontally scrolling row. Tapping an entry executes a copy of the action
                    // whose nom is that entry, then marks the bubble done; "Annuler" only marks it
                    // done.
                    if (action is Action.CreerListe && action.nom == null && !it.faite) {
                        Row(
                            Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Listes.PROPOSITIONS_NOM.forEach { n ->
                                PetitBouton(n, true) {
                                    vibrer(30L)
                                    portee.launch {
                                        moteur.executer(ctx, action.copy(nom = n))
                                        bulles[index] = bulles[index].copy(faite = true)
                                    }
                                }
                            }
                            PetitBouton("Annuler") { bulles[index] = bulles[index].copy(faite = true) }
                        }
                    }
                    // NoterQuoi offers only cancelling, which marks the bubble done without
                    // running anything.
                    if (action is Action.NoterQuoi && !it.faite) {
                        PetitBouton("Annuler") { bulles[index] = bulles[index].copy(faite = true) }
                    }
                    // Both deletion kinds share one confirm or decline row that runs the action
                    // through moteur.executer before marking the bubble done.
                    if ((action is Action.SupprimerListeEntiere || action is Action.SupprimerDansListe) && !it.faite) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            PetitBouton("Oui, supprime", true) {
                                vibrer(30L)
                                portee.launch {
                                    moteur.executer(ctx, action)
                                    bulles[index] = bulles[index].copy(faite = true)
                                }
                            }
                            PetitBouton("Non, garde") { bulles[index] = bulles[index].copy(faite = true) }
                        }
                    }
                    // When the bubble has places, three handlers are built. One opens maps through
                    // a geo: URI with the address URI-encoded, one opens a link, and one places a
                    // call only after confirmation. FLAG_ACTIVITY_NEW_TASK lets these intents
                    // start from ctx even when it is not an Activity.
                    it.lieux?.let { rep ->
                        val naviguerVers: (LieuOsm) -> Unit = { lieu ->
                            ctx.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(lieu.adresse)))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                        // Calling a place does not dial: it only fills appelAConfirmer, so the
                        // call waits for the confirmation driven by that state.
                        val appelerLieu: (LieuOsm, String) -> Unit = { lieu, numero ->
                            vibrer(30L)
                            appelAConfirmer.value = Action.Appel(lieu.nom, numero)
                        }
                        val ouvrirLien: (Intent) -> Unit = { lien ->
                            ctx.startActivity(lien.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                        // integre selects the embedded places layout or the button layout; both
                        // receive the same three handlers.
                        if (rep.integre) LieuxIntegres(rep, appelerLieu, naviguerVers, ouvrirLien)
                        else BoutonsLieux(rep, appelerLieu, naviguerVers, ouvrirLien)
                    }
                    // Each web source opens its url in whichever app handles ACTION_VIEW.
                    if (it.sources.isNotEmpty()) {
                        SourcesWeb(it.sources) { source ->
                            ctx.startActivity(source.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                    }
                    // Actions riches, avec celles heritees de la bulle
                    // (ouvrir une liste, chercher sur le web).
                    ReponseRiche.actionsHeritees(it.ouvrirListe, it.chercherWeb, it.faite).let { aparts ->
                        BoutonsActionsRiches(
                            aparts,
                            ActionsRiches(
                                actionsRiches.appeler,
                                actionsRiches.sms,
                                { element ->
                                    vibrer(30L)
                                    // Unlike the other buttons, this one marks the bubble done
                                    // before the engine runs, so its buttons vanish at once.
                                    // occupe stays true while moteur.executer runs with actifs,
                                    // and the returned text is spoken by voixAndroid. The other
                                    // ActionsRiches callbacks are passed through unchanged.
                                    bulles[index] = bulles[index].copy(faite = true)
                                    portee.launch {
                                        occupe.value = true
                                        val reponse = moteur.executer(ctx, element as ElementRiche.Action, actifs)
                                        voixAndroid.dire(reponse)
                                        occupe.value = false
                                    }
                                },
                                actionsRiches.dire,
                            ),
                        )
                    }
                    // Actions liees au TEMPS du message.
                    BoutonsActionTemps(index, it, ctx, bulles) { vibrer(30L) }
                    // BoutonsQuotidien receives the action only when it is an ActionQuotidien, and
                    // null otherwise, together with faite and the execute and cancel handlers.
                    BoutonsQuotidien(
                        action as? ActionQuotidien,
                        it.faite,
                        {
                            vibrer(30L)
                            // The handler re-reads the action from bulles at tap time instead of
                            // using the action captured during composition; confirmerQuotidien
                            // marks the bubble done and carries the action out.
                            confirmerQuotidien(ctx, portee, bulles, index)
                        },
                        {
                            // Cancel goes through refuserQuotidien, which marks the bubble done;
                            // this handler does not vibrate.
                            refuserQuotidien(ctx, portee, bulles, index)
                        },
                    )
                    // Bouton « Revoir » : un SMS/appel non confirme reste
                    // realisable en un toucher.
                    if (action is Action.Sms && !it.faite && smsAConfirmer.value == null) {
                        // Shown only while the SMS is unconfirmed and no other SMS awaits
                        // confirmation. Tapping puts this action back into smsAConfirmer, which
                        // hides the button again on recomposition.
                        PetitBouton("Revoir le message", true) { smsAConfirmer.value = action }
                    }
                    if (action is Action.Appel && !it.faite && appelAConfirmer.value == null) {
                        // Same rule for calls: the button appears only while appelAConfirmer is
                        // empty and the bubble is not done.
                        PetitBouton("Revoir l'appel", true) { appelAConfirmer.value = action }
                    }
                }
            } else {
                // Bulle de l'utilisateur, alignee a droite.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // The user bubble takes at most 80% of the width, shrinks to fit its text and
                    // is pushed to the right. Its smaller 6 dp corner sits at the bottom end.
                    Surface(
                        modifier = Modifier.fillMaxWidth(0.8f).wrapContentWidth(Alignment.End),
                        shape = RoundedCornerShape(20.dp, 20.dp, 6.dp, 20.dp),
                        color = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    ) {
                        // The text is shown as-is, without the rich parsing applied to assistant
                        // bubbles.
                        Text(it.texte, Modifier.padding(12.dp))
                    }
                }
            }
        }
    }

}
