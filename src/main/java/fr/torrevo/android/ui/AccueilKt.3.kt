/*
 * Builds the home screen's tab pages and the flow that confirms removing cards, working directly
 * against a composition API reached through ComposeScopeImpl. contenuOnglet lays out one tab as a
 * scrolling column that holds an optional « Parler » card, a grid of the tab's cards and a hint
 * when the tab is empty. The grid's callbacks send reorders through ajoutRetraitOnglet and
 * proposerRetrait, hover through suivreOngletSous, and drops through deposerCarteSurOnglet. A
 * change that would remove cards is not written at once: proposerRetrait parks it as a
 * RetraitEnAttente in etatAttente. The title, text and button functions render that pending
 * change, and confirmerRetrait applies it and offers undo.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Onglet
import unnamed.Alignments
import unnamed.ArrangementLambda
import unnamed.Arrangements
import unnamed.Bounds
import unnamed.Buttons
import unnamed.ColumnPolicies
import unnamed.ComposeDefaults
import unnamed.ComposeFlags
import unnamed.ComposeScope
import unnamed.ComposeScopeImpl
import unnamed.IntStateHolder
import unnamed.ItemHolder
import unnamed.ListScope
import unnamed.MessageHost
import unnamed.ModifierMaterializer
import unnamed.ModifierRoot
import unnamed.NodeFactories
import unnamed.NodeSetters
import unnamed.NodeUpdater
import unnamed.Outlines
import unnamed.PageScope
import unnamed.Position
import unnamed.ScrollPosition
import unnamed.Scrolling
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.Spacing
import unnamed.StateHolder
import unnamed.StateMap
import unnamed.TaskScope
import unnamed.TextRenderer
import unnamed.TextUnits
import unnamed.ThemeData
import unnamed.ThemeLocals

// Contenu d'une page d'onglet : la carte « Parler » éventuelle, la grille des cartes de
// l'onglet et, si l'onglet est vide, un message d'aide.
@Suppress("UNCHECKED_CAST")
private fun contenuOnglet(
    defilements: MutableMap<String, ScrollPosition>,
    etatOnglets: StateHolder,
    etatCartes: StateHolder,
    etatEdition: StateHolder,
    deplie: Boolean,
    ecoute: Boolean,
    surParler: () -> Unit,
    texteParler: String,
    disposition: Disposition,
    cartes: DonneesCartes,
    actions: ActionsCartes,
    registre: Set<ModuleMia>,
    context: Context,
    etatEntier: IntStateHolder,
    etatAttente: StateHolder,
    etatAffichageVolet: StateHolder,
    zonesOnglets: StateMap,
    etatOngletSous: StateHolder,
    page: PageScope,
    indice: Int,
    scope: ComposeScope,
    changed: Int,
) {
    // Starts from the caller's mask. When bits 0x30 are clear, the composer compares indice with
    // the value it stored last time and adds 32 if it changed or 16 if not.
    var flags = changed
    if ((flags and 0x30) == 0) {
        flags = flags or (if ((scope as ComposeScopeImpl).changedInt(indice)) 32 else 16)
    }
    // The body is skipped only when the masked bits equal exactly 144. shouldExecute receives both
    // this result and the low bit.
    val aExecuter = (flags and 0x91) != 144
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(flags and 1, aExecuter)) {
        // An index past the end of the tab list yields null, and the function returns without
        // emitting anything. For example, with three tabs, indice 3 returns here.
        val onglet = listeOnglets(etatOnglets).getOrNull(indice) ?: return
        val cartesActuelles = listeCartes(etatCartes)
        val onglets = listeOnglets(etatOnglets)
        val id = onglet.id
        // The tab's card list is recomputed only when the full card list, the tab list or the tab
        // id changes, or on the first pass while the slot still holds the empty sentinel.
        val entreesChangees = compose.changed(cartesActuelles) or compose.changed(onglets) or compose.changed(id)
        var memoCartes = compose.rememberedValue()
        val vide = ComposeDefaults.empty
        if (entreesChangees || memoCartes === vide) {
            // Always rebuilt from freshly read state, not from the locals above, so it matches
            // what the composer just compared.
            memoCartes = Cartes.deOnglet(listeCartes(etatCartes), listeOnglets(etatOnglets), onglet.id)
            compose.updateRememberedValue(memoCartes)
        }
        val cartesOnglet = memoCartes as List<Carte>

        // Une position de défilement par onglet, créée à la première visite.
        val idDefilement = onglet.id
        // The caller owns defilements, keyed by tab id, so a tab keeps its scroll offset across
        // recompositions of its page. This code adds entries but never removes them.
        var defilement = defilements[idDefilement]
        if (defilement == null) {
            defilement = ScrollPosition(0)
            defilements[idDefilement] = defilement
        }

        val modifierColonne = Spacing.paddingWithDefaults(
            Scrolling.scroll(ModifierRoot.base, defilement, true), 0.0f, ECART_CARTES, 0.0f, 16.0f, 5
        )
        val politiqueColonne = ColumnPolicies.columnPolicy(Arrangements.column, Alignments.column, compose, 0)
        val cleColonne = compose.compoundKeyHash.hashCode()
        val localesColonne = compose.currentLocalMap()
        val modifierColonneFinal = ModifierMaterializer.materialize(compose, modifierColonne)
        // A layout node is created only while the composer is inserting; otherwise the existing
        // node is reused and the setters below update it in place. This node is closed by the
        // second end(true) at the bottom.
        compose.startReusableNode()
        val insertion = compose.inserting
        val fabrique = NodeFactories.layoutNode
        if (insertion) {
            compose.createNode(fabrique)
        } else {
            compose.useNode()
        }
        val setterPolitique = NodeSetters.measurePolicy
        NodeUpdater.set(compose, setterPolitique, politiqueColonne)
        val setterLocales = NodeSetters.localMap
        NodeUpdater.set(compose, setterLocales, localesColonne)
        val cleBoitee: Int = cleColonne
        val setterCle = NodeSetters.keyHash
        NodeUpdater.set(compose, setterCle, cleBoitee)
        NodeUpdater.refresh(compose)
        val setterModifier = NodeSetters.modifier
        NodeUpdater.set(compose, setterModifier, modifierColonneFinal)

        // In edit mode the grid is inset by 8 and 10; otherwise it has no inset.
        val margeHorizontale = if (estEnAttente(etatEdition)) 8.0f else 0.0f
        val margeVerticale = if (estEnAttente(etatEdition)) 10.0f else 0.0f
        val modifierGrille = Spacing.padding(SizeModifiers.fill, margeHorizontale, margeVerticale)
        val ecartCartes = ECART_CARTES
        // Cards in the grid are spaced by ECART_CARTES, the same value used for the outer column's
        // padding.
        val politiqueGrille = ColumnPolicies.columnPolicy(
            SpacedArrangement(ecartCartes, true, ArrangementLambda(19.toByte())), Alignments.column, compose, 0
        )
        val cleGrille = compose.compoundKeyHash.hashCode()
        val localesGrille = compose.currentLocalMap()
        val modifierGrilleFinal = ModifierMaterializer.materialize(compose, modifierGrille)
        // The grid is a second node nested in the column and is closed by the first end(true).
        compose.startReusableNode()
        if (compose.inserting) {
            compose.createNode(fabrique)
        } else {
            compose.useNode()
        }
        NodeUpdater.set(compose, setterPolitique, politiqueGrille)
        NodeUpdater.set(compose, setterLocales, localesGrille)
        Outlines.setKeyHash(cleGrille, compose, setterCle, compose)
        NodeUpdater.set(compose, setterModifier, modifierGrilleFinal)

        // first() cannot throw here, because getOrNull above already found a tab in this list.
        val premierOnglet = onglet.id == listeOnglets(etatOnglets).first().id
        // Both branches open a replace group, and the end(false) below closes it, so the slot
        // layout stays aligned whichever branch ran.
        if (!deplie && !estEnAttente(etatEdition) && premierOnglet) {
            compose.startReplaceGroup(56877927)
            CarteParler(ecoute, surParler, texteParler, compose, 0, 0)
        } else {
            compose.startReplaceGroup(1763253218)
        }
        compose.end(false)

        // Holds -1 when the tab has no « Parler » card. The reorder callback below needs this
        // index.
        val indiceParler = cartesOnglet.indexOfFirst { it.genre == GenreCarte.PARLER }
        // Replié : la carte « Parler » est affichée à part, hors de la grille.
        // Déplié : elle est insérée en deuxième place du premier onglet si elle n'y est pas.
        val cartesGrille: List<Carte> = if (!deplie) {
            // For example, [A, Parler, B] collapsed shows the grid [A, B], and the Parler card is
            // drawn above the grid instead.
            cartesOnglet.filter { it.genre != GenreCarte.PARLER }
        } else if (indiceParler >= 0 || !premierOnglet) {
            cartesOnglet
        } else {
            // For example, [A, B, C] on the first tab gives [A, Parler, B, C]. An empty list gives
            // [Parler], because take(1) and drop(1) both return empty.
            cartesOnglet.take(1) + Carte(GenreCarte.PARLER) + cartesOnglet.drop(1)
        }
        // The tab picks its own column count from the collapsed or expanded value in the
        // disposition.
        val colonnes = onglet.colonnes(deplie, disposition.colonnesPlie, disposition.colonnesDeplie)
        val edition = estEnAttente(etatEdition)
        // When the integer state is 0 the grid is held at 3 columns; any other value passes null.
        val colonnesFixes: Int? = if (valeurEtatEntier(etatEntier) == 0) 3 else null

        // The reorder callback captures onglet, cartesOnglet, deplie and indiceParler, so a change
        // to any of them rebuilds it. Otherwise an old closure would compare new orders against an
        // outdated list.
        val retraitChange = compose.changed(etatCartes) or compose.changedInstance(registre) or
            compose.changedInstance(disposition) or compose.changedInstance(context) or
            compose.changedInstance(onglet) or compose.changedInstance(cartesOnglet) or
            compose.changedBoolean(deplie) or compose.changedInt(indiceParler)
        var memoRetrait = compose.rememberedValue()
        if (retraitChange || memoRetrait === vide) {
            // Receives the order the grid ends up with after the user's change.
            val surChangement: (List<Carte>) -> Unit = { apres ->
                ajoutRetraitOnglet(
                    onglet, cartesOnglet, deplie, indiceParler, etatCartes, etatOnglets, registre,
                    disposition, context, etatAttente, apres
                )
            }
            compose.updateRememberedValue(surChangement)
            memoRetrait = surChangement
        }
        val surChangement = memoRetrait as (List<Carte>) -> Unit

        // Built once with no keys. It captures only the holder and reads its value when invoked.
        var memoVolet = compose.rememberedValue()
        if (memoVolet === vide) {
            memoVolet = { confirmerRetraitCarte(etatAffichageVolet) }
            compose.updateRememberedValue(memoVolet)
        }
        val ouvrirVolet = memoVolet as () -> Unit

        // Also built once. A null position reaches suivreOngletSous, which clears the hovered tab.
        var memoSurvol = compose.rememberedValue()
        if (memoSurvol === vide) {
            memoSurvol = { position: Position? ->
                suivreOngletSous(etatOnglets, zonesOnglets, etatOngletSous, position)
            }
            compose.updateRememberedValue(memoSurvol)
        }
        val surSurvol = memoSurvol as (Position?) -> Unit

        // The drop callback is rebuilt when the tab or any input of the write changes. It reads
        // the card and tab lists when the drop happens.
        val depotChange = compose.changedInstance(onglet) or compose.changed(etatCartes) or
            compose.changedInstance(registre) or compose.changedInstance(disposition) or
            compose.changedInstance(context)
        var memoDepot = compose.rememberedValue()
        if (depotChange || memoDepot === vide) {
            val surDepot = { carte: Carte, position: Position ->
                deposerCarteSurOnglet(
                    onglet, etatOnglets, zonesOnglets, etatCartes, registre, disposition, context, carte, position
                )
            }
            compose.updateRememberedValue(surDepot)
            memoDepot = surDepot
        }
        // The grid gets the filtered or expanded list, the reorder callback, the sheet opener, the
        // hover tracker and the drop handler.
        GrilleCartes(
            cartesGrille, colonnes, edition, cartes, actions, surChangement, ouvrirVolet, null, surSurvol,
            memoDepot as (Carte, Position) -> Boolean, deplie, colonnesFixes, compose,
            (DonneesCartes.`$stable` shl 9) or 0x6180000 or (ActionsCartes.`$stable` shl 12), 0, 128
        )
        // The hint depends on cartesOnglet, not on the grid list. On an empty first tab in
        // expanded mode, the grid shows the inserted Parler card and the hint appears as well.
        if (cartesOnglet.isEmpty() && !estEnAttente(etatEdition)) {
            compose.startReplaceGroup(1764588977)
            val taille = TextUnits.sp(14)
            // The hint is 14 sp, in the theme's muted text colour.
            TextRenderer.text(
                "Aucune carte. Touche \u00ab + \u00bb pour en ajouter.", null,
                (compose.consume(ThemeLocals.theme) as ThemeData).colors.mutedText, null, taille,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose, 24582, 0, 262122
            )
            compose.end(false)
        } else {
            compose.startReplaceGroup(1764728322)
            compose.end(false)
        }
        // Closes the grid node first, then the column node, matching the two startReusableNode
        // calls.
        compose.end(true)
        compose.end(true)
        return
    }
    // Keeps whatever was emitted last time when nothing relevant changed.
    compose.skipToGroupEnd()
}

// Replié, la carte « Parler » n'est pas dans la grille : elle est remise à sa place d'origine
// avant de comparer les deux listes.
private fun ajoutRetraitOnglet(
    onglet: Onglet,
    avant: List<Carte>,
    isFinal: Boolean,
    indexInArray: Int,
    etatCartes: StateHolder,
    etatOnglets: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    etatAttente: StateHolder,
    apres: List<Carte>,
) {
    // For example, avant [A, P, B] with indexInArray 1 shows [A, B] when collapsed. If the user
    // reorders to [B, A], the list becomes [B, P, A] before comparison, so P is not counted as
    // removed. When isFinal is true the grid already contained P, and apres is passed unchanged.
    proposerRetrait(
        etatCartes, etatOnglets, registre, disposition, context, etatAttente, onglet.id, avant,
        if (!isFinal && indexInArray >= 0) {
            apres.take(indexInArray) + avant[indexInArray] + apres.drop(indexInArray)
        } else {
            apres
        }
    )
}

/**
 * Only sets the display flag to true; masquerVolet sets it back to false.
 */
private fun confirmerRetraitCarte(etatAffichageVolet: StateHolder) {
    setAffichageVolet(etatAffichageVolet, true)
}

private fun suivreOngletSous(
    etatOnglets: StateHolder,
    zonesOnglets: StateMap,
    etatOngletSous: StateHolder,
    position: Position?,
) {
    // A null position clears the hovered tab. Otherwise the packed coordinates are matched against
    // the recorded tab bounds.
    setOngletSous(etatOngletSous, if (position != null) ongletSous(etatOnglets, zonesOnglets, position.packed) else null)
}

// Une carte lâchée sur un autre onglet y est déplacée, sauf si son genre est fixe.
private fun deposerCarteSurOnglet(
    onglet: Onglet,
    etatOnglets: StateHolder,
    zonesOnglets: StateMap,
    etatCartes: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    carte: Carte,
    position: Position,
): Boolean {
    // The target is looked up against the tab list and bounds as they are at drop time.
    val cible = ongletSous(etatOnglets, zonesOnglets, position.packed)
    if (cible != null && cible != onglet.id && !carte.genre.fixe) {
        // Cartes.versOnglet moves the card by its key into the target tab, working from the
        // current lists, and Accueil_ecrire writes the result.
        Accueil_ecrire(
            registre, disposition, context, etatCartes, etatOnglets,
            Cartes.versOnglet(listeCartes(etatCartes), carte.cle, listeOnglets(etatOnglets), cible)
        )
    }
    // Returns true whenever the point lies over any tab, even when nothing moves: the target is
    // the card's own tab, or the card's genre is fixed.
    return cible != null
}

/**
 * Wraps the card's name in guillemets; a card named X yields « X ».
 */
private fun libelleCarte(cartes: DonneesCartes, context: Context, carte: Carte): CharSequence =
    "\u00ab " + nomCarte(carte, cartes, context) + " \u00bb"

/**
 * Drops the pending removal without writing any card list.
 */
private fun annulerRetrait(etatAttente: StateHolder) {
    setAttente(etatAttente, null)
}

@Suppress("UNCHECKED_CAST")
private fun boutonConfirmerRetrait(
    etatCartes: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    attente: RetraitEnAttente,
    cartes: DonneesCartes,
    portee: TaskScope,
    etatAnnulation: StateHolder,
    noms: String,
    onglet: Onglet,
    etatOnglets: StateHolder,
    etatAttente: StateHolder,
    hote: MessageHost,
    scope: ComposeScope,
    changed: Int,
) {
    // The body runs unless the low two bits of changed equal 2.
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        // etatOnglets, etatAttente and hote are captured but are not keys. The instances first
        // captured stay in use until one of the listed inputs changes.
        val entreesChangees = compose.changed(etatCartes) or compose.changedInstance(registre) or
            compose.changedInstance(disposition) or compose.changedInstance(context) or
            compose.changedInstance(attente) or compose.changedInstance(cartes) or
            compose.changedInstance(portee) or compose.changed(etatAnnulation) or compose.changed(noms) or
            compose.changedInstance(onglet)
        var memo = compose.rememberedValue()
        if (entreesChangees || memo === ComposeDefaults.empty) {
            memo = {
                confirmerRetrait(
                    attente, context, cartes, noms, onglet, etatOnglets, etatCartes, etatAttente, registre,
                    disposition, portee, hote, etatAnnulation
                )
            }
            compose.updateRememberedValue(memo)
        }
        // A text button whose label comes from a shared singleton lambda.
        Buttons.textButton(
            memo as () -> Unit, null, false, null, null, null,
            `ComposableSingletons$AccueilKt`.INSTANCE.`getLambda$_1709885252$app`(), compose, 805306368, 510
        )
    } else {
        compose.skipToGroupEnd()
    }
}

// Applique le retrait, nettoie les groupes puis propose de l'annuler.
private fun confirmerRetrait(
    attente: RetraitEnAttente,
    context: Context,
    cartes: DonneesCartes,
    noms: String,
    onglet: Onglet,
    etatOnglets: StateHolder,
    etatCartes: StateHolder,
    etatAttente: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    portee: TaskScope,
    hote: MessageHost,
    etatAnnulation: StateHolder,
) {
    // The snapshot is taken before anything is written, so undo restores the tabs and cards
    // exactly as they were before this removal.
    val accueil = Cartes.EtatAccueil(listeOnglets(etatOnglets), listeCartes(etatCartes))
    // The pending state is cleared before the write, so the confirmation no longer shows once the
    // change lands.
    setAttente(etatAttente, null)
    // Writes the list stored with the pending removal into the tab recorded with it, not
    // necessarily the tab shown now.
    Accueil_changerDans(etatCartes, etatOnglets, registre, disposition, context, attente.onglet, attente.liste)
    // The result of cleaning the groups is passed to the undo step along with the snapshot.
    val groupes = nettoyerGroupes(context, cartes)
    Accueil_avecAnnulation(
        portee, hote, cartes, context, registre, disposition, etatOnglets, etatCartes, etatAnnulation,
        if (attente.retirees.size > 1) {
            attente.retirees.size.toString() + " cartes retir\u00e9es"
        } else {
            "Carte " + noms + " retir\u00e9e"
        },
        accueil, onglet.id, groupes
    )
}

/**
 * Dismiss button: its callback is built once and only clears the pending removal.
 */
@Suppress("UNCHECKED_CAST")
private fun boutonAnnulerRetrait(etatAttente: StateHolder, scope: ComposeScope, changed: Int) {
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        var memo = compose.rememberedValue()
        if (memo === ComposeDefaults.empty) {
            memo = { fermerRetrait(etatAttente) }
            compose.updateRememberedValue(memo)
        }
        Buttons.textButton(
            memo as () -> Unit, null, false, null, null, null,
            `ComposableSingletons$AccueilKt`.INSTANCE.`getLambda$_1425899714$app`(), compose, 805306374, 510
        )
    } else {
        compose.skipToGroupEnd()
    }
}

/**
 * Same effect as annulerRetrait: the pending change is dropped and nothing is written.
 */
private fun fermerRetrait(etatAttente: StateHolder) {
    setAttente(etatAttente, null)
}

/**
 * Title pluralised by the number of cards removed: "Retirer 2 cartes de l'Accueil ?" or "Retirer
 * la carte « X » de l'Accueil ?".
 */
private fun titreRetrait(attente: RetraitEnAttente, noms: String, scope: ComposeScope, changed: Int) {
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        TextRenderer.text(
            if (attente.retirees.size > 1) {
                "Retirer " + attente.retirees.size + " cartes de l'Accueil ?"
            } else {
                "Retirer la carte " + noms + " de l'Accueil ?"
            },
            null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose, 0, 0, 262142
        )
    } else {
        compose.skipToGroupEnd()
    }
}

private fun texteRetrait(attente: RetraitEnAttente, noms: String, scope: ComposeScope, changed: Int) {
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        // With several cards, the names are listed first and the pronoun becomes "les". With one
        // card there is no list, since the title already names it.
        TextRenderer.text(
            (if (attente.retirees.size > 1) noms + ". " else "") +
                "Les donn\u00e9es sont gard\u00e9es ; tu pourras " +
                (if (attente.retirees.size > 1) "les remettre" else "la remettre") +
                " avec \u00ab Ajouter une carte \u00bb.",
            null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose, 0, 0, 262142
        )
    } else {
        compose.skipToGroupEnd()
    }
}

/**
 * Hides the sheet that confirmerRetraitCarte opened.
 */
private fun masquerVolet(etatAffichageVolet: StateHolder) {
    setAffichageVolet(etatAffichageVolet, false)
}

private fun cartesSelectionOngletEntree(
    cartes: List<Carte>,
    onglet: Onglet,
    etatCartes: StateHolder,
    etatOnglets: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    carte: Carte,
) {
    // Cartes.ajouter adds the chosen card to the list given, and Accueil_changer writes the result
    // for this tab.
    Accueil_changer(onglet, etatCartes, etatOnglets, registre, disposition, context, Cartes.ajouter(cartes, carte))
}

/**
 * Delegates to memoriserCarte with the same holder and card.
 */
private fun memoriserCarteChoisie(etat: StateHolder, carte: Carte) {
    memoriserCarte(etat, carte)
}

private fun recomposerAccueil(
    moteur: Moteur,
    registre: Set<ModuleMia>,
    ik: () -> Unit,
    function: (Carte) -> Unit,
    ik2: () -> Unit,
    function1: (Onglet) -> Unit,
    wk: Function2<*, *, *>,
    changed: Int,
    defaults: Int,
    scope: ComposeScope,
    force: Int,
) {
    // Re-enters Accueil with the same arguments. The caller's mask goes through
    // ComposeFlags.update with the low bit set, so the composer runs the body again.
    Accueil(moteur, registre, ik, function, ik2, function1, wk, scope, ComposeFlags.update(changed or 1), defaults)
}

@Suppress("UNCHECKED_CAST")
internal fun listeOnglets(etat: StateHolder): List<Onglet> = etat.value as List<Onglet>

/**
 * Replaces the whole list, so readers of the holder see a new value rather than a change in place.
 */
private fun setListeOnglets(etat: StateHolder, onglets: List<Onglet>) {
    etat.value = onglets
}

// L'onglet dont la zone contient la position, ou null.
private fun ongletSous(etatOnglets: StateHolder, zonesOnglets: StateMap, position: Long): String? {
    // Tabs are checked in list order and tabs with no recorded bounds are skipped, so where bounds
    // overlap the earlier tab wins.
    val onglet = listeOnglets(etatOnglets).firstOrNull { candidat ->
        val zone = zonesOnglets.get(candidat.id) as Bounds?
        zone != null && zone.contains(position)
    }
    return onglet?.id
}

// Si aucune carte n'est retirée, le changement est écrit tout de suite ; sinon une
// confirmation est demandée.
private fun proposerRetrait(
    etatCartes: StateHolder,
    etatOnglets: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    etatAttente: StateHolder,
    disparue: String,
    avant: List<Carte>,
    apres: List<Carte>,
) {
    // A pure reorder or an addition yields no removed cards and is written immediately.
    val retirees = Cartes.retirees(avant, apres)
    if (retirees.isEmpty()) {
        Accueil_changerDans(etatCartes, etatOnglets, registre, disposition, context, disparue, apres)
        return
    }
    // Otherwise the removed cards, the tab id and the new list are stored, so confirmerRetrait can
    // apply the change later.
    setAttente(etatAttente, RetraitEnAttente(retirees, disparue, apres))
}

/**
 * Public entry points that forward to internal helpers.
 */
fun catalogueState(): StateHolder = catalogueEtat()

fun parcourirCatalogue(element: ItemHolder, portee: ListScope, scope: ComposeScope, changed: Int): Unit =
    parcourirCatalogueContenu(element, portee, scope, changed)

fun selectionnerCarte(etat: StateHolder, carte: Carte): Unit = selectionnerCarteEtat(etat, carte)

/**
 * Note the swapped argument order: the index comes first here, but second in cleOngletValeur.
 */
fun cleOnglet(i: Int, etatOnglets: StateHolder): Any? = cleOngletValeur(etatOnglets, i)
