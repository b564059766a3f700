/*
 * The conversation tab. The bubbles live in MiaApp.bulles, so the screen is only their view. A
 * typed phrase becomes a user bubble, then goes to Routeur.analyser with the active modules: the
 * Action it returns is carried out by its handler, and a phrase no module claims goes to the
 * language model through Moteur, its answer streamed into a Mia bubble.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Routeur
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Ce que la conversation sait faire hors de l'écran. */
object Conversation

/** Onglet de conversation : les bulles, puis la saisie. */
@Composable
fun ColumnScope.Conversation(moteur: Moteur, actifs: Set<ModuleMia>) {
    val ctx = LocalContext.current
    val app = ctx.applicationContext as MiaApp
    val bulles = app.bulles
    val occupe = app.conversationOccupee
    val portee = rememberCoroutineScope()
    var saisie by remember { mutableStateOf("") }
    val liste = rememberLazyListState()
    // La dernière bulle reste en vue.
    LaunchedEffect(bulles.size) { if (bulles.isNotEmpty()) liste.animateScrollToItem(bulles.size - 1) }
    // Une phrase venue d'ailleurs (raccourci, widget, partage) part comme une saisie.
    val enAttente = app.phraseEnAttente.value
    LaunchedEffect(enAttente) {
        if (enAttente != null) {
            app.phraseEnAttente.value = null
            envoyer(enAttente, ctx, moteur, actifs, bulles, portee, occupe)
        }
    }
    LazyColumn(
        Modifier.weight(1f).fillMaxWidth(),
        state = liste,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(bulles.size) { i ->
            val bulle = bulles[i]
            Column(Modifier.fillMaxWidth(), horizontalAlignment = if (bulle.deMia) Alignment.Start else Alignment.End) {
                Text(bulle.texte)
                if (bulle.mesure.isNotEmpty()) Text(bulle.mesure)
            }
        }
    }
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            saisie, { saisie = it },
            Modifier.weight(1f),
            placeholder = { Text("Écris à Mia…") },
        )
        TextButton(
            onClick = {
                val phrase = saisie
                saisie = ""
                envoyer(phrase, ctx, moteur, actifs, bulles, portee, occupe)
            },
            enabled = !occupe.value,
        ) { Text("Envoyer") }
    }
}

/** Envoie une phrase : vide, rien ne part. */
internal fun envoyer(
    phrase: String, ctx: Context, moteur: Moteur, actifs: Set<ModuleMia>,
    bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>,
) {
    val texte = phrase.trim()
    if (texte.isEmpty()) return
    bulles.add(Bulle(false, texte))
    val action = Routeur.analyser(texte, actifs)
    if (action != null) {
        executerAction(action, texte, ctx, moteur, actifs, bulles, portee, occupe)
    } else {
        portee.launch { repondreModele(texte, ctx, moteur, bulles, occupe) }
    }
}

/** L'action reconnue, menée par son module. */
internal fun executerAction(
    action: Action, texte: String, ctx: Context, moteur: Moteur, actifs: Set<ModuleMia>,
    bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>,
) {
    when (action) {
        else -> portee.launch { repondreModele(texte, ctx, moteur, bulles, occupe) }
    }
}

/** Une question libre : le modèle répond, au fil des jetons, dans une bulle de Mia. */
internal suspend fun repondreModele(
    question: String, ctx: Context, moteur: Moteur,
    bulles: SnapshotStateList<Bulle>, occupe: MutableState<Boolean>,
) {
    occupe.value = true
    val i = bulles.size
    bulles.add(Bulle(true, "…"))
    try {
        val acces = moteur.acces(Role.TEXTE)
        val messages = listOf(
            Message("system", "Tu es Mia, l'assistante personnelle de la personne qui te parle, " +
                "sur son téléphone. Réponds en français, brièvement et simplement."),
        ) + bulles.toList().take(i).takeLast(8).map { Message(if (it.deMia) "assistant" else "user", it.texte) }
        val recu = StringBuilder()
        val reponse = withContext(Dispatchers.IO) {
            moteur.client.chat(acces, messages) { jeton ->
                recu.append(jeton)
                val t = recu.toString()
                if (i < bulles.size) bulles[i] = bulles[i].copy(texte = t)
            }
        }
        bulles[i] = Bulle(true, reponse.texte)
        if (Reglages(ctx).lireAVoixHaute) (ctx.applicationContext as MiaApp).voix.dire(reponse.texte)
    } catch (e: Throwable) {
        bulles[i] = Bulle(true, "Le modèle ne répond pas : ${e.message ?: e.javaClass.simpleName}")
    } finally {
        occupe.value = false
    }
}
