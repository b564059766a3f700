/*
 * Plays a response sentence by sentence while it is still arriving. ajouter feeds the unbounded
 * entrees queue, and the synthese coroutine turns each sentence into a Prete through preparer. The
 * lecture coroutine receives those, shows the growing text and speaks it with LFM audio or the
 * Android voice. terminer lets both loops drain and end normally, while arreter cancels them at
 * once; either way the reading coroutine's finally shows the full text from toutes and reports the
 * end of speech.
 */
package fr.torrevo.android.moteur

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Lecture en flux d'une réponse.
 *
 * Les phrases entrent au fur et à mesure. Une tâche les synthétise par LFM pendant qu'une autre
 * affiche et dit les précédentes. Si une synthèse échoue ou dépasse son délai, la suite de la
 * réponse passe à la voix d'Android. Un dépassement du délai est aussi retenu dans [etat].
 */
class LectureFlux(
    scope: CoroutineScope,
    private val synth: Synthetiseur,
    lfmActive: Boolean,
    private val surAffichage: (String) -> Unit,
    private val surParole: (Boolean) -> Unit = {},
    /** Mémoire, à l'échelle de la session, de la lenteur de la synthèse LFM sur cet appareil. */
    private val etat: EtatLfm = EtatLfm.session,
    private val delaiPremiereMs: Long = 2500L,
    private val delaiSuivantesMs: Long = 4000L,
    private val horloge: () -> Long = { System.nanoTime() / 1_000_000 },
    private val journal: (String) -> Unit = LectureFluxKt::journalVoix,
) {
    private val entrees = Channel<Phrase>(Channel.UNLIMITED)
    // Capacity 0 makes each send wait until the reader takes the sentence, so synthesis runs at
    // most one sentence ahead of playback.
    private val pretes = Channel<Prete>(0)
    private val toutes = StringBuilder()
    // Once false, it stays false for the rest of this response; a device already marked too slow
    // in the session starts with the Android voice.
    private var lfm = lfmActive && !etat.tropLente
    // Counts only sentences actually sent to LFM, so the first of those gets the shorter delay.
    private var synthetisees = 0
    private var afficherALArret = true

    /** Vrai une fois que la lecture a été arrêtée. */
    @Volatile
    var arrete = false
        private set

    private val synthese = scope.launch {
        try {
            for (phrase in entrees) {
                pretes.send(preparer(phrase))
            }
        } finally {
            // Toujours fermer le canal sortant, sinon le lecteur attendrait une phrase qui ne vient plus.
            pretes.close()
        }
    }

    private val lecture = scope.launch {
        surParole(true)
        val lu = StringBuilder()
        try {
            for (prete in pretes) {
                // Display is cumulative, so the callback always receives the whole text read so
                // far, not just the new sentence.
                lu.append(prete.phrase.affichage)
                surAffichage(lu.toString().trim())
                if (prete.phrase.voix.isNotBlank()) {
                    val audio = prete.wav
                    if (audio != null) {
                        synth.jouer(audio)
                    } else {
                        synth.dire(prete.phrase.voix)
                    }
                }
            }
        } finally {
            // Le texte complet de la réponse reste affiché une fois la lecture finie.
            val complete = synchronized(toutes) { toutes.toString().trim() }
            // arreter writes afficherALArret before cancelling, so this finally sees the caller's
            // choice.
            if (afficherALArret && complete.isNotEmpty()) surAffichage(complete)
            surParole(false)
        }
    }

    /** Synthétise la phrase par LFM dans le délai imparti ; sans audio, la voix d'Android la dira. */
    private suspend fun preparer(phrase: Phrase): Prete {
        val enAttente = phrase.voix
        if (enAttente.isBlank() || !lfm) return Prete(phrase, null)
        // For example, the first LFM sentence gets 2500 ms and later ones 4000 ms; blank
        // sentences, and those after LFM is switched off, leave the counter unchanged.
        val premiere = synthetisees == 0
        synthetisees += 1
        val delai = if (premiere) delaiPremiereMs else delaiSuivantesMs
        val depart = horloge()
        var echec = false
        val audio = withTimeoutOrNull(delai) {
            try {
                synth.synthetiser(enAttente)
            } catch (e: CancellationException) {
                // Le délai expire ainsi : l'exception doit remonter.
                throw e
            } catch (_: Exception) {
                echec = true
                null
            }
        }
        val ecoule = horloge() - depart
        val raison = when {
            audio != null -> ""
            echec -> " (échec)"
            else -> " (trop lente, délai $delai ms)"
        }
        journal("synthèse LFM de la phrase $synthetisees, ${enAttente.length} caractères : $ecoule ms$raison")
        // Any missing audio switches the rest of the response to the Android voice; only a timeout
        // sets tropLente, so later responses skip LFM.
        if (audio == null) {
            lfm = false
            // Seul un dépassement du délai marque l'appareil comme trop lent, pas un échec.
            if (!echec) {
                etat.tropLente = true
            }
            journal("voix d'Android pour la suite de la réponse" + if (echec) "" else " (LFM trop lente sur cet appareil)")
        }
        return Prete(phrase, audio)
    }

    fun ajouter(phrase: Phrase) {
        if (arrete) return // inutile, et la file serait fermée
        // toutes is filled here rather than from what was played, so the final display holds every
        // added sentence even when playback stopped early.
        synchronized(toutes) { toutes.append(phrase.affichage) }
        entrees.trySend(phrase)
    }

    /**
     * Coupe tout à l'instant, sans attendre les phrases restantes.
     *
     * [afficherALArret] vrai pour afficher le texte complet de la réponse une fois la lecture arrêtée.
     */
    fun arreter(afficherALArret: Boolean = true) {
        if (arrete) return
        arrete = true
        this.afficherALArret = afficherALArret
        // Closing the input stops new sentences; cancelling both coroutines runs their finally
        // blocks, and couper stops audio already playing.
        entrees.close()
        synthese.cancel()
        lecture.cancel()
        synth.couper()
    }

    /** Suspend jusqu'à ce que la dernière phrase ait été dite. */
    suspend fun attendreFin() {
        lecture.join()
    }

    /** Signale qu'il n'y aura plus de phrase ; celles déjà reçues continuent à se dire. */
    fun terminer() {
        // The synthese loop ends after the queued sentences, its finally closes pretes, and the
        // reading loop then ends too.
        entrees.close()
    }

    fun ajouter(phrases: List<Phrase>) {
        for (phrase in phrases) ajouter(phrase)
    }

    private class Prete(val phrase: Phrase, val wav: ByteArray?)
}
