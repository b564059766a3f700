/*
 * Manages user-defined groups of home entities: who may join them, list editing, aggregate state,
 * recognition of spoken orders, service calls and text persistence. The editing functions never
 * mutate anything; they return a new list, or the same list when the input is rejected.
 * reconnaitre turns a phrase into an OrdreSurGroupe. repondre then resolves members through one
 * index built from maison.elements(), and either reports state or runs executer, which batches
 * calls through appels and words the outcome with phraseFait. encoder writes one pipe-separated
 * line per group, and decoder reapplies the name, icon and membership filters on the way back.
 */
package fr.torrevo.android.modules

import java.util.regex.Pattern

object Groupes {
    val ICONES = listOf("lampe", "maison", "prise", "volet", "musique", "etincelle")

    private val BINAIRES        = setOf("light", "switch", "", "input_boolean", "cover")
    private val DECLENCHES      = setOf("scene", "script")
    private val EXCLUS          = setOf("lock", "alarm_control_panel", "garage")
    private val CLASSES_GARAGE  = setOf("garage", "gate", "door")

    /**
     * Text before the first dot, or the whole id when there is no dot: "light.salon" gives
     * "light".
     */
    private fun domaine(entityId: String) = entityId.substringBefore('.', entityId)

    fun admisId(entityId: String): Boolean {
        val d = domaine(entityId)
        // The domain must be in one of the two allowed sets and outside EXCLUS, so "lock.porte" is
        // refused.
        return d !in EXCLUS && (d in BINAIRES || d in DECLENCHES)
    }

    /**
     * Adds checks that an id alone cannot express: sensors are refused, and so are covers whose
     * class is garage, gate or door.
     */
    fun admis(e: EntiteMaison) = admisId(e.id) &&
        e.genre != GenreMaison.CAPTEUR &&
        !(e.domaine == "cover" && e.classe in CLASSES_GARAGE)

    fun declenche(e: EntiteMaison) = e.domaine in DECLENCHES

    private fun indisponible(e: EntiteMaison) =
        e.etat == "unavailable" || e.etat == "unknown"

    // ----- CRUD -------------------------------------------------------

    fun creer(
        groupes: List<GroupeMaison>,
        nom: String,
        icone: String = "lampe",
    ): Pair<List<GroupeMaison>, GroupeMaison> {
        // A name that is empty after cleaning gets a numbered default from the count, e.g. 2
        // existing groups gives "Groupe 3". Only ids are made unique, so this name may repeat an
        // existing one.
        val nomVerifie = nomPropre(nom).ifEmpty { "Groupe ${groupes.size + 1}" }
        val g = GroupeMaison(nouvelId(groupes), nomVerifie, if (icone in ICONES) icone else "lampe")
        // Returns the created group alongside the new list, so the caller gets its generated id.
        return groupes + g to g
    }

    fun renommer(groupes: List<GroupeMaison>, id: String, nom: String): List<GroupeMaison> {
        val n = nomPropre(nom)
        // A name that cleans to empty leaves the list untouched instead of blanking the group.
        if (n.isEmpty()) return groupes
        return groupes.map { if (it.id == id) it.copy(nom = n) else it }
    }

    /** N'ajoute que des entités admises : pas de lock dans un groupe. */
    fun ajouterMembre(groupes: List<GroupeMaison>, id: String, entityId: String): List<GroupeMaison> {
        // A refused entity is dropped silently, and the caller gets the same list back.
        if (!admisId(entityId)) return groupes
        return groupes.map {
            // An id already present is not added again, which keeps members unique and in
            // insertion order. An unknown group id changes nothing.
            if (it.id == id) it.copy(membres = if (entityId in it.membres) it.membres else it.membres + entityId)
            else it
        }
    }

    fun retirerMembre(groupes: List<GroupeMaison>, id: String, entityId: String): List<GroupeMaison> =
        groupes.map { if (it.id == id) it.copy(membres = it.membres - entityId) else it }

    fun changerIcone(groupes: List<GroupeMaison>, id: String, icone: String): List<GroupeMaison> {
        if (icone !in ICONES) return groupes
        return groupes.map { if (it.id == id) it.copy(icone = icone) else it }
    }

    fun inutilise(ids: Collection<String>, id: String): Boolean = !ids.contains(id)

    fun nouvelId(groupes: List<GroupeMaison>): String {
        val used = groupes.map { it.id }.toSet()
        // Smallest positive integer not yet used, as a string: ids "1" and "3" give "2". The
        // search ends because the used set is finite.
        return generateSequence(1) { it + 1 }.map { "" + it }.first { it !in used }
    }

    /** Nettoie un nom de groupe et le limite à 24 caractères. */
    fun nomPropre(s: String?): String {
        val s1 = s.orEmpty().replace("", " ")
        val s2 = Pattern.compile("").matcher(s1).replaceAll(" ")
        // Truncation happens after trimming, so a cut at 24 characters can still leave a trailing
        // space.
        return s2.trim().take(24)
    }

    /** Les membres que l'on sait désigner encore présents dans la maison. */
    fun membres(g: GroupeMaison, index: Map<String, EntiteMaison>): List<EntiteMaison> =
        g.membres.mapNotNull { index[it] }

    // ----- États ------------------------------------------------------

    fun etat(g: GroupeMaison, index: Map<String, EntiteMaison>): EtatGroupe {
        // Members missing from the index are dropped, and non-admitted ones are filtered out,
        // before counting.
        val elements = membres(g, index).filter(::admis)
        // Scenes, scripts and unavailable members have no lasting on/off state, so they do not
        // count.
        val reels = elements.filter { !declenche(it) && !indisponible(it) }
        val allumes = reels.count { it.allume }
        val genre = when {
            // With 3 real members, 2 on gives MIXTE, 3 on gives TOUT_ALLUME, and 0 on or no real
            // members gives TOUT_ETEINT.
            reels.isEmpty() || allumes == 0 -> GenreEtatGroupe.TOUT_ETEINT
            allumes == reels.size           -> GenreEtatGroupe.TOUT_ALLUME
            else                            -> GenreEtatGroupe.MIXTE
        }
        return EtatGroupe(genre, allumes, reels.size, elements.count { declenche(it) })
    }

    fun phraseEtat(g: GroupeMaison, e: EtatGroupe): String {
        // A group without members gets a short phrase with no state.
        if (g.membres.isEmpty()) return "Le groupe ${g.nom}"
        var libelle = e.libelle
        if (libelle.isNotEmpty()) {
            // The first letter is lowercased so the label reads as the middle of a sentence.
            libelle = libelle[0].lowercase() + libelle.substring(1)
        }
        return "Groupe ${g.nom} : $libelle."
    }

    // ----- Ordres -----------------------------------------------------

    /**
     * Reconnaît un ordre adressé à un groupe nommé dans la phrase.
     * Une phrase au pluriel ne vise un groupe que si elle contient le mot « groupe ».
     */
    fun reconnaitre(req: String, groupes: List<GroupeMaison>): OrdreSurGroupe? {
        if (groupes.isEmpty()) return null
        val ordre = when (if (CommandesMaison.normaliser(req).startsWith("")) CommandesMaison.Ordre.ETAT else CommandesMaison.intention(req)) {
            // Open and launch fold into ALLUMER, close folds into ETEINDRE, and any other
            // intention ends recognition with null.
            CommandesMaison.Ordre.ALLUMER, CommandesMaison.Ordre.OUVRIR, CommandesMaison.Ordre.LANCER -> OrdreGroupe.ALLUMER
            CommandesMaison.Ordre.ETEINDRE, CommandesMaison.Ordre.FERMER                              -> OrdreGroupe.ETEINDRE
            CommandesMaison.Ordre.ETAT                                                                 -> OrdreGroupe.ETAT
            else -> null
        } ?: return null

        val mots = CommandesMaison.normaliser(req).split(*charArrayOf()).filter { it.isNotBlank() }.toSet()
        // Une phrase au pluriel sans le mot « groupe » ne vise pas un groupe.
        if ("groupe" !in mots && CommandesMaison.pluriel(req)) return null

        // Le groupe dont tous les mots du nom sont dans la phrase ;
        // le nom qui compte le plus de mots l'emporte.
        val trouve = groupes.mapNotNull { g ->
            val morceaux = CommandesMaison.normaliser(g.nom).split(*charArrayOf())
                .filter { it.isNotBlank() && it !in VIDES }
            // A group matches when every significant word of its name is in the phrase, and its
            // score is that word count. "salon bas" (2) beats "salon" (1). On a tie, maxByOrNull
            // keeps the earlier group.
            if (morceaux.isEmpty() || !mots.containsAll(morceaux)) null else g to morceaux.size
        }.maxByOrNull { it.second }?.first ?: return null
        return OrdreSurGroupe(trouve, ordre)
    }

    /**
     * Words ignored in group names during matching.
     */
    private val VIDES = setOf("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

    /** Agir sur un groupe, c'est agir sur chacun de ses membres. */
    fun repondre(maison: Maison, o: OrdreSurGroupe): String {
        val g = o.groupe
        if (g.membres.isEmpty()) return "Le groupe ${g.nom}"
        // The index is built once and shared by membres and etat.
        val index = maison.elements().associateBy { it.id }
        val membres = membres(g, index)

        if (o.ordre == OrdreGroupe.ETAT) return phraseEtat(g, etat(g, index))

        val action = if (o.ordre == OrdreGroupe.ALLUMER) ActionGroupe.ALLUMER else ActionGroupe.ETEINDRE
        // Ids returned by the callback count as failures, together with unavailable members that
        // had a service.
        val echecs = executer(membres, action) { svc, ids -> maison.appelerPlusieurs(svc, ids) }

        // Counts the targeted members: admitted ones, minus triggers when turning off, since those
        // have no off service.
        val vises = membres.count { admis(it) && !(action == ActionGroupe.ETEINDRE && declenche(it)) }
        return phraseFait(g, action, echecs, vises)
    }

    /**
     * If any member is on, the toggle turns the group off.
     */
    fun actionGlobale(e: EtatGroupe) =
        if (e.allumes > 0) ActionGroupe.ETEINDRE else ActionGroupe.ALLUMER

    // ----- Les appels (pour un groupe donné) -------------------------

    private fun service(e: EntiteMaison, action: ActionGroupe): String? = when {
        // null means no call: scenes and scripts can only be started.
        e.domaine in DECLENCHES ->
            if (action == ActionGroupe.ALLUMER) "${e.domaine}/turn_on" else null
        e.domaine == "cover" ->
            if (action == ActionGroupe.ALLUMER) "cover/open_cover" else "cover/close_cover"
        else ->
            if (action == ActionGroupe.ALLUMER) "${e.domaine}/turn_on"
            else "${e.domaine}/turn_off"
    }

    /**
     * Entities are grouped by service so each service is called once, e.g. two lights become a
     * single light/turn_on carrying two ids.
     */
    fun appels(elements: List<EntiteMaison>, action: ActionGroupe): List<AppelGroupe> =
        elements.filter { admis(it) && !indisponible(it) }
            .mapNotNull { e -> service(e, action)?.let { it to e.id } }
            .groupBy({ it.first }, { it.second })
            .map { AppelGroupe(it.key, it.value) }

    fun apres(e: EntiteMaison, action: ActionGroupe): EntiteMaison {
        // Gives the state expected after the action. Triggers, unavailable and non-admitted
        // entities are returned unchanged.
        if (!admis(e) || declenche(e) || indisponible(e)) return e
        val v = action == ActionGroupe.ALLUMER
        val etat = if (e.domaine == "cover") (if (v) "open" else "closed") else if (v) "" else "off"
        return e.copy(etat = etat)
    }

    fun executer(
        elements: List<EntiteMaison>, action: ActionGroupe,
        appeler: (service: String, ids: List<String>) -> List<String>,
    ): List<EntiteMaison> {
        val admis = elements.filter(this::admis)
        val changes = appels(admis, action).flatMap { appeler(it.service, it.ids) }.toSet()
        // Unavailable members are never called but still count as failed whenever the action had a
        // service for them.
        val injoignables = admis.filter(::indisponible).filter { service(it, action) != null }.map { it.id }.toSet()
        return admis.filter { it.id in changes || it.id in injoignables }
    }

    fun phraseFait(g: GroupeMaison, a: ActionGroupe, echecs: List<EntiteMaison>, vises: Int): String {
        // All targeted members failing, e.g. 3 of 3, gives the "nothing done" wording. With
        // nothing targeted, the normal wording is used.
        val debut = if (echecs.size >= vises && vises > 0) {
            "Je n'ai rien pu faire pour le groupe ${g.nom}"
        } else {
            "Groupe ${g.nom}" + (if (a == ActionGroupe.ALLUMER) " allumé" else " éteint")
        }
        val non = messageEchec(echecs.map { it.nom })
        return debut + (if (non != null) " : $non" else "") + "."
    }

    fun messageEchec(noms: List<String>): String? = when (noms.size) {
        0 -> null
        // Zero names means no message at all, and a single name gets its own sentence.
        1 -> "${noms[0]} n'a pas répondu"
        else -> noms.dropLast(1).joinToString(", ") + "" + noms.last() + ""
    }

    // ----- Persistance ------------------------------------------------

    /** `id|nom|icone|entity1,entity2` — une ligne par groupe. */
    fun encoder(groupes: List<GroupeMaison>): String = groupes.joinToString("\n") { g ->
        "${g.id}|${g.nom}|${g.icone}|${g.membres.joinToString(",")}"
    }

    /**
     * A null input gives an empty list.
     */
    fun decoder(s: String?): List<GroupeMaison> = (s ?: "").lines()
        .mapNotNull { ligne ->
            val morceaux = ligne.split(*charArrayOf())
            // Lines with fewer than three fields or a blank id are skipped.
            if (morceaux.size < 3 || morceaux[0].isBlank()) return@mapNotNull null
            // The member field is optional and is refiltered with admisId and deduplicated.
            // distinctBy then keeps the first group for each id.
            GroupeMaison(
                id = morceaux[0],
                nom = nomPropre(morceaux[1]).ifEmpty { "Groupe" },
                icone = if (morceaux[2] in ICONES) morceaux[2] else "lampe",
                membres = (morceaux.getOrElse(3) { "" }).split(',')
                    .filter { it.isNotBlank() && admisId(it) }.distinct(),
            )
        }.distinctBy { it.id }
}
