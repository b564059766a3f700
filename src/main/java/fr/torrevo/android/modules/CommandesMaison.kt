package fr.torrevo.android.modules

import java.text.Normalizer
import java.util.regex.Pattern

/**
 * Reconnaît localement les commandes maison : "éteins le salon", "ouvre les
 * volets", "quelle température ?"...
 *
 * Volontairement conservatrice : dans le doute (aucun appareil clairement
 * visé), elle renvoie null.
 */
object CommandesMaison {

    // --- Ce qu'on reconnaît ---------------------------------------------

    enum class Ordre { ALLUMER, ETEINDRE, OUVRIR, FERMER, LANCER, LECTURE, PAUSE, ETAT }

    /** Ce qu'on a compris. [piece] : la pièce ou le mot qui a restreint le
     *  groupe d'appareils, s'il y en a un. */
    sealed class Resultat {
        data class Commande(val entite: EntiteMaison, val ordre: Ordre) : Resultat()
        data class Plusieurs(
            val entites: List<EntiteMaison>,
            val ordre: Ordre,
            val piece: String? = null
        ) : Resultat()
        /** Plus d'une cible possible : on ne tranche pas. */
        data class Ambigu(val entites: List<EntiteMaison>, val ordre: Ordre) : Resultat()
    }

    // Mots vides, ignorés dans les noms.
    private val VIDES = setOf("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

    // Minuscules, apostrophe typographique remplacée, décomposition NFD, puis nettoyage.
    fun normaliser(brut: String): String {
        val minuscules = brut.lowercase().replace('’', '\'')
        return Normalizer.normalize(minuscules, Normalizer.Form.NFD)
            .replace(Regex(""), "")
            .replace(Regex(""), " ")
            .trim()
    }

    // Les tournures d'une question d'état.
    private val QUESTION_ETAT = Regex("\\b(?:est il|est elle|sont ils|sont elles|quel|quelle|quels|quelles|combien|etat de|etat du)\\b")

    // Chaque ordre accepte plusieurs formes du verbe.
    private val ETEINDRE = Regex("\\b(?:eteins|eteindre|eteignez|desactive|desactiver|coupe|couper)\\b")
    private val ALLUMER = Regex("\\b(?:allume|allumer|allumez|active|activer|mets en marche|demarre|demarrer)\\b")
    private val OUVRIR = Regex("\\b(?:ouvre|ouvrir|ouvrez|monte|remonte|monter|remonter|leve|lever)\\b")
    private val FERMER = Regex("\\b(?:ferme|fermer|fermez|baisse|baisser|descends|descendre)\\b")
    private val LANCER = Regex("\\b(?:lance|lancer|declenche|declencher|execute)\\b")
    private val PAUSE = Regex("\\b(?:mets en pause|pause)\\b")
    private val LECTURE = Regex("\\b(?:reprends|reprendre|relance la lecture)\\b")

    // Repère une demande de calcul.
    private val CALCUL = Regex("")

    // Mots qui désignent plusieurs appareils d'un coup.
    private val PLURIELS = setOf(
        "lumieres", "lampes", "ampoules", "volets", "stores", "rideaux",
        "prises", "ventilateurs", "enceintes", "plafonniers", "eclairages"
    )

    private val TOUT = setOf("toutes", "tous", "partout")

    /** Mots qui désignent un éclairage. */
    private val MOTS_LUMIERE = setOf(
        "lumiere", "lumieres", "lampe", "lampes", "eclairage", "plafonnier", "ampoule", ""
    )

    /** Mots qui ne suffisent pas à désigner un appareil précis. */
    private val BRUIT = setOf(
        "tout", "toutes", "tous", "partout", "dans", "",
        "pour", "", "peux", "", "vous", "pouvez", "", "merci", "", "", "", "", "", "plait",
        "maintenant", "", "maison", "chez", "nous", "", "", "", "", "", "", "connecte", "home",
        "assistant", "", "toute", "cette", "", "", "piece", "pieces", "suite", "volet", "volets", "store",
        "stores", "rideau", "rideaux", "prise", "prises", "interrupteur", "tele", "", "television", "enceinte",
        "enceintes", "musique", "lecteur", "sonos", "ventilateur", "ventilateurs", "ventilo", "ambiance",
        "ampoules", "plafonniers", "eclairages"
    )

    // Un interrupteur dont le nom évoque un éclairage compte comme une lumière.
    private fun domaineCorrespond(e: EntiteMaison, domaine: String): Boolean {
        if (e.domaine == domaine) return true
        if (domaine == "light" && e.domaine == "switch") {
            val mots = normaliser(e.nom).split(*charArrayOf())
            if (mots.isNotEmpty()) return mots.any { it in MOTS_LUMIERE }
        }
        return false
    }

    /** Les domaines visés par "tout" selon l'ordre donné. */
    private fun domainesDeTout(ordre: Ordre): Set<String> = when (ordre) {
        Ordre.ETEINDRE -> setOf("light", "", "media_player")
        Ordre.ALLUMER -> setOf("light")
        Ordre.OUVRIR, Ordre.FERMER -> setOf("cover")
        else -> emptySet()
    }

    /** Les domaines d'appareils que les mots de la phrase désignent
     *  ("les volets du salon" → cover). */
    private fun indices(mots: Set<String>): Set<String> = buildSet {
        if (mots.any { it in MOTS_LUMIERE }) add("light")
        if (mots.any { it in setOf("volet", "volets", "store", "stores", "rideau", "rideaux") }) add("cover")
        if (mots.any { it in setOf("prise", "prises", "interrupteur") }) add("switch")
        if (mots.any { it in setOf("tele", "", "television", "enceinte", "musique", "lecteur", "sonos") }) add("media_player")
        if (mots.any { it in setOf("scene", "ambiance") }) add("scene")
        if (mots.any { it in setOf("script", "routine") }) add("script")
        if (mots.any { it in setOf("camera") }) add("camera")
        if (mots.any { it in setOf("temperature", "humidite", "capteur", "degres", "consommation") }) {
            add("sensor")
            add("climate")
        }
        if (mots.any { it in setOf("ventilateur", "ventilo") }) add("")
        if (mots.any { it in setOf("chauffage", "clim", "climatisation", "thermostat") }) add("climate")
        if (mots.any { it in setOf("porte", "serrure", "verrou") }) {
            add("lock")
            add("binary_sensor")
        }
    }

    // Les noms d'une entité : un ensemble de mots pour le nom convivial, un
    // autre pour le nom technique. Seuls ceux qui contiennent une lettre comptent.
    private fun nomsDe(e: EntiteMaison): List<Set<String>> {
        fun mots(nom: String): Set<String> = normaliser(nom)
            .split(*charArrayOf())
            .filter { it.isNotBlank() && it !in VIDES }
            .toSet()
        return listOf(
            mots(e.nom),
            mots(e.id.substringAfter('.', e.id).replace('_', ' '))
        ).filter { it.isNotEmpty() && it.any { mot -> mot.any(Char::isLetter) } }
    }

    /**
     * "Éteins les lampes de la salle à manger", ou n'importe quel "tout".
     *
     * Renvoie null quand le groupe visé ne peut pas être déterminé.
     */
    private fun plusieurs(
        ordre: Ordre,
        mots: Set<String>,
        domaines: Set<String>,
        entites: List<EntiteMaison>,
        pieces: Map<String, String>
    ): Resultat.Plusieurs? {
        // Seuls ces domaines se pilotent en groupe ; sans indice, ceux de "tout".
        val vises = domaines
            .filter { it in setOf("light", "cover", "switch", "", "media_player", "scene", "script") }
            .toSet()
            .ifEmpty { domainesDeTout(ordre) }
        if (vises.isNotEmpty()) {
            val tous = entites.filter { e ->
                vises.any { domaineCorrespond(e, it) } &&
                    // Une entité indisponible ne peut rien faire d'utile.
                    service(e, ordre) != null && e.etat != "unavailable"
            }
            if (tous.isNotEmpty()) {
                val nommees = pieces.values.distinct().map { nom ->
                    nom to normaliser(nom).split(*charArrayOf())
                        .filter { it.isNotBlank() && it !in VIDES }.toSet()
                }.filter { (_, nomMots) -> nomMots.isNotEmpty() && mots.containsAll(nomMots) }
                    // On retient la pièce au nom le plus long.
                    .maxByOrNull { (_, nomMots) -> nomMots.size }
                if (nommees != null) {
                    val (piece, _) = nommees
                    val dePiece = tous.filter { pieces[it.id] == piece }
                    return if (dePiece.isNotEmpty()) Resultat.Plusieurs(dePiece, ordre, piece) else null
                }
                // Les mots significatifs (ni vides, ni bruit, ni un verbe d'ordre).
                val specifiques = mots.filter { mot ->
                    mot !in VIDES && mot !in BRUIT &&
                        mot !in MOTS_LUMIERE && !ETEINDRE.matches(mot) &&
                        !ALLUMER.matches(mot) &&
                        !OUVRIR.matches(mot) &&
                        !FERMER.matches(mot) &&
                        !LANCER.matches(mot) && !PAUSE.matches(mot) && !LECTURE.matches(mot)
                }
                if (specifiques.isEmpty()) return Resultat.Plusieurs(tous, ordre)
                // Le premier mot significatif qui figure dans le nom d'un appareil restreint le groupe.
                val piece = specifiques.firstOrNull { sp ->
                    tous.any { e -> nomsDe(e).any { nom -> sp in nom } }
                } ?: return null
                val restreints = tous.filter { e -> nomsDe(e).any { piece in it } }
                return Resultat.Plusieurs(restreints, ordre, piece)
            }
        }
        return null
    }

    // --- Reconnaissance ---------------------------------------------------

    /**
     * Tente de comprendre la commande. Renvoie null si la demande n'est pas
     * reconnue en local.
     */
    fun analyser(commande: String, entites: List<EntiteMaison>, pieces: Map<String, String>): Resultat? {
        val ordre = intention(commande) ?: return null
        // Une question sur des photos ou des albums ne concerne pas la maison.
        if (ordre == Ordre.ETAT && Pattern.compile("\\b(?:photos?|albums?|images?)\\b").matcher(normaliser(commande)).find()) return null
        val mots = normaliser(commande).split(' ').filter { it.isNotBlank() }.toSet()
        val domaines = indices(mots)
        if (pluriel(commande) && ordre != Ordre.ETAT) {
            val lot = plusieurs(ordre, mots, domaines, entites, pieces)
            // Un seul appareil sans pièce : une commande simple.
            if (lot != null) return if (lot.entites.size == 1 && lot.piece == null) {
                Resultat.Commande(lot.entites.single(), ordre)
            } else {
                lot
            }
            if (domaines.isEmpty()) return null
            // Un groupe nommé au pluriel sans groupe trouvé : on ne devine pas.
            if (mots.any { it in PLURIELS }) return null
        }
        // Score : le plus grand nom entièrement cité, plus un bonus de domaine.
        val scores = entites.mapNotNull { e ->
            val meilleur = nomsDe(e).filter { mots.containsAll(it) }.maxOfOrNull { it.size } ?: return@mapNotNull null
            val bonus = when {
                e.domaine in domaines -> 0.5
                domaines.isNotEmpty() -> -0.25
                else -> 0.0
            }
            e to (meilleur + bonus)
        }
        if (scores.isEmpty()) return null
        val sommet = scores.maxOf { it.second }
        var gagnants = scores.filter { it.second == sommet }.map { it.first }
        // À égalité, on préfère les appareils pilotables.
        if (gagnants.size > 1 && ordre != Ordre.ETAT) {
            val ciblables = gagnants.filter { Maison.service(it) != null }
            if (ciblables.isNotEmpty()) gagnants = ciblables
        }
        // Pour une question, on préfère les capteurs.
        if (gagnants.size > 1 && ordre == Ordre.ETAT) {
            val capteurs = gagnants.filter { it.genre == GenreMaison.CAPTEUR }
            if (capteurs.isNotEmpty()) gagnants = capteurs
        }
        return if (gagnants.size == 1) {
            Resultat.Commande(gagnants.single(), ordre)
        } else {
            // Au plus 4 candidats.
            Resultat.Ambigu(gagnants.take(4), ordre)
        }
    }

    // La phrase demande-t-elle un calcul ?
    fun calcul(commande: String): Boolean {
        val texte = Normalizer.normalize(commande.lowercase(), Normalizer.Form.NFD)
            .replace(Regex(""), "")
        return CALCUL.containsMatchIn(texte)
    }

    /** Le nom de l'appareil et son état (ou son détail, s'il y en a un). */
    fun etat(e: EntiteMaison): String {
        val detail = e.detail.ifBlank { e.etat }
        return "${e.nom} : $detail."
    }

    /** La phrase dite quand tout est bien passé. */
    fun fait(e: EntiteMaison, ordre: Ordre): String = when (ordre) {
        Ordre.ETEINDRE -> "C'est éteint : ${e.nom}."
        Ordre.ALLUMER -> "C'est allumé : ${e.nom}."
        Ordre.OUVRIR -> "J'ouvre : ${e.nom}."
        Ordre.FERMER -> "Je ferme : ${e.nom}."
        Ordre.LANCER -> "" + "${e.nom}."
        Ordre.LECTURE -> "Lecture : ${e.nom}."
        Ordre.PAUSE -> "En pause : ${e.nom}."
        Ordre.ETAT -> etat(e)
    }

    /** Le récapitulatif d'une commande groupée, échecs compris. */
    fun faitPlusieurs(
        entites: List<EntiteMaison>,
        ordre: Ordre,
        piece: String?,
        echecs: List<EntiteMaison>
    ): String {
        val reussis = entites.filter { it !in echecs }
        val participe = when (ordre) {
            Ordre.ETEINDRE -> "éteint"
            Ordre.ALLUMER -> "allumé"
            Ordre.OUVRIR -> "ouvert"
            Ordre.FERMER -> "fermé"
            Ordre.LANCER -> "lancé"
            Ordre.LECTURE -> "relancé"
            Ordre.PAUSE -> "mis en pause"
            Ordre.ETAT -> ""
        }
        val luminaire = reussis.size > 1
        val domaines = reussis.map(EntiteMaison::domaine).toSet()
        val forme = when {
            reussis.isEmpty() || reussis.any { !domaineCorrespond(it, "light") } -> when {
                domaines == setOf("cover") -> if (luminaire) "volets" else "volet"
                else -> if (luminaire) "" else ""
            }
            else -> if (luminaire) "lumières" else "lumière"
        }
        val lieu = piece?.takeUnless { it.isBlank() }
            ?.let { p -> (if (normaliser(p).first() in "") "" else "") + p.lowercase() }
            .orEmpty()
        return when {
            reussis.isEmpty() -> "Je n'ai rien pu faire"
            else -> "" + "$participe ${reussis.size} $forme$lieu : " +
                reussis.joinToString(", ") { it.nom }
        } + (echecs.takeIf(List<*>::isNotEmpty)?.let {
            if (reussis.isEmpty()) " (échec : ${it.joinToString(", ") { e -> e.nom }})."
            else ". Mais ça n'a pas marché pour : ${it.joinToString(", ") { e -> e.nom }}."
        } ?: ".")
    }

    fun intention(commande: String): Ordre? {
        val messages = normaliser(commande)
        if (calcul(commande)) return null
        if (QUESTION_ETAT.containsMatchIn(messages)) return Ordre.ETAT

        // L'ordre des tests compte : "mets en pause" avant "mets en marche",
        // éteindre avant allumer.
        return when {
            PAUSE.containsMatchIn(messages) -> Ordre.PAUSE
            LECTURE.containsMatchIn(messages) -> Ordre.LECTURE
            ETEINDRE.containsMatchIn(messages) -> Ordre.ETEINDRE
            OUVRIR.containsMatchIn(messages) -> Ordre.OUVRIR
            FERMER.containsMatchIn(messages) -> Ordre.FERMER
            LANCER.containsMatchIn(messages) -> Ordre.LANCER
            ALLUMER.containsMatchIn(messages) -> Ordre.ALLUMER
            commande.trim().endsWith("?") || messages.startsWith("") -> Ordre.ETAT
            else -> null
        }
    }

    /** Vrai si la phrase désigne plusieurs appareils ("toutes les lumières",
     *  "tous les volets"). */
    fun pluriel(commande: String): Boolean {
        val mots = normaliser(commande).split(*charArrayOf())
        return mots.any { it in PLURIELS || it in TOUT }
            // "tout", sauf dans "tout de suite".
            || Regex("\\btout\\b(?! de suite)").containsMatchIn(normaliser(commande))
    }

    // --- Exécution ----------------------------------------------------

    // Le service Home Assistant qui exécute l'ordre sur l'appareil, ou null.
    fun service(e: EntiteMaison, ordre: Ordre): String? {
        if (Maison.service(e) == null) return null
        return when (e.genre) {
            GenreMaison.BASCULE -> when (ordre) {
                Ordre.ETEINDRE, Ordre.FERMER, Ordre.PAUSE -> "homeassistant/turn_off"
                Ordre.ALLUMER, Ordre.OUVRIR, Ordre.LANCER, Ordre.LECTURE -> "homeassistant/turn_on"
                Ordre.ETAT -> null
            }

            GenreMaison.VOLET -> when (ordre) {
                Ordre.ETEINDRE, Ordre.FERMER -> "cover/close_cover"
                Ordre.ALLUMER, Ordre.OUVRIR -> "cover/open_cover"
                Ordre.PAUSE -> "cover/stop_cover"
                else -> null
            }

            GenreMaison.LANCER -> if (ordre in setOf(Ordre.LANCER, Ordre.ALLUMER)) Maison.service(e) else null

            GenreMaison.MEDIA -> when (ordre) {
                Ordre.ETEINDRE -> "media_player/turn_off"
                Ordre.ALLUMER -> "media_player/turn_on"
                Ordre.LANCER, Ordre.LECTURE -> "media_player/media_play"
                Ordre.PAUSE -> "media_player/media_pause"
                else -> null
            }

            // Caméras et capteurs s'interrogent, ils ne se pilotent pas.
            GenreMaison.CAMERA, GenreMaison.CAPTEUR -> null
        }
    }
}
