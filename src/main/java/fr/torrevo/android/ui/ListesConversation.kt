/*
 * Turns list actions into spoken replies: it resolves a named list, calls DepotListes, and wraps
 * the resulting sentence in a ReponseListe that may carry a card parameter or a follow-up
 * question. executerListe is the entry point; it moves to the IO dispatcher, builds one
 * DepotListes per call and dispatches on the action type. Actions that name a list go through
 * executerSurListe, which stops early when there are zero or several matches. Deletions take two
 * steps: executerListe returns a question that carries the action, with the resolved name and ids,
 * as contreQuestion, and confirmerListeNommee later acts on those stored values. Creating a list
 * and writing a note both try to pin the Lists card on the home screen through
 * ajouterCarteAccueil.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.CarteListe
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListeNommee
import fr.torrevo.android.modules.Listes
import fr.torrevo.android.modules.ListesMia
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Réponse de liste : le texte, ce qui est mesuré, la carte à ouvrir ([param]) et l'action qui attend
 * une réponse ([contreQuestion]) ; ReponseListe les garde sous les noms ouvrir et action.
 */
private fun reponseListe(
    texte: String, mesure: String = "listes du téléphone", param: String? = null, contreQuestion: Action? = null,
) = ReponseListe(texte, mesure, param, contreQuestion)

/** Titre d'une liste nommée, avec des guillemets français autour. */
private fun formaterNomListe(n: ListeNommee): CharSequence = "« ${n.nom} »"

/**
 * Épingle l'outil Listes sur l'accueil. Renvoie true si la carte
 * vient d'y être ajoutée.
 */
internal fun ajouterCarteAccueil(
    context: Context, actifs: Set<ModuleMia>, param: String
): Boolean {
    val disposition = Disposition(context)
    // LISTES is added to the active set given to lireCartes, whatever set the caller passes in.
    val accueil = lireCartes(context, Emplacement.ACCUEIL, actifs + ModuleMia.LISTES)
    val nouvelle = Carte(GenreCarte.LISTES, param = param)
    // Déjà présente : rien à poser.
    val listesNommees = runCatching { ListesMia.de(context).listesNommees() }.getOrDefault(emptyList())
    if (Cartes.listeDejaPresente(accueil, nouvelle, listesNommees)) return false
    // The card is added to the current home tab. The layout is written only when the flag is true,
    // so an unchanged home screen is never rewritten, and the same flag is returned.
    val (nouveauxIds, ajoute) =
        Cartes.ajouterSiAbsente(accueil, disposition.onglets, OngletAccueil.INSTANCE.courant, nouvelle)
    if (ajoute) disposition.ecrire(Emplacement.ACCUEIL, nouveauxIds)
    return ajoute
}

/**
 * Every candidate title is quoted and joined with commas; for example, lists Courses and Courses
 * bio give "« Courses », « Courses bio »".
 */
private fun ambigue(candidates: List<ListeNommee>) = reponseListe(
    "Plusieurs listes correspondent : " +
        candidates.joinToString(", ") { formaterNomListe(it) } + ". Dis-moi laquelle."
)

/**
 * The name is echoed as given, and the reply suggests the phrase that creates the list; nothing is
 * created here.
 */
private fun introuvable(nom: String) = reponseListe(
    "Je n'ai pas de liste « $nom ». Dis « Crée une liste $nom » pour la créer."
)

/** Crée la liste, épingle la carte sur l'accueil et formule la réponse. */
private fun creer(
    context: Context, moteur: Moteur, actifs: Set<ModuleMia>,
    nom: String, textes: List<String>, viaNote: Boolean,
): ReponseListe {
    // The store's result carries the final name, the added and already-present items and whether
    // the list already existed; its param is reused so that the pinned card opens this list.
    val peut = DepotListes(context, moteur.coffre).creer(nom, textes)
    val epinglee = ajouterCarteAccueil(context, actifs, peut.param)
    return reponseListe(
        Listes.phraseCreation(
            peut.nom, peut.ajoutes, peut.dejaLa, peut.existait, epinglee
        ) + if (viaNote) " C'est dans Mia (page Listes), pas dans l'appli Notes du téléphone." else "",
        param = peut.param
    )
}

private fun noter(
    context: Context, depot: DepotListes, actifs: Set<ModuleMia>, texte: String
): ReponseListe {
    val genre = GenreListe.NOTES
    // Only the first character is title-cased, with Locale.ROOT: "acheter du pain" becomes
    // "Acheter du pain", and empty text stays empty.
    val propre = texte.replaceFirstChar { it.titlecase(Locale.ROOT) }
    depot.ajouter(genre, listOf(propre))
    val epinglee = ajouterCarteAccueil(context, actifs, genre.param)
    // The reply quotes the text as received, not the capitalised copy that was stored.
    return reponseListe(Listes.phraseNote(texte, epinglee), param = genre.param)
}

internal suspend fun executerListe(
    ctx: Context, moteur: Moteur, actifs: Set<ModuleMia>,
    a: Action, derniereReponse: String?,
): ReponseListe = withContext(Dispatchers.IO) {
    // Any exception inside the block becomes a reply that shows its message, or "erreur" when it
    // has none, so the caller always gets a ReponseListe.
    runCatching {
        val depot = DepotListes(ctx, moteur.coffre)
        when (a) {
            is Action.MesListes -> reponseListe(
                Listes.phraseMesListes(depot.apercuListes()), param = GenreListe.COURSES.param
            )

            is Action.CreerListe -> when (a.nom) {
                // With no name, nothing is created; the action itself goes back as contreQuestion
                // so that the answer can complete it.
                null -> reponseListe(
                    "Comment veux-tu nommer cette liste ?",
                    "rien n'est créé avant ton choix",
                    contreQuestion = a
                )

                else -> creer(ctx, moteur, actifs, a.nom, a.textes, a.viaNote)
            }

            is Action.LireListeNommee -> executerSurListe(depot, a.nom) { lireListeNommee(depot, it) }

            is Action.AjouterListeNommee -> {
                // Matching is done as in executerSurListe, except that no match creates the list
                // instead of reporting it as missing.
                val trouvees = Listes.trouverListes(depot.listesNommees(), a.nom)
                when {
                    // pas encore la liste exacte : elle se crée, puis les éléments entrent dedans
                    trouvees.isEmpty() -> creer(ctx, moteur, actifs, a.nom, a.textes, viaNote = false)
                    trouvees.size > 1 -> ambigue(trouvees)
                    else -> {
                        // ajouterNommee returns the items actually added and those already
                        // present; both go into the sentence.
                        val (ajoutes, dejaLa) = depot.ajouterNommee(trouvees[0], a.textes)
                        reponseListe(
                            Listes.phraseAjoutNommee(trouvees[0].nom, ajoutes, dejaLa),
                            param = CarteListe.INSTANCE.param(trouvees[0].id)
                        )
                    }
                }
            }

            is Action.CocherListeNommee -> executerSurListe(depot, a.nom) { cocherListeNommee(depot, a, it) }

            is Action.SupprimerDansListe -> executerSurListe(depot, a.nom) { supprimerDansListe(depot, a, it) }
            is Action.SupprimerListeEntiere -> executerSurListe(depot, a.nom) { supprimerListeEntiere(depot, a, it) }
            is Action.RenommerListe -> executerSurListe(depot, a.nom) { renommerListe(depot, a, it) }
            is Action.ModifierElementListe -> when (a.nom) {
                // With no list named, remplacerElement receives null and the reply points at the
                // shopping-list card.
                null -> reponseListe(
                    depot.remplacerElement(null, a.ancien, a.nouveau),
                    param = GenreListe.COURSES.param
                )

                else -> executerSurListe(depot, a.nom) { modifierElement(depot, a, it) }
            }

            is Action.NoterQuoi -> reponseListe(
                "Qu'est-ce que je note ?",
                "rien n'est noté avant ta réponse",
                contreQuestion = a
            )

            is Action.NoterDernier -> when {
                // isNullOrBlank covers null, empty and whitespace-only replies; any other reply is
                // trimmed and cut to at most 500 characters before it is noted.
                derniereReponse.isNullOrBlank() -> reponseListe(
                    "Je n'ai rien à mettre en note pour l'instant. Dis-moi ce que je dois noter."
                )

                else -> noter(ctx, depot, actifs, derniereReponse.trim().take(500))
            }

            is Action.AjouterListe -> when (a.genre) {
                // All texts become one note joined by " ; ", so ["pain", "lait"] is stored as
                // "Pain ; lait".
                GenreListe.NOTES -> noter(ctx, depot, actifs, a.textes.joinToString(" ; "))
                else -> reponseListe(
                    depot.ajouter(a.genre, a.textes, a.lien, a.prix),
                    param = a.genre.param
                )
            }

            is Action.ListeIncomprise -> reponseListe(
                "Je n'ai pas bien compris pour la liste. Dis par exemple " +
                    "« Crée une liste Bricolage avec des vis », " +
                    "« Affiche ma liste de courses », « Ajoute du pain à la liste de courses » " +
                    "ou « Mes listes »."
            )

            else -> reponseListe(
                "Je n'ai pas bien compris pour la liste. Dis par exemple " +
                    "« Crée une liste Bricolage avec des vis », " +
                    "« Affiche ma liste de courses », « Ajoute du pain à la liste de courses » " +
                    "ou « Mes listes »."
            )
        }
    }.getOrElse { reponseListe("Je n'ai pas pu le faire : ${it.message ?: "erreur"}") }
}

/** Confirmation effective d'une suppression préparée par [executerListe]. */
internal suspend fun confirmerListeNommee(
    ctx: Context, moteur: Moteur, action: Action
): String = withContext(Dispatchers.IO) {
    runCatching {
        val depot = DepotListes(ctx, moteur.coffre)
        when (action) {
            is Action.SupprimerDansListe -> {
                // The name is matched again and the first match is taken, with no ambiguity check;
                // if nothing matches, the message is returned straight from the runCatching block.
                val nommee = Listes.trouverListes(depot.listesNommees(), action.nom).firstOrNull()
                    ?: return@runCatching "Cette liste n'existe plus."
                // Only the ids chosen when the question was asked are deleted; items that have
                // vanished since then are simply not found by the filter.
                val wanted = action.ids.toSet()
                val cibles = depot.listerNommee(nommee.id).filter { it.id in wanted }
                depot.supprimerNommee(nommee, cibles, false)
            }
            is Action.SupprimerListeEntiere -> {
                // The list is found by its stored id rather than by name, so a list renamed
                // between question and confirmation is still found.
                val nommee = depot.listesNommees().firstOrNull { it.id == action.id }
                    ?: return@runCatching "Cette liste n'existe plus."
                // vider keeps the list and removes its items; otherwise the whole list is deleted
                // and the store's own sentence is returned.
                if (action.vider) {
                    depot.viderNommee(nommee)
                    "J'ai vidé la liste « ${nommee.nom} »."
                } else depot.supprimerListeEntiere(nommee)
            }
            else -> ""
        }
    }.getOrElse { "Je n'ai pas pu supprimer : ${it.message ?: "erreur"}" }
}

/**
 * « Oui » à une suppression proposée dans la bulle [i] : la bulle est faite, la suppression part
 * par [confirmerListeNommee], et MIA dit ce qui a été fait.
 */
internal fun validerListe(
    bulles: MutableList<Bulle>, portee: CoroutineScope, ctx: Context, moteur: Moteur, i: Int, action: Action,
) {
    bulles[i] = bulles[i].copy(faite = true)
    portee.launch {
        bulles.add(Bulle(true, confirmerListeNommee(ctx, moteur, action), "listes du téléphone"))
    }
}

/**
 * La réponse [texte] à la question de la bulle [i] : l'action qui attendait (une liste sans nom, une
 * note sans texte) reprend avec elle, la bulle est faite, et la réponse arrive dans une bulle de MIA.
 */
internal fun traiterAttente(
    bulles: MutableList<Bulle>, portee: CoroutineScope, ctx: Context, moteur: Moteur,
    actifs: Set<ModuleMia>, i: Int, texte: String,
) {
    val reprise = when (val attente = bulles.getOrNull(i)?.action) {
        is Action.CreerListe -> attente.copy(nom = texte)
        // NoterDernier note la réponse qu'on lui passe : ici, ce qui vient d'être dit.
        is Action.NoterQuoi -> Action.NoterDernier
        else -> return
    }
    bulles[i] = bulles[i].copy(faite = true)
    portee.launch {
        val r = executerListe(ctx, moteur, actifs, reprise, texte)
        bulles.add(Bulle(true, r.texte, r.mesure, action = r.action, ouvrirListe = r.ouvrir))
    }
}

// --- exécutants par type de contre-question ------------------------------------------

private fun executerSurListe(
    depot: DepotListes, nom: String, faire: (ListeNommee) -> ReponseListe
): ReponseListe {
    // Only an exact single match runs faire; zero matches report a missing list and several ask
    // the user to choose.
    val trouvees = Listes.trouverListes(depot.listesNommees(), nom)
    return when {
        trouvees.isEmpty() -> introuvable(nom)
        trouvees.size > 1 -> ambigue(trouvees)
        else -> faire(trouvees[0])
    }
}

/**
 * The items are read fresh from the store, and the card parameter is built from the list id.
 */
private fun lireListeNommee(depot: DepotListes, n: ListeNommee) = reponseListe(
    Listes.phraseLectureNommee(n.nom, depot.listerNommee(n.id)),
    param = CarteListe.INSTANCE.param(n.id)
)

/**
 * Checking an item takes effect at once, with no confirmation and no card parameter.
 */
private fun cocherListeNommee(depot: DepotListes, a: Action.CocherListeNommee, n: ListeNommee) =
    reponseListe(depot.cocherNommee(n, a.quoi, a.fait))

private fun supprimerDansListe(
    depot: DepotListes, a: Action.SupprimerDansListe, n: ListeNommee
): ReponseListe {
    // The targets are the items matched by a.quoi. With no targets the question is returned alone,
    // with no contreQuestion, so there is nothing to confirm.
    val cibles = depot.ciblesNommee(n, a.quoi)
    val question = Listes.questionSuppressionDansListe(n.nom, a.quoi, cibles)
    return when {
        cibles.isEmpty() -> reponseListe(question)
        else -> reponseListe(
            question,
            "rien n'est supprimé sans ton accord",
            contreQuestion = a.copy(nom = n.nom, ids = cibles.map { it.id })
        )
    }
}

private fun supprimerListeEntiere(
    depot: DepotListes, a: Action.SupprimerListeEntiere, n: ListeNommee
): ReponseListe {
    // Emptying a list that is already empty needs no confirmation, but deleting an empty list
    // still asks.
    val total = depot.listerNommee(n.id).size
    val question = Listes.questionSuppressionListe(n.nom, total, a.vider)
    return when {
        a.vider && total == 0 -> reponseListe(question)
        else -> reponseListe(
            question,
            "rien n'est supprimé sans ton accord",
            contreQuestion = a.copy(nom = n.nom, id = n.id, nombre = total)
        )
    }
}

/**
 * The parameter comes from the id, not the name, so the card still matches after the rename.
 */
private fun renommerListe(depot: DepotListes, a: Action.RenommerListe, n: ListeNommee) = reponseListe(
    depot.renommerNommee(n, a.nouveau),
    param = CarteListe.INSTANCE.param(n.id)
)

/**
 * The replacement is limited to this resolved list, unlike the null case in executerListe.
 */
private fun modifierElement(depot: DepotListes, a: Action.ModifierElementListe, n: ListeNommee) =
    reponseListe(
        depot.remplacerElement(n, a.ancien, a.nouveau),
        param = CarteListe.INSTANCE.param(n.id)
    )
