/*
 * Answers a question from the first source that has something: a document stored on the phone,
 * then the phone's index, then the conversation model. Each lookup runs on Dispatchers.IO, and
 * withContext brings the result back to the caller's context, where bulles is changed. A found
 * document has its id put in EtatDocuments.aOuvrir before the documents tab opens, so that tab can
 * pick it up. Only when both lookups come back empty does repondre take over, with the
 * scope, voice, busy flag and engine.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Un document rangé sur le téléphone passe avant l'index local ; sans l'un ni l'autre, on laisse répondre le modèle.
internal suspend fun ConversationRouter17(
    bulles: SnapshotStateList<Bulle>,
    question: String,
    ctx: Context,
    action: Action,
    actifs: Set<ModuleMia>,
    portee: CoroutineScope,
    voixAndroid: VoixAndroid,
    occupe: MutableState<Boolean>,
    moteur: Moteur,
    app: MiaApp
) {
    // Only the first match is kept, and an empty result becomes null, so the code falls through to
    // the index.
    val document = withContext(Dispatchers.IO) { chercherDocument(ctx, action) }.firstOrNull()
    when {
        document != null -> {
            EtatDocuments.aOuvrir.value = document.id
            NavigationMia.ouvrir(Onglet.DOCUMENTS)
            bulles.add(
                Bulle(
                    true,
                    texte = "Je t'ouvre « ${document.titre} ».",
                    mesure = "document rangé sur le téléphone"
                )
            )
        }
        else -> {
            val index = withContext(Dispatchers.IO) {
                trouvesDocument(ctx, action, actifs)
            }
            when {
                // A null index and an empty one are handled the same way and both go to the model.
                // Six hits are shown as five bullet lines.
                index != null && index.isNotEmpty() -> bulles.add(
                    Bulle(
                        true,
                        texte = index.take(5).joinToString("\n") { ligne ->
                            "• ${ligne.source.libelle} : ${ligne.titre}"
                        },
                        mesure = "index du téléphone, sans modèle"
                    )
                )
                else -> repondre(
                    ctx,
                    portee,
                    bulles,
                    voixAndroid,
                    occupe,
                    moteur,
                    app,
                    actifs,
                    question
                )
            }
        }
    }
}
