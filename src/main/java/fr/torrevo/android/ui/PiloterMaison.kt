/*
 * Answers a home request through three checks, tried in order: climate questions go to the
 * sensors, a known saved group comes next, then a single or multi-entity command from
 * executerCommande. Each branch that handles the request replaces bubble i with a finished reply,
 * clears occupe and speaks the reply when lireAVoixHaute is on, then returns. Blocking calls run
 * on Dispatchers.IO, and an exception is turned into a "ne répond pas" text instead of
 * propagating. If none of the checks match, the waiting bubble is removed and control passes to
 * sinon.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ClimatMaison
import fr.torrevo.android.modules.CommandesMaison
import fr.torrevo.android.modules.CommandesMaison.Ordre
import fr.torrevo.android.modules.CommandesMaison.Resultat
import fr.torrevo.android.modules.DepotGroupes
import fr.torrevo.android.modules.EntiteMaison
import fr.torrevo.android.modules.Groupes
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.OrdreSurGroupe
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pilote la maison pour [question] et remplace la bulle [i] de [bulles]
 * par la réponse ; sans question ni ordre reconnu, la main passe à [sinon].
 */
internal class PiloterMaison(
    private val ctx: Context,
    private val moteur: Moteur,
    private val question: String,
    private val i: Int,
    private val bulles: MutableList<Bulle>,
    private val sinon: () -> Unit,
    private val voixAndroid: VoixAndroid,
    private val occupe: MutableState<Boolean>
) {
    /**
     * Must be called from a coroutine. Exactly one outcome happens: one of three replies, or the
     * hand-off to sinon.
     */
    suspend fun executer() {
        val maison = Maison(ctx, moteur.coffre)

        // Les questions de climat vont aux capteurs, sans modèle.
        val climat = ClimatMaison.INSTANCE.question(question)
        if (climat != null) {
            val reponse = try {
                withContext(Dispatchers.IO) { interrogerCapteurs(climat, maison) }
            } catch (e: Throwable) {
                if (e is CancellationException) { occupe.value = false; throw e }
                "Home Assistant ne répond pas : ${e.message ?: "réseau ?"}"
            }
            bulles[i] = Bulle(
                true,
                reponse,
                "capteurs de Home Assistant, sans modèle",
                terminee = true
            )
            // occupe is cleared before speech starts. Reglages is read again for every reply, so a
            // changed setting applies at once.
            occupe.value = false
            if (Reglages(ctx).lireAVoixHaute) voixAndroid.dire(reponse)
            return
        }

        // Un groupe connu a la priorité sur les ordres simples.
        val depot = DepotGroupes(ctx)
        // Groups are read from DepotGroupes on every call, so a group saved in the meantime is
        // recognised. They are only checked once ClimatMaison has returned null.
        val groupe = Groupes.reconnaitre(question, depot.lire())
        if (groupe != null) {
            val reponse = try {
                withContext(Dispatchers.IO) { interrogerGroupe(maison, groupe) }
            } catch (e: Throwable) {
                if (e is CancellationException) { occupe.value = false; throw e }
                "Home Assistant ne répond pas : ${e.message ?: "réseau ?"}"
            }
            bulles[i] = Bulle(
                true,
                reponse,
                "via Home Assistant",
                terminee = true
            )
            occupe.value = false
            if (Reglages(ctx).lireAVoixHaute) voixAndroid.dire(reponse)
            return
        }

        // A failure here becomes null, the same as an unrecognised order. So a network error at
        // this step falls through to sinon instead of showing an error text.
        val resultat = try {
            withContext(Dispatchers.IO) { executerCommande(question, maison) }
        } catch (e: Throwable) {
            if (e is CancellationException) { occupe.value = false; throw e }
            null
        }
        if (resultat != null) {
            val reponse = try {
                when (resultat) {
                    is Resultat.Ambigu -> if (resultat.ordre == Ordre.ETAT) {
                        // Pour une question d'état, on donne l'état de tout ce
                        // qui correspond.
                        resultat.entites.joinToString("\n") { e -> "• ${CommandesMaison.etat(e)}" }
                    } else {
                        "Lequel ? ${resultat.entites
                            .joinToString(", ") { e -> "« ${e.nom} »" }}. Redis-moi avec son nom exact."
                    }

                    is Resultat.Plusieurs -> withContext(Dispatchers.IO) {
                        // Un seul appel par service.
                        var ciblees = emptyList<EntiteMaison>()
                        // Entities are grouped by the service the order maps to, so two lights
                        // sharing a service cost one appelerPlusieurs call. An entity whose
                        // service is null goes into ciblees without any call.
                        for ((service, entites) in resultat.entites.groupBy { e ->
                            CommandesMaison.service(
                                e,
                                resultat.ordre
                            )
                        }) {
                            ciblees += if (service == null) entites else {
                                val ok = maison.appelerPlusieurs(service, entites.map { e -> e.id })
                                // Only entities whose id comes back in ok count as targeted.
                                // faitPlusieurs therefore gets both the full list and the part
                                // that was actually reached.
                                entites.filter { e -> e.id in ok }
                            }
                        }
                        CommandesMaison.faitPlusieurs(resultat.entites, resultat.ordre, resultat.piece, ciblees)
                    }

                    is Resultat.Commande -> {
                        val cible = resultat.entite
                        val service = CommandesMaison.service(cible, resultat.ordre)
                        // ETAT is tested before the service, so a state question never triggers a
                        // call, even when a service exists.
                        if (resultat.ordre == Ordre.ETAT) {
                            CommandesMaison.etat(cible)
                        } else if (service == null) {
                            val detail = cible.detail.ifBlank { cible.etat }
                            // A null from Maison.service means the entity supports no service at
                            // all, which gives the read-only refusal. Otherwise only this order is
                            // unsupported.
                            if (Maison.service(cible) == null) {
                                // Refus voulu, à ne pas contourner depuis Mia.
                                "Par sécurité, « ${cible.nom} » reste en lecture seule depuis Mia : $detail."
                            } else {
                                "Je ne sais pas faire ça avec « ${cible.nom} » ($detail)."
                            }
                        } else {
                            // Runs inside the outer try, so a failed call replaces the fait text
                            // with the error text.
                            withContext(Dispatchers.IO) { maison.appeler(service, cible.id) }
                            CommandesMaison.fait(cible, resultat.ordre)
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) { occupe.value = false; throw e }
                "Home Assistant ne répond pas : ${e.message ?: "réseau ?"}"
            }
            bulles[i] = Bulle(true, reponse, "via Home Assistant", terminee = true)
            occupe.value = false
            if (Reglages(ctx).lireAVoixHaute) voixAndroid.dire(reponse)
            return
        }

        // Ni question ni ordre lisible : la bulle d'attente s'efface et la
        // suite revient à [sinon].
        if (i < bulles.size && bulles[i].texte == "…") bulles.removeAt(i)
        occupe.value = false
        // Called last, after occupe is cleared, so the fallback starts from an idle state.
        sinon()
    }
}

// Les lectures et ordres de la maison, que la conversation sait formuler.
private fun interrogerCapteurs(question: ClimatMaison.Question, maison: Maison): String =
    Conversation.texteClimatMaison(question, maison)

private fun interrogerGroupe(maison: Maison, ordre: OrdreSurGroupe): String =
    Conversation.texteGroupeMaison(maison, ordre)

private fun executerCommande(question: String, maison: Maison): Resultat? =
    Conversation.texteCommandesMaison(question, maison)
