/*
 * Routes one user search to an answer. The index lookup runs on Dispatchers.IO and its result
 * picks the branch. The bubble list, scope, busy flag, voice and engine are passed unchanged to
 * lancerWeb or repondre, which do the rest.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ServiceInternet
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun traiterRecherche(
    action: Action,
    actifs: Set<ModuleMia>,
    ctx: Context,
    question: String,
    terme: String,
    bulles: SnapshotStateList<Bulle>,
    portee: CoroutineScope,
    occupe: MutableState<Boolean>,
    voixAndroid: VoixAndroid,
    moteur: Moteur,
    app: MiaApp,
) {
    // On interroge d’abord l’index du téléphone : s’il trouve, on répond sans modèle.
    // Sinon, recherche web pour une recherche de lieux si Internet est disponible,
    // et à défaut le modèle répond.
    val indexed = withContext(Dispatchers.IO) { trouvesTerme(ctx, terme, actifs, action) }
    // A null result and an empty result both fall through, so the index never produces an empty
    // bubble.
    if (indexed != null && indexed.isNotEmpty()) {
        // Shows at most five hits, one per line as a bullet, the source libelle, a colon and the
        // titre. When detail is not blank, a dash and up to 100 characters of it follow.
        bulles.add(
            Bulle(
                deMia = true,
                texte = indexed.take(5).joinToString("\n") { ligne ->
                    "• ${ligne.source.libelle} : ${ligne.titre}" +
                        if (ligne.detail.isNotBlank()) " — " + ligne.detail.take(100) else ""
                },
                mesure = "index du téléphone, sans modèle",
            ),
        )
    } else if (action is Action.Chercher &&
        actifs.contains(ModuleMia.LIEUX) &&
        ServiceInternet.disponible(ctx)
    ) {
        // Reached only for a Chercher action with LIEUX active and Internet available; both the
        // full question and the term are passed.
        lancerWeb(
            bulles,
            ctx,
            portee,
            occupe,
            voixAndroid,
            moteur,
            question,
            terme
        )
    } else {
        repondre(ctx, portee, bulles, voixAndroid, occupe, moteur, app, actifs, question)
    }
}

/**
 * Le modèle répond à la question : une bulle d'attente, puis la réponse en flux, lue à voix haute
 * (ConversationRepondreSuite mène le tour entier et remet occupe à faux en sortant).
 */
internal suspend fun repondre(
    ctx: Context,
    portee: CoroutineScope,
    bulles: SnapshotStateList<Bulle>,
    voixAndroid: VoixAndroid,
    occupe: MutableState<Boolean>,
    moteur: Moteur,
    app: MiaApp,
    actifs: Set<ModuleMia>,
    question: String,
) {
    ConversationRepondreSuite(bulles, moteur, app, question, ctx, voixAndroid, actifs, portee, occupe)()
}
