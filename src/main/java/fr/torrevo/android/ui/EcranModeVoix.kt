/*
 * The voice mode screen: the parts of ModeVoixKt (compiled Java, called with the current composer
 * wrapped by ql1.of) put together and driven by the conversation's own state. It listens as it
 * opens; what is heard, or an example touched, goes through envoyer, so the bubbles stay the
 * conversation's. Its own file name, as ModeVoix.kt would compile to the Java ModeVoixKt's name.
 */
package fr.torrevo.android.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Action0
import unnamed.ql1

/** Le mode voix est ouvert : « Parler » sur l'accueil ou dans la conversation l'ouvre. */
internal val modeVoixOuvert = mutableStateOf(false)

/** Des phrases auxquelles les modules répondent sans modèle. */
private val EXEMPLES = listOf("Quelle heure est-il ?", "Combien font 12 fois 7 ?", "Calcule 15 % de 80")

private fun action(bloc: () -> Any?): Action0 = object : Action0 {
    override fun invoke(): Any? = bloc()
}

/** Le mode voix : la sphère, le micro, ce qui est dit et répondu ; le fil ramène à la conversation. */
@Composable
fun ModeVoix(moteur: Moteur, actifs: Set<ModuleMia>, versConversation: () -> Unit) {
    val ctx = LocalContext.current
    val app = ctx.applicationContext as MiaApp
    val bulles = app.bulles
    val occupe = app.conversationOccupee
    val portee = rememberCoroutineScope()
    val ecouteur = remember { EcouteMia(ctx, moteur) }
    val aVoixHaute = remember { Reglages(ctx).lireAVoixHaute }
    val debut = remember { bulles.size }
    var ecoute by remember { mutableStateOf(false) }
    var niveau by remember { mutableFloatStateOf(0f) }
    var parle by remember { mutableStateOf(false) }
    BackHandler { modeVoixOuvert.value = false }
    // La réponse part dans la portée de l'appli : elle continue quand l'écran se ferme.
    val ecouter = {
        ecoute = true
        portee.launch {
            try {
                envoyer(ecouteur.ecouter(), ctx, moteur, actifs, bulles, app.portee, occupe)
            } catch (e: Throwable) {
                // Android qui n'entend pas, ou le modèle de voix qui n'écrit pas.
                if (e is CancellationException) throw e
                direMia(bulles, "Je n'ai rien entendu : " + (e.message ?: e.javaClass.simpleName))
            } finally {
                ecoute = false
            }
        }
    }
    LaunchedEffect(Unit) { ecouter() }
    // Le niveau du micro et la voix de Mia ne sont pas des états : relus dix fois par seconde.
    LaunchedEffect(Unit) {
        while (true) {
            niveau = ecouteur.niveau
            parle = app.voix.parle
            delay(100)
        }
    }
    val derniere = bulles.lastOrNull()
    val etat = when {
        ecoute -> EtatVoix.ECOUTE
        occupe.value && (derniere == null || !derniere.deMia || derniere.texte == "…") -> EtatVoix.REFLEXION
        occupe.value || parle -> EtatVoix.REPONSE
        else -> EtatVoix.REPOS
    }
    val phrase = ModeVoixKt.phraseEtat(etat, derniere?.etape.orEmpty(), aVoixHaute)
    val recentes = bulles.drop(debut)
    val dite = recentes.lastOrNull { !it.deMia }?.texte
    val reponse = recentes.lastOrNull()?.takeIf { it.deMia && it.texte != "…" }?.texte
    val lireNiveau = action { niveau }
    val retour = action(versConversation)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ModeVoixKt.LibelleVoix("Mode voix", null, ql1.of(currentComposer), 0, 2)
        ModeVoixKt.EtapesVoix(etat, null, ql1.of(currentComposer), 0, 2)
        // À voix haute, la sphère et sa phrase ; sinon le bandeau de la réponse écrite.
        if (aVoixHaute) {
            ModeVoixKt.SphereMia_TN_CM5M(etat, lireNiveau, 140f, null, true, ql1.of(currentComposer), 0, 8)
            Text(phrase, textAlign = TextAlign.Center)
        } else {
            ModeVoixKt.BandeauEcrit(etat, phrase, dite ?: "…", reponse ?: "…", lireNiveau, retour, ql1.of(currentComposer), 0)
        }
        if (dite == null) {
            EXEMPLES.forEach { exemple ->
                ModeVoixKt.ExempleVoix(exemple, action { envoyer(exemple, ctx, moteur, actifs, bulles, app.portee, occupe) }, ql1.of(currentComposer), 0)
            }
        } else {
            ModeVoixKt.TranscriptionDirecte(dite, reponse, null, ql1.of(currentComposer), 0, 4)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            ModeVoixKt.MicroVoix_hGBTI10(
                ecoute, !occupe.value, lireNiveau, 0f, action { if (ecoute) ecouteur.arreter() else ecouter() },
                ql1.of(currentComposer), 0, 8,
            )
            ModeVoixKt.BoutonVoix_4EFweAY(R.drawable.ic_crayon, "Écrire", retour, false, true, null, 0f, 0f, ql1.of(currentComposer), 0, 0xe8)
        }
        ModeVoixKt.LigneFil(derniere?.texte ?: "Aucun message pour l'instant", retour, ql1.of(currentComposer), 0)
    }
}
