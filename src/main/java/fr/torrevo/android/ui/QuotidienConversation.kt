/*
 * Handles the daily actions that MIA understands locally and answers in the chat.
 * executerQuotidien turns an ActionQuotidien into a MIA reply appended to the shared bulles list.
 * For forgetting, or for adding a fact to the profile sheet, it first posts a confirmation bubble
 * that carries the action. BoutonsQuotidien draws the yes/no pair for such a bubble, and
 * confirmerQuotidien or refuserQuotidien then act on the bubble at the given index. Storage,
 * search and model work run in coroutines on porteeMoteur, with blocking calls moved to
 * Dispatchers.IO, and each reply is appended only after that work returns.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.ActionQuotidien
import fr.torrevo.android.modules.ElementRiche
import fr.torrevo.android.modules.FicheProfil
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.GuideTv
import fr.torrevo.android.modules.Journal
import fr.torrevo.android.modules.JournalLogique
import fr.torrevo.android.modules.Memoire
import fr.torrevo.android.modules.MemoireLogique
import fr.torrevo.android.modules.Memos
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.Parole
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Travail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Bouton arrondi d'une confirmation : plein s'il est primaire, sinon simplement bordé. */
@Composable
private fun BoutonBulle(libelle: String, primaire: Boolean, blocage: () -> Unit) {
    val couleurs = MaterialTheme.colorScheme
    // A primary button is filled with the primary colour and has no border, while a secondary one
    // stays transparent with a 1 dp outline, so the pair stays easy to tell apart.
    // RoundedCornerShape(50) rounds each end into a half circle.
    Surface(
        onClick = blocage,
        modifier = Modifier.heightIn(min = 44.dp),
        shape = RoundedCornerShape(50),
        color = if (primaire) couleurs.primary else Color.Transparent,
        contentColor = if (primaire) couleurs.onPrimary else couleurs.onSurface,
        border = if (primaire) null else BorderStroke(1.dp, couleurs.outline),
    ) {
        // The 44 dp minimum height is set on both the Surface and the inner Box, so the clickable
        // area and the centred label both keep at least that height.
        Box(
            modifier = Modifier.heightIn(min = 44.dp).padding(horizontal = 18.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                libelle,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = if (primaire) FontWeight.SemiBold else FontWeight.Medium
                ),
            )
        }
    }
}

/**
 * La confirmation de l'action quotidienne (oublier ce qui doit l'être, ajouter un fait à la
 * fiche) : deux boutons côte à côte.
 */
@Composable
internal fun BoutonsQuotidien(
    action: ActionQuotidien?,
    actif: Boolean,
    oui: () -> Unit,
    non: () -> Unit,
) {
    // Nothing is drawn while actif is true, so the buttons only appear when actif is false.
    if (actif) return
    // Only the two confirmation actions get buttons, and any other action or null draws nothing.
    // In both cases oui goes to the filled primary button and non to the outlined one.
    when (action) {
        is ActionQuotidien.OublieConfirme ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BoutonBulle(libelle = "Oui, oublie", primaire = true, blocage = oui)
                BoutonBulle(libelle = "Non, garde-le", primaire = false, blocage = non)
            }
        is ActionQuotidien.ProposerFiche ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BoutonBulle(libelle = "Oui, ajoute", primaire = true, blocage = oui)
                BoutonBulle(
                    libelle = "Non, juste un souvenir",
                    primaire = false,
                    blocage = non,
                )
            }
        else -> Unit
    }
}

/** « Oui » à la confirmation : l'oubli part, ou le fait va dans la fiche. */
internal fun confirmerQuotidien(
    contexte: Context,
    porteeMoteur: CoroutineScope,
    bulles: MutableList<Bulle>,
    index: Int,
) {
    // The bubble is read with getOrNull, so an index outside the list, or a bubble without an
    // action, falls into else and does nothing.
    when (val action = bulles.getOrNull(index)?.action) {
        is ActionQuotidien.OublieConfirme -> {
            // The bubble is marked faite right away, before the deletion starts, by putting a
            // copy back at the same index.
            bulles[index] = bulles[index].copy(faite = true)
            porteeMoteur.launch {
                // Every id in action.ids is deleted in one blocking IO call, and the reply bubble
                // is added only once that call returns.
                withContext(Dispatchers.IO) { Memoire.supprimer(contexte, action.ids) }
                // The wording depends on the count: two ids or more give the short "C'est
                // oublié.", and a single id gives the longer sentence.
                bulles.add(
                    Bulle(
                        deMia = true,
                        texte = if (action.ids.size > 1) "C'est oublié." else "C'est oublié : je ne m'en souviens plus.",
                        mesure = "mémoire du téléphone",
                        lu = true,
                    )
                )
            }
        }
        is ActionQuotidien.ProposerFiche -> {
            bulles[index] = bulles[index].copy(faite = true)
            porteeMoteur.launch {
                withContext(Dispatchers.IO) {
                    // The sheet is read, changed and written back: the current sheet is read,
                    // action.maj is applied by FicheProfil.appliquer, and the result is written
                    // back inside the same IO block.
                    val store = FicheStore(contexte)
                    store.ecrire(FicheProfil.appliquer(store.lire(), action.maj))
                }
                // Signale aux réglages que la fiche a changé.
                versionReglages.intValue++
                bulles.add(
                    Bulle(
                        deMia = true,
                        texte = "C'est ajouté à ta fiche : ${FicheProfil.libelle(action.maj)}.",
                        mesure = "fiche du téléphone",
                        lu = true,
                    )
                )
            }
        }
        else -> Unit
    }
}

/**
 * Exécute une action comprise localement : MIA répond aussitôt dans la discussion. Seul un
 * rappel sans souvenir trouvé repart comme message ordinaire.
 */
internal fun executerQuotidien(
    contexte: Context,
    moteur: Moteur,
    porteeMoteur: CoroutineScope,
    action: ActionQuotidien,
    message: String,
    bulles: MutableList<Bulle>,
    envoyer: (String) -> Unit,
) {
    // L'utilisateur a agi : son dernier message est marqué lu.
    if (bulles.isNotEmpty() && !bulles.last().deMia) {
        // Only a trailing user bubble is replaced with its read copy. If the list is empty or MIA
        // spoke last, nothing changes.
        bulles[bulles.size - 1] = bulles.last().copy(lu = true)
    }

    // Every branch uses this local helper. It appends a MIA bubble with a default source, an
    // optional detail action that turns the bubble into a confirmation, and optional rich
    // elements.
    fun dire(
        texte: String,
        source: String = "sur le téléphone",
        detail: ActionQuotidien? = null,
        elements: List<ElementRiche> = emptyList(),
    ) {
        // `lu` : MIA vient de s'exprimer, la bulle naît vue.
        bulles.add(
            Bulle(deMia = true, texte = texte, mesure = source, action = detail, lu = true, riche = elements)
        )
    }

    // Branches that call porteeMoteur.launch return at once and append their reply later, so that
    // reply may land after bubbles added in the meantime.
    when (action) {
        is ActionQuotidien.Retenir -> porteeMoteur.launch {
            // Memoire.retenir returns an Issue: Retenu carries the stored fact, and Refuse carries
            // a reason whose message is shown as it is.
            val issue = withContext(Dispatchers.IO) { Memoire.retenir(contexte, action.fait) }
            // When the stored fact has a lieu, a sentence about the roughly noted place is added
            // after the acknowledgement.
            val texte = when (issue) {
                is Memoire.Issue.Retenu ->
                    MemoireLogique.accuse(issue.fait) +
                        if (issue.fait.lieu != null) " J'ai aussi noté l'endroit, à peu près." else ""
                is Memoire.Issue.Refuse -> issue.raison.message
            }
            dire(texte, source = "mémoire du téléphone")
        }
        is ActionQuotidien.ProposerFiche -> dire(
            texte = "Je l'ajoute à ma fiche sur toi : ${FicheProfil.libelle(action.maj)} ? " +
                "Elle reste sur ton téléphone.",
            source = "confirmation",
            detail = action,
        )
        is ActionQuotidien.Rappeler -> porteeMoteur.launch {
            // Memory search runs on IO.
            val trouves = withContext(Dispatchers.IO) { Memoire.chercher(contexte, action.question) }
            // If nothing is found, the original message goes out through envoyer. Otherwise the
            // answer is built from the found memories without the model.
            if (trouves.isEmpty()) envoyer(message)
            else dire(
                texte = MemoireLogique.reponse(trouves),
                source = "mémoire du téléphone, sans modèle",
            )
        }
        is ActionQuotidien.Oublier -> porteeMoteur.launch {
            // The search by action.terme only chooses between a "nothing found" reply, with the
            // term cut to 80 characters, and a confirmation. Nothing is deleted at this stage.
            val trouves = withContext(Dispatchers.IO) { Memoire.chercher(contexte, action.terme) }
            if (trouves.isEmpty()) {
                dire(
                    texte = "Je n'ai rien retenu qui ressemble à « ${action.terme.take(80)} ».",
                    source = "mémoire du téléphone",
                )
            } else {
                // Each match is cut to 100 characters, quoted and joined with " ; ". For example,
                // two memories give « a » ; « b », and the size 2 picks "ces 2 souvenirs".
                val citation = trouves.joinToString(" ; ") { "« ${it.texte.take(100)} »" }
                // The OublieConfirme detail keeps the ids of all matches, plus the citation, for
                // confirmerQuotidien to delete later.
                dire(
                    texte = "J'oublie " +
                        (if (trouves.size > 1) "ces ${trouves.size} souvenirs" else "ce souvenir") +
                        " : $citation ? C'est définitif.",
                    source = "confirmation",
                    detail = ActionQuotidien.OublieConfirme(trouves.map { it.id }, citation),
                )
            }
        }
        is ActionQuotidien.OublieConfirme -> Unit // rien : la confirmation passe par les boutons
        is ActionQuotidien.QuestionJournal -> porteeMoteur.launch {
            // The whole journal is loaded, and the choice of period is left to
            // JournalLogique.reponse.
            val entrees = withContext(Dispatchers.IO) { Journal.store(contexte).lire() }
            val (debut, fin) =
                if (action.de == 0L && action.a == 0L) {
                    // Sans période : le jour de la première entrée du journal.
                    entrees.firstOrNull()?.let { it.jour to it.jour + 86_400_000L } ?: (0L to 1L)
                } else action.de to action.a
            // A period of 0 to 0 means none was given. If the first entry has jour 1000, the
            // window becomes 1000 to 86_401_000, which is 86_400_000 later. An empty journal gives
            // 0 to 1.
            dire(
                texte = JournalLogique.reponse(entrees, debut, fin),
                source = "journal du téléphone, sans modèle",
            )
        }
        is ActionQuotidien.RedigerJournal -> {
            // The slot of the waiting bubble is recorded before the bubble is added, so the result
            // later overwrites that exact position instead of being appended.
            val index = bulles.size
            // Bulle d'attente, remplacée par la réponse une fois le journal rédigé.
            bulles.add(
                Bulle(
                    deMia = true,
                    texte = "…",
                    lu = true,
                    etape = "Je rédige ton journal…",
                )
            )
            // The writing runs through Travail.lancer with the moteur. runCatching turns any
            // failure into a value, so the waiting bubble is always replaced.
            Travail.lancer(contexte, porteeMoteur) {
                val resultat = runCatching { Journal.rediger(contexte, moteur) }
                val entree = resultat.getOrNull()
                // A null entry means failure: the text from lisible is shown, or "erreur" if there
                // is no exception. A simple entry gets a note that the model was not ready.
                val accuse =
                    when {
                        entree == null ->
                            "Je n'ai pas pu rédiger le journal : " +
                                (resultat.exceptionOrNull()?.let { lisible(it) } ?: "erreur")
                        else ->
                            entree.texte + if (entree.simple) {
                                "\n(Version simple : le modèle n'était pas prêt, je la réécrirai à l'ouverture suivante.)"
                            } else ""
                    }
                // The new Bulle is built without etape, so replacing the placeholder also
                // removes its "Je rédige ton journal…" text.
                bulles[index] =
                    Bulle(
                        deMia = true,
                        texte = accuse,
                        mesure = "journal du téléphone",
                        lu = true,
                    )
            }
        }
        is ActionQuotidien.Enregistrer ->
            dire(
                texte = Memos.demarrer(contexte, action.reunion),
                source = "micro du téléphone",
            )
        is ActionQuotidien.RejouerMemo -> porteeMoteur.launch {
            // Whether the Memos module is active only changes the wording when there is no memo to
            // replay.
            val module = Modules(contexte).actifs().contains(ModuleMia.MEMOS)
            // Le premier mémo de l'index dont le fichier audio existe encore.
            val memo = withContext(Dispatchers.IO) {
                // The first memo in index order with a non-null audio whose file Memos.fichier
                // still resolves is picked. The file is then looked up again outside IO to build
                // the Uri.
                Memos.store(contexte).lire().firstOrNull {
                    it.audio != null && Memos.fichier(contexte, it) != null
                }
            }
            val fichier = memo?.let { Memos.fichier(contexte, it) }
            // A found memo gives an audio element with a file Uri and a title that falls back to
            // "Mémo vocal". Its duration is passed only when dureeS is above zero, otherwise null.
            if (memo != null && fichier != null) {
                // Le texte présente le lecteur audio, sans reprendre la transcription.
                dire(
                    texte = "Voici ton dernier mémo : ${memo.titre.ifBlank { "sans titre" }}. " +
                        "Touche lecture pour l'écouter.",
                    source = "mémos du téléphone",
                    elements = listOf(
                        ElementRiche.Audio(
                            Uri.fromFile(fichier).toString(),
                            memo.titre.ifBlank { "Mémo vocal" },
                            memo.dureeS.takeIf { it > 0 },
                        )
                    ),
                )
            } else dire(
                texte =
                    if (module) "Je n'ai aucun mémo vocal enregistré à te faire réécouter. " +
                        "Dis « enregistre un mémo » pour en faire un."
                    else "Le module Mémos vocaux est éteint et je n'ai aucun mémo à te faire réécouter. " +
                        "Allume-le dans Réglages › Modules, puis dis « enregistre un mémo ».",
                source = "mémos du téléphone",
            )
        }
        is ActionQuotidien.ArreterEnregistrement ->
            dire(
                texte = Memos.arreter(contexte),
                source = "micro du téléphone",
            )
        is ActionQuotidien.DemarrerParole ->
            dire(
                texte = Parole.demarrer(contexte, true),
                source = "micro du téléphone",
            )
        is ActionQuotidien.ArreterParole ->
            dire(
                texte = Parole.arreter(contexte),
                source = "micro du téléphone",
            )
        is ActionQuotidien.ProgrammeTv -> porteeMoteur.launch {
            // GuideTv.repondre is awaited directly in the launched coroutine, with no switch to
            // Dispatchers.IO here, and its text is posted unchanged.
            val texte = GuideTv.repondre(contexte, action.demande)
            dire(texte = texte, source = "guide TV (Internet), sans modèle")
        }
    }
}

/** « Non » à la confirmation : l'oubli est refusé, ou le fait reste un souvenir. */
internal fun refuserQuotidien(
    contexte: Context,
    porteeMoteur: CoroutineScope,
    bulles: MutableList<Bulle>,
    index: Int,
) {
    val action = bulles.getOrNull(index)?.action
    // Any action other than ProposerFiche, including OublieConfirme, is handled as a refused
    // forgetting.
    val fiche = action as? ActionQuotidien.ProposerFiche
    // The bubble is marked faite for both kinds before any reply is added.
    bulles[index] = bulles[index].copy(faite = true)

    if (fiche == null) {
        // L'oubli est annulé, et MIA le dit.
        bulles.add(Bulle(deMia = true, texte = "D'accord, je garde tout.", mesure = "mémoire du téléphone", lu = true))
        return
    }
    // Turning down the sheet does not drop the fact: the memory write runs on IO, and the reply is
    // added only after it returns.
    porteeMoteur.launch {
        val issue = withContext(Dispatchers.IO) {
            // Le même fait, retenu comme souvenir plutôt qu'ajouté à la fiche.
            Memoire.retenir(contexte, fiche.fait)
        }
        // When the fact is stored, the acknowledgement is prefixed with the promise that the sheet
        // is left alone. A refusal shows only its reason.
        val texte = when (issue) {
            is Memoire.Issue.Retenu ->
                "D'accord, je ne touche pas à ta fiche. ${MemoireLogique.accuse(issue.fait)}"
            is Memoire.Issue.Refuse -> issue.raison.message
        }
        bulles.add(Bulle(deMia = true, texte = texte, mesure = "mémoire du téléphone", lu = true))
    }
}
