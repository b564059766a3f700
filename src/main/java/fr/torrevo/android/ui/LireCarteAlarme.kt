/*
 * Rereads the alarm card from Home Assistant: one snapshot of every state (panel, partitions,
 * zones, active faults) and the extra sensors the card follows, published into the card's states.
 * A failed read leaves the previous rows and puts the home's explanation in the message.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.AlarmeLogique
import fr.torrevo.android.modules.ClientAlarme
import fr.torrevo.android.modules.EtatAlarme
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ZoneAlarme
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Relit la carte Alarme : l'état de la centrale, ses partitions, ses zones, ses défauts actifs
 * et les capteurs suivis ([ids]). Sans centrale dans Home Assistant, [absente] passe à vrai.
 */
internal suspend fun lireCarte(
    ids: List<String>, client: ClientAlarme, absente: MutableState<Boolean?>,
    etat: MutableState<EtatAlarme>, partitions: MutableState<List<DetailElement>>,
    zones: MutableState<List<ZoneAlarme>>, defauts: MutableState<List<DetailElement>>,
    message: MutableState<String?>, maison: Maison, @Suppress("UNUSED_PARAMETER") enCours: MutableState<Boolean?>,
    capteurs: MutableState<List<DetailElement>>,
) {
    val lecture = runCatching {
        withContext(Dispatchers.IO) { client.instantane() to client.capteurs(ids) }
    }
    lecture.exceptionOrNull()?.let {
        if (it is CancellationException) throw it
        message.value = AlarmeLogique.erreur(it, maison::expliquer)
        return
    }
    val (instantane, suivis) = lecture.getOrThrow()
    absente.value = instantane.alarme == null
    etat.value = EtatAlarme.depuis(instantane.alarme?.etat)
    partitions.value = instantane.partitions.map {
        val e = it.second as EtatAlarme
        DetailElement(it.premier as String, e.libelle, e == EtatAlarme.DECLENCHEE)
    }
    zones.value = instantane.zones
    defauts.value = instantane.defauts.map { DetailElement(it, "En cours", true) }
    capteurs.value = suivis.map { DetailElement(it.nom, it.detail, it.alerte) }
}
