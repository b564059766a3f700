/*
 * Wraps the local list store with operations that add, check, rename, remove and clear items, both
 * in the fixed-genre lists and in named lists, and returns ready-to-speak French sentences. The
 * unnamed shopping list is mirrored on the home side: a change to an item that carries a remote
 * uid (`ha`) is also sent there. `synchroniserCourses` pushes local items that have no uid yet,
 * then replaces the local shopping list with the remote one. The remote list handle comes from
 * `courseHa`, which caches it for ten minutes in a companion field shared by every instance. Every
 * mutating path ends with `indexer`, which rebuilds the search index from the current store.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.os.SystemClock
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Disposition

/**
 * Façade des listes de courses, de notes et de souhaits, et des listes nommées.
 *
 * Le stockage local passe par [ListesMia]. La liste de courses est en plus reportée sur la maison
 * quand celle-ci est configurée, et l'index est reconstruit après chaque écriture.
 *
 * @param ctx contexte applicatif.
 */
class DepotListes @JvmOverloads constructor(
    private val ctx: Context,
    private val coffre: CoffreCles = CoffreCles(ctx),
) {
    /**
     * Local store that every read and write goes through; local changes are made here before, or
     * regardless of, any call to the home side.
     */
    private val base = ListesMia.de(ctx)
    /**
     * Lazy, so `Maison` is built only when `courseHa` first needs it; `courseHa` reads
     * `configuree` inside `runCatching`, so a failing construction also counts as unconfigured.
     */
    private val maison by lazy { Maison(ctx, coffre) }

    // =====================================================================
    //  LA MAISON
    // =====================================================================

    /**
     * La liste de courses de la maison : succès `null` si la maison n'est pas configurée, échec si
     * elle n'a pas pu être jointe. Une liste obtenue reste gardée dix minutes.
     */
    private fun courseHa(): Result<ListeTodo?> {
        // Any exception while checking the configuration gives success with null, not failure, so
        // callers treat the list as purely local rather than offline.
        if (!runCatching { maison.configuree }.getOrDefault(false)) return Result.success(null)
        val gardee = listeGardee
        // `elapsedRealtime` is monotonic and keeps counting during sleep; 600_000 ms is ten
        // minutes. Example: stored at 1_000_000, asked at 1_500_000, the difference 500_000 is
        // under the limit, so the cached list is returned without a call.
        if (gardee != null && SystemClock.elapsedRealtime() - gardee.first < 600_000L) {
            return Result.success(gardee.second)
        }
        // Only a success is stored; a failure leaves the expired entry in place, so the next call
        // tries again.
        return runCatching { maison.listeCourses() }
            .onSuccess { listeGardee = Pair(SystemClock.elapsedRealtime(), it) }
    }

    // =====================================================================
    //  AJOUTER
    // =====================================================================

    /**
     * Ajoute à la liste [liste] les éléments qui n'y sont pas déjà (non cochés, hors notes) et rend
     * la phrase d'annonce.
     *
     * @param liste genre de liste visé.
     * @param elements textes à ajouter.
     * @return phrase de confirmation.
     */
    fun ajouter(
        liste: GenreListe,
        elements: List<String>,
        heListe: String = "",
        note: String = "",
    ): String {
        // The snapshot is taken once, so duplicates within `elements` are not caught: "lait, lait"
        // on an empty list adds both.
        val dejaLa = base.lister(liste)
        val ajoutes = mutableListOf<String>()
        val deja = mutableListOf<String>()
        for (el in elements) {
            // NOTES are never deduplicated, and checked items do not count as present, so
            // re-adding a checked item creates a new unchecked one.
            val present = liste != GenreListe.NOTES && dejaLa.any {
                !it.fait && IndexMia.normaliser(it.texte) == IndexMia.normaliser(el)
            }
            if (present) deja += el else ajoutes += el
        }
        // Items are written locally before any contact with the home side, so they are kept even
        // offline. The next expression reports offline only for shopping additions, when the fetch
        // fails or `synchroniserCourses` returns false; an unconfigured home (success null) counts
        // as online. On success that sync also replaces the local shopping list with the remote
        // copy.
        for (el in ajoutes) base.ajouter(liste, el, heListe, note)
        // Hors ligne : la maison n'a pas pu être jointe, ou la synchronisation a échoué.
        val horsLigne = liste == GenreListe.COURSES && ajoutes.isNotEmpty() &&
            courseHa().let { it.isFailure || (it.getOrNull() != null && synchroniserCourses().not()) }
        // Runs after the sync attempt, so the index reflects the list as the sync left it.
        indexer()
        return Listes.phraseAjout(liste, ajoutes, deja, horsLigne)
    }

    /**
     * Ajoute à une liste **nommée** ([ListeNommee]) les éléments qui n'y sont pas déjà (non cochés).
     *
     * @return paire (éléments ajoutés, éléments déjà présents).
     */
    fun ajouterNommee(liste: ListeNommee, elements: List<String>): Pair<List<String>, List<String>> {
        // Same duplicate rule as `ajouter` (unchecked items, normalised text), but checked only
        // against this named list and never against the home side.
        val dejaLa = base.listerListe(liste.id)
        val ajoutes = ArrayList<String>()
        val deja = ArrayList<String>()
        for (el in elements) {
            if (dejaLa.any { !it.fait && IndexMia.normaliser(it.texte) == IndexMia.normaliser(el) }) {
                deja.add(el)
            } else {
                ajoutes.add(el)
            }
        }
        // Named items are stored with genre COURSES plus the list id, which is why other methods
        // tell them apart by `liste != 0L` rather than by genre.
        for (el in ajoutes) base.ajouter(GenreListe.COURSES, el, liste = liste.id)
        indexer()
        return ajoutes to deja
    }

    /**
     * Forme courte : pour les courses, la phrase est découpée en éléments ; pour les autres listes,
     * elle est ajoutée entière, rognée et avec sa première lettre retouchée.
     */
    fun ajouterUn(liste: GenreListe, objet: String, heListe: String = "", note: String = ""): String {
        // For shopping, `heListe` and `note` are dropped and `ajouter` gets its defaults.
        if (liste == GenreListe.COURSES) return ajouter(liste, Listes.decouper(objet))
        // Example: " Acheter du pain " becomes "acheter du pain".
        val o = objet.trim().replaceFirstChar { it.lowercase() }
        return ajouter(liste, listOf(o), heListe, note)
    }

    /** Variante nommée de [ajouterUn]. */
    fun ajouterUnNommee(liste: ListeNommee, objet: String): String {
        // Like shopping, the text is split into items before the duplicate check.
        val (ajoutes, deja) = ajouterNommee(liste, Listes.decouper(objet))
        return Listes.phraseAjoutNommee(liste.nom, ajoutes, deja)
    }

    // =====================================================================
    //  LECTURE / COCHER / VIDER
    // =====================================================================

    /** Lecture seule d'une liste. @param liste genre voulu. @return éléments. */
    fun lister(liste: GenreListe): List<ElementListe> = base.lister(liste)

    /** Lecture seule d'une liste nommée. @param id identifiant de la liste. @return éléments. */
    fun listerNommee(id: Long): List<ElementListe> = base.listerListe(id)

    /**
     * Rend le contenu de la liste visée par un paramètre de carte : une liste nommée si le paramètre
     * en désigne une, sinon la liste du genre correspondant.
     */
    fun listerParam(param: String): List<ElementListe> {
        // When `CarteListe.id` gives null, the parameter is read as a genre instead.
        return CarteListe.INSTANCE.id(param)?.let { base.listerListe(it) }
            ?: base.lister(GenreListe.deParam(param))
    }

    /** Bascule l'état coché d'un élément, aussi à la maison pour les courses qui y sont. */
    fun basculer(element: ElementListe) {
        // The local toggle happens first. Home errors are swallowed by `runCatching`, so the two
        // sides can differ until the next `synchroniserCourses`.
        base.marquer(element.id, !element.fait)
        // `liste == 0L` excludes named items, which are also stored as COURSES; items with no uid
        // exist only locally.
        if (element.genre == GenreListe.COURSES && element.liste == 0L && element.ha.isNotEmpty()) {
            courseHa().getOrNull()?.let { liste ->
                runCatching { maison.cocherTodo(liste.id, element.ha, !element.fait) }
            }
        }
        indexer()
    }

    // =====================================================================
    //  CIBLAGE
    // =====================================================================

    /** Les éléments de la liste désignés par [mots], ou toute la liste si [mots] est vide. */
    fun cibles(liste: GenreListe, mots: String?): List<ElementListe> {
        // Null or blank `mots` returns the whole list.
        val contenu = base.lister(liste)
        return if (mots.isNullOrBlank()) contenu else Listes.trouver(contenu, mots)
    }

    /**
     * Same as `cibles`, on the items of one named list.
     */
    fun ciblesNommee(liste: ListeNommee, mots: String?): List<ElementListe> {
        val contenu = base.listerListe(liste.id)
        return if (mots.isNullOrBlank()) contenu else Listes.trouver(contenu, mots)
    }

    /** Coche ou décoche les éléments désignés par [mots] et rend la phrase de bilan. */
    fun cocher(liste: GenreListe, mots: String, fait: Boolean): String {
        // Seuls les éléments qui ne sont pas déjà dans l'état voulu sont visés.
        val contenu = base.lister(liste).filter { it.fait != fait }
        // The list was already filtered to items not in the wanted state, so asking to check
        // "lait" when it is already checked produces the not-found sentence.
        val trouves = Listes.trouver(contenu, mots)
        if (trouves.isEmpty()) return "Je ne trouve pas « ${mots.trim()} » ${liste.sur}."
        // The remote list is fetched once, before the loop; it is null for other genres, when the
        // home is unconfigured or when it cannot be reached.
        val aiguillage = if (liste == GenreListe.COURSES) courseHa().getOrNull() else null
        for (e in trouves) {
            base.marquer(e.id, fait)
            if (aiguillage != null && e.ha.isNotEmpty()) {
                // A home failure on one item is ignored and does not stop the others.
                runCatching { maison.cocherTodo(aiguillage.id, e.ha, fait) }
            }
        }
        indexer()
        // Example: "Lait" and "Pain" give "lait et pain".
        val noms = trouves.joinToString(" et ") { it.texte.replaceFirstChar { c -> c.lowercase() } }
        return "${if (fait) "C'est coché : " else "J'ai décoché "}$noms."
    }

    /**
     * [cocher] pour une liste **nommée** : même ciblage, sans passer par la maison.
     *
     * @return phrase de confirmation.
     */
    fun cocherNommee(liste: ListeNommee, mots: String, fait: Boolean): String {
        // Same targeting as `cocher`, but named items are never sent to the home side.
        val contenu = base.listerListe(liste.id).filter { it.fait != fait }
        val trouves = Listes.trouver(contenu, mots)
        if (trouves.isEmpty()) {
            return "Je ne trouve pas « ${mots.trim()} » sur la liste « ${liste.nom} »."
        }
        for (e in trouves) base.marquer(e.id, fait)
        indexer()
        val noms = trouves.joinToString(" et ") { it.texte.replaceFirstChar { c -> c.lowercase() } }
        if (fait) return "C'est coché : $noms."
        return "J'ai décoché $noms."
    }

    /**
     * Modifie le texte d'un élément, d'abord à la maison pour les courses qui y sont : si elle ne
     * répond pas, rien n'est changé.
     *
     * @return phrase de bilan.
     */
    fun modifierElement(element: ElementListe, texte: String): String {
        // The text is normalised first; an empty result is refused before anything is touched.
        val nouveau = Listes.texteModifie(texte)
        if (nouveau.isEmpty()) return "Le texte ne peut pas être vide."
        // Compared with the stored text as is, after normalisation of the new text only.
        if (nouveau == element.texte) return "Rien n'a changé."
        val nommee = element.liste != 0L
        if (!nommee && element.genre == GenreListe.COURSES && element.ha.isNotEmpty()) {
            val recu = courseHa()
            if (recu.isFailure) return "Je n'ai pas pu joindre la maison : je ne change rien pour l'instant."
            val todo = recu.getOrNull()
            if (todo != null) {
                val essai = runCatching { maison.renommerTodo(todo.id, element.ha, nouveau) }
                if (essai.exceptionOrNull() != null) {
                    return "Je n'ai pas pu joindre la maison : je ne change rien pour l'instant."
                }
            }
        }
        base.modifierTexte(element.id, nouveau)
        indexer()
        // The list name is looked up only for named items; it stays null if the id is no longer
        // among the named lists.
        val nomListe = if (nommee) base.listesNommees().firstOrNull { it.id == element.liste }?.nom else null
        return Listes.phraseModification(element.texte, nouveau, nomListe)
    }

    /**
     * Remplace le texte de l'élément désigné par [mots], dans une liste nommée ou à défaut dans les
     * courses. Plusieurs correspondances : on demande lequel.
     */
    fun remplacerElement(liste: ListeNommee?, mots: String, texte: String): String {
        // Without a named list, the search runs over the whole shopping list, checked items
        // included.
        val contenu = if (liste != null) base.listerListe(liste.id) else base.lister(GenreListe.COURSES)
        val trouves = Listes.trouver(contenu, mots)
        val sur = if (liste != null) "sur la liste « ${liste.nom} »" else "sur la liste de courses"
        if (trouves.isEmpty()) return "Je ne trouve pas « ${mots.trim()} » $sur."
        // When there are several matches, nothing is changed; up to four candidates are quoted,
        // each cut to 40 characters.
        if (trouves.size > 1) {
            val choix = trouves.take(4).joinToString(", ") { "« ${it.texte.take(40)} »" }
            return "Plusieurs éléments correspondent à « ${mots.trim()} » : $choix. Dis-moi lequel."
        }
        // Exactly one match: `modifierElement` applies its own empty and unchanged checks and, for
        // shopping, the home step.
        return modifierElement(trouves[0], texte)
    }

    /**
     * Vide une liste.
     *
     * @param liste genre à vider.
     */
    fun viderListe(liste: GenreListe) {
        // Passes every item with `vider = true`; the returned sentence is discarded. Shopping
        // items are also deleted on the home side.
        supprimer(liste, base.lister(liste), true)
    }

    /** Vide une liste nommée (tous ses éléments). */
    fun viderNommee(liste: ListeNommee) {
        // Cleared in the store only; named lists are never mirrored.
        base.viderNommee(liste.id)
        indexer()
    }

    /** Retire un élément seul, de sa liste nommée ou de sa liste de genre. */
    fun retirer(element: ElementListe) {
        // Named items are removed locally only.
        if (element.liste != 0L) {
            base.supprimer(element.id)
            indexer()
            return
        }
        // Unnamed items go through `supprimer`, which also removes shopping items on the home
        // side.
        supprimer(element.genre, listOf(element), false)
    }

    /**
     * Retire les éléments déjà ciblés par l'appelant, aussi à la maison pour les courses qui y sont.
     *
     * @param liste la liste.
     * @param cibles éléments à retirer ; vide = rien à faire.
     * @param vider `true` pour une formulation « vidé », `false` pour « retiré ».
     * @return phrase de bilan.
     */
    fun supprimer(
        liste: GenreListe,
        cibles: List<ElementListe>,
        vider: Boolean,
    ): String {
        // The remote list is fetched even when `cibles` is empty.
        val aiguillage = if (liste == GenreListe.COURSES) courseHa().getOrNull() else null
        for (e in cibles) {
            // The local delete comes first; a home failure per item is ignored.
            base.supprimer(e.id)
            if (aiguillage != null && e.ha.isNotEmpty()) {
                runCatching { maison.supprimerTodo(aiguillage.id, e.ha) }
            }
        }
        indexer()

        // The empty case is tested first, so clearing an empty list says there was nothing to
        // delete rather than "vidé".
        return when {
            cibles.isEmpty() -> "Il n'y avait rien à supprimer."
            vider -> "J'ai vidé ${liste.nom}."
            // A single removed item is quoted, cut to 80 characters.
            cibles.size == 1 -> "J'ai retiré « ${cibles[0].texte.take(80)} » ${liste.de}."
            else -> "J'ai retiré ${cibles.size} éléments ${liste.de}."
        }
    }

    // =====================================================================
    //  LES LISTES NOMMÉES
    // =====================================================================

    /**
     * Les listes nommées de l'utilisatrice.
     *
     * @return listes `(id, nom)`.
     */
    fun listesNommees(): List<ListeNommee> = base.listesNommees()

    /**
     * Crée une liste et y pose le contenu. Le nom de la liste de courses par défaut remplit les
     * courses au lieu de créer une liste.
     *
     * @param nom nom de la liste.
     * @param elements éléments à y mettre.
     * @return identité de la liste et sort de chaque élément, pour la phrase qui annonce.
     */
    fun creer(nom: String, elements: List<String>): Creation {
        // The default shopping-list name fills the shopping list instead of creating a named list.
        if (Listes.estCoursesParDefaut(nom)) {
            val liste = GenreListe.COURSES
            val dejaLa = base.lister(liste)
            // Computed from the same snapshot and rule that `ajouter` applies, so this split
            // matches what `ajouter` does; the sentence `ajouter` returns is discarded.
            val dejaPresents = elements.filter { nouveau ->
                dejaLa.any {
                    !it.fait &&
                        IndexMia.normaliser(it.texte) == IndexMia.normaliser(nouveau)
                }
            }
            ajouter(liste, elements)
            // Exact string match against `dejaPresents`. Example: elements [lait, pain] with lait
            // already present give ajoutes [pain].
            val ajoutes = if (dejaPresents.isEmpty()) elements.toList()
                          else elements.filter { it !in dejaPresents }
            // For shopping, `existait` means the list held any item, checked or not.
            return Creation(
                nom = "Courses", param = liste.param, ajoutes = ajoutes,
                dejaLa = dejaPresents, existait = dejaLa.isNotEmpty(),
            )
        }

        // Computed before `creerListe`, comparing `cleNom` keys so that names differing only in
        // what `cleNom` removes count as the same.
        val existait = base.listesNommees().any { Listes.cleNom(it.nom) == Listes.cleNom(nom) }
        val liste = base.creerListe(nom)
        // `ajouterNommee` applies the duplicate rule against the list returned by `creerListe`.
        val (ajoutes, dejaLa) = ajouterNommee(liste, elements)
        indexer()
        return Creation(
            nom = liste.nom, param = CarteListe.INSTANCE.param(liste.id),
            ajoutes = ajoutes, dejaLa = dejaLa, existait = existait,
        )
    }

    /** Renomme une liste nommée si [Listes.controleRenommage] l'accepte, sinon rend le refus. */
    fun renommerNommee(liste: ListeNommee, nouveau: String): String =
        when (val verdict = Listes.controleRenommage(base.listesNommees(), liste, nouveau)) {
            is Listes.VerdictRenommage.Refus -> verdict.texte
            is Listes.VerdictRenommage.Ok -> {
                // Stores `verdict.nom`, the name as accepted by the check, which may differ from
                // `nouveau`.
                base.renommerListe(liste.id, verdict.nom)
                indexer()
                Listes.phraseRenommage(liste.nom, verdict.nom)
            }
        }

    /**
     * Retire les éléments déjà ciblés dans une liste nommée.
     *
     * @param vider `true` pour une formulation « vidé ».
     * @return phrase de bilan.
     */
    fun supprimerNommee(liste: ListeNommee, cibles: List<ElementListe>, vider: Boolean): String {
        // Local only; empty `cibles` changes nothing but still rebuilds the index.
        for (e in cibles) base.supprimer(e.id)
        indexer()

        return when {
            cibles.isEmpty() -> "Il n'y avait rien à supprimer."
            vider -> "J'ai vidé la liste « ${liste.nom} »."
            cibles.size == 1 -> "J'ai retiré « ${cibles[0].texte.take(80)} » de la liste " +
                "« ${liste.nom} »."
            else -> "J'ai retiré ${cibles.size} éléments de la liste « ${liste.nom} »."
        }
    }

    /** Supprime une liste nommée complète et retire sa carte de la disposition. */
    fun supprimerListeEntiere(liste: ListeNommee): String {
        // Store and index are updated before the card is removed, so a card failure cannot leave
        // the list behind.
        base.supprimerListe(liste.id)
        indexer()
        try {
            // The card key is "LISTES:" plus the list's card parameter. Any `Throwable` is
            // swallowed, so the confirmation is always returned.
            Disposition(ctx).retirerCarte("LISTES:" + CarteListe.INSTANCE.param(liste.id))
        } catch (e: Throwable) {
            // La carte peut ne pas exister : rien à faire.
        }
        return "J'ai supprimé la liste « ${liste.nom} »."
    }

    // =====================================================================
    //  SYNCHRONISER
    // =====================================================================

    /** Synchronise les courses avec la maison puis reconstruit l'index. */
    fun synchroniser() {
        // The success flag is ignored; the index is rebuilt either way.
        synchroniserCourses()
        indexer()
    }

    /**
     * Aligne la liste de courses locale sur celle de la maison : les éléments locaux absents de la
     * maison y sont d'abord envoyés, puis la liste locale est remplacée par ce que la maison rapporte.
     *
     * @return `true` si l'échange s'est fait, `false` sinon.
     */
    fun synchroniserCourses(): Boolean {
        // False when the home is unconfigured or its list cannot be fetched.
        val liste = courseHa().getOrNull() ?: return false
        return runCatching {
            // Envoie ce qui n'a pas encore d'identifiant à la maison, en recochant ce qui était fait.
            val pas = base.lister(GenreListe.COURSES).filter { it.ha.isEmpty() }
            // Items with no uid are taken as never sent to the home side.
            for (e in pas) {
                maison.ajouterTodo(liste.id, e.texte)
                // A newly added remote item is unchecked. To restore a local check, the remote
                // list is read again and the last unchecked item with identical text is checked,
                // which costs one extra full read per checked item.
                if (e.fait) {
                    maison.articlesTodo(liste.id)
                        .lastOrNull { it.texte == e.texte && !it.fait }
                        ?.let { maison.cocherTodo(liste.id, it.uid, true) }
                }
            }
            // Remplace la liste locale par celle de la maison.
            val relevee = maison.articlesTodo(liste.id)
            // Timestamps are `t - (size - i)`. With three items: t-3, t-2, t-1, so the first
            // remote item is the oldest and the remote order is kept.
            val t = System.currentTimeMillis()
            // Each new row carries the remote uid as `ha`, so later toggles, renames and deletions
            // reach the home side.
            base.remplacer(
                GenreListe.COURSES,
                relevee.mapIndexed { i, a ->
                    // Horodatage croissant pour garder l'ordre de la maison.
                    ElementListe(
                        0L, GenreListe.COURSES, a.texte, a.fait, null, null,
                        t - (relevee.size - i), a.uid, 0L,
                    )
                },
            )
            // Any exception, even after some items were uploaded, gives false; uploads already
            // made stay on the home side.
            true
        }.getOrDefault(false)
    }

    // =====================================================================
    //  L'INDEX
    // =====================================================================

    /**
     * Reconstruit l'entrée d'index de chaque genre de liste ; les listes nommées vont avec les
     * courses. Une liste qui échoue n'empêche pas les autres.
     */
    fun indexer() {
        // A new `IndexMia` is made on every call.
        val index = IndexMia(ctx)
        // If named lists cannot be read, they are skipped and shopping is still indexed.
        val nommees = runCatching { base.listesNommees() }.getOrDefault(emptyList())
        // Each genre is in its own `runCatching`, so one failing genre does not stop the rest.
        for (liste in GenreListe.entries) runCatching {
            val lignes = Listes.lignesIndex(liste, base.lister(liste)) +
                if (liste == GenreListe.COURSES) nommees.flatMap { Listes.lignesIndexNommee(it.nom, base.listerListe(it.id)) }
                else emptyList()
            // Replaces the whole source, so lines for removed items disappear.
            index.remplacer(liste.source, lignes)
        }
    }

    /**
     * État des listes pour l'aperçu.
     *
     * @return courses non cochées, nombre de notes et de souhaits, puis éléments non cochés de chaque
     *   liste nommée.
     */
    fun apercuListes(): List<Pair<String, Int>> {
        // Shopping counts unchecked items only; notes and wishes count everything.
        val fixes = listOf(
            "Courses" to base.lister(GenreListe.COURSES).count { !it.fait },
            "Notes" to base.lister(GenreListe.NOTES).size,
            "Souhaits" to base.lister(GenreListe.SOUHAITS).size,
        )
        // Each named list counts its unchecked items. Unlike `indexer`, this is not guarded, so a
        // store exception propagates.
        val nommees = base.listesNommees().map { l -> l.nom to base.listerListe(l.id).count { !it.fait } }
        return fixes + nommees
    }

    /**
     * Résultat de [creer].
     *
     * @property existait `true` si une liste de même nom existait déjà (pour les courses : si la
     *   liste n'était pas vide).
     */
    data class Creation(
        val nom: String,
        val param: String,
        val ajoutes: List<String>,
        val dejaLa: List<String>,
        val existait: Boolean,
    )

    private companion object {
        /** Dernière liste de courses obtenue de la maison, avec l'instant où elle l'a été. */
        @Volatile
        private var listeGardee: Pair<Long, ListeTodo?>? = null
    }
}
