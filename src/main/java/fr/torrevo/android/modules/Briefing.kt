/*
 * Builds the morning or evening briefing as a list of short French sentences from a
 * DonneesBriefing snapshot. composer writes the greeting and then hands the same mutable list to
 * the morning or the evening builder, which append one line per section in a fixed order. Each
 * section is written only when its PartieBriefing is in donnees.actives and its data is not null.
 * Day windows all come from debutJour on the caller's Calendar, so rendezVousDuJour and
 * tachesDuJour share one notion of local midnight.
 */
package fr.torrevo.android.modules

import fr.torrevo.android.modules.ActionsKt.heureLisible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Le briefing matin/soir : compose un texte court à partir des données collectées
 * (météo, agenda, mails, tâches, courses, colis, maison). Une partie absente ou
 * désactivée est simplement omise.
 */
object Briefing {

    private fun colis(donnees: DonneesBriefing): String? {
        // An inactive section, missing data and an empty list all give null, so no line is written
        // at all rather than a "no parcel" sentence.
        if (PartieBriefing.COLIS !in donnees.actives) return null
        val messages = donnees.colis ?: return null
        return if (messages.isEmpty()) null
        else "Colis repérés dans tes mails : ${listeCourte(messages, 3)}."
    }

    private fun courses(donnees: DonneesBriefing): String? {
        if (PartieBriefing.COURSES !in donnees.actives) return null
        val articles = donnees.courses ?: return null
        // Unlike parcels, an empty shopping list still produces a line, because the list was
        // fetched and is genuinely empty.
        return if (articles.isEmpty()) "Courses : ta liste est vide."
        else "Courses : ${pluriel(articles.size, "article", "articles")}. ${listeCourte(articles, 6, ", ")}."
    }

    /** Minuit local décalé de [jours] jours depuis [now]. */
    private fun debutJour(now: Calendar, jours: Int): Long =
        (now.clone() as Calendar).apply {
            // The calendar is cloned first, so the caller's now is never moved. Days are added
            // before the time is zeroed, so jours = 1 at 23:30 gives tomorrow's midnight, and
            // DAY_OF_YEAR rolls over into the next year.
            add(Calendar.DAY_OF_YEAR, jours)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    /**
     * A sensor whose identity contains one of these words is rejected even if it also names a
     * room, so "salon cpu temperature" is never read as the living-room temperature.
     */
    internal val PAS_INTERIEUR = Regex(
        """\b(?:exterieur|dehors|jardin|terrasse|garage|cave|cpu|processeur|eau|piscine|congelateur|frigo|four|cuve|serveur|batterie)\b"""
    )
    /**
     * This list is ordered by descending priority, and temperatureInterieure takes the first word
     * found. "maison bureau temperature" therefore scores 2 through maison, not 1 through bureau.
     */
    private val INTERIEUR = listOf("interieur" to 3, "salon" to 2, "sejour" to 2, "maison" to 2, "chambre" to 1, "bureau" to 1, "cuisine" to 1)
    /**
     * Titles are matched after CommandesMaison.normaliser, never raw, and \b keeps "ups" from
     * matching inside a longer word.
     */
    private val MOTS_COLIS = Regex(
        """\b(?:colis|livraison|livraisons|livre|livree|expedie|expediee|expedition|suivi de commande|""" +
            """colissimo|chronopost|ups|dhl|fedex|dpd|gls|mondial relay|relais colis|point relais|la poste)\b"""
    )

    /**
     * Ne garde que les titres correspondant à un mot-clé de suivi de livraison, sans doublons,
     * au plus [max].
     */
    fun colisRepere(titres: List<String>, max: Int = 3): List<String> =
        titres.filter { titre -> MOTS_COLIS.containsMatchIn(CommandesMaison.normaliser(titre)) }
            .distinct().take(max)

    /**
     * Température intérieure d'après les capteurs : la pièce la plus prioritaire l'emporte,
     * les valeurs hors de -10..45 ° sont écartées.
     */
    fun temperatureInterieure(entites: List<EntiteMaison>): Int? =
        entites.filter { it.domaine == "sensor" && it.etat != "unavailable" }
            .mapNotNull { entite ->
                val identite = CommandesMaison.normaliser(
                    entite.nom + " " + entite.id.substringAfterLast('.', entite.id).replace('_', ' ')
                )
                // The identity joins the friendly name with the id after its last dot, with
                // underscores turned into spaces: "sensor.salon_temperature" yields "salon
                // temperature". It must mention temperature and none of the excluded words.
                if (!identite.contains("temperature") || PAS_INTERIEUR.containsMatchIn(identite)) null
                else {
                    // A sensor naming no known room is dropped, not given a default priority.
                    val priorite = INTERIEUR.firstOrNull { identite.contains(it.first) }?.second ?: return@mapNotNull null
                    // A decimal comma is accepted: "21,5" becomes 21.5. Readings outside -10..45
                    // or not numeric are discarded.
                    val valeur = entite.etat.replace(',', '.').toDoubleOrNull()
                        ?.takeIf { it in -10.0..45.0 } ?: return@mapNotNull null
                    // maxByOrNull keeps the first pair with the highest priority, and Math.round
                    // turns 21.5 into 22.
                    priorite to valeur
                }
            }.maxByOrNull { it.first }?.second?.let { Math.round(it).toInt() }

    private fun phraseMeteoDemain(meteo: Meteo): String? {
        // Index 1 is tomorrow. With a single forecast day the method returns null, and the caller
        // then says the weather is unavailable.
        val demain = meteo.jours.getOrNull(1) ?: return null
        val ciel = MeteoTel.ciel(demain.code)
        // The rain chance is mentioned only from 20 %: 15 is omitted and 20 prints ", pluie 20 %".
        val pluie = if (demain.pluie >= 20) ", pluie ${demain.pluie} %" else ""
        return "Météo de demain : ${demain.min}° à ${demain.max}°, $ciel$pluie."
    }

    private fun phraseMeteoJour(meteo: Meteo): String {
        // When there is no forecast day the rain chance counts as 0, so no umbrella advice is
        // given.
        val pluieAuj = meteo.jours.firstOrNull()?.pluie ?: 0
        val parapluie = if (pluieAuj >= 50) " Pense au parapluie." else ""
        val ou = if (meteo.lieu.isBlank()) "" else " à ${meteo.lieu}"
        return "Météo : ${meteo.maintenant()}$ou. ${meteo.jour(0, "Aujourd'hui")?.let { "$it." } ?: ""}$parapluie"
    }

    /** Les cinq premiers rendez-vous nommés un par un, le reste se dit en décompte. */
    private fun listeRdv(rdv: List<RendezVous>): String {
        // With 7 appointments, five are named and " ; et 2 autres" is appended. All-day entries
        // are given "toute la journée" instead of a start time.
        val nommes = rdv.take(5).joinToString(" ; ") {
            (if (it.journee) "toute la journée" else heure(it.debut)) + ", " + it.titre
        }
        val reste = rdv.size - 5
        return nommes + (if (reste > 0) " ; et $reste autre${if (reste > 1) "s" else ""}" else "")
    }

    /**
     * Anything not above 1 takes the singular, so 0 and 1 both read "0 article" and "1 article".
     */
    private fun pluriel(n: Int, singulier: String, pluriel: String) =
        if (n > 1) "$n $pluriel" else "$n $singulier"

    /** Des éléments listés un par un tant qu'ils tiennent, le reste se résume en décompte. */
    private fun listeCourte(items: List<String>, max: Int, sep: String = " ; "): String {
        val nommes = items.take(max).joinToString(sep)
        val reste = items.size - max
        // The separator's trailing space is trimmed before " et": five items with max 3 and sep ",
        // " give "a, b, c, et 2 autres". With the default separator they give "a ; b ; c ; et 2
        // autres".
        return nommes + (if (reste > 0) "${sep.trimEnd()} et $reste autre${if (reste > 1) "s" else ""}" else "")
    }

    /** Rendez-vous tombant le jour [jours] depuis [now] (0 = aujourd'hui), triés par heure. */
    fun rendezVousDuJour(rdv: List<RendezVous>, now: Calendar, jours: Int): List<RendezVous> {
        val debut = debutJour(now, jours)
        val fin = debutJour(now, jours + 1)
        // Pour aujourd'hui, on écarte ce qui a commencé il y a plus d'une heure.
        val nowMs = now.timeInMillis
        // The window is [midnight, next midnight). For today, at 10:00 a meeting that started at
        // 8:30 is dropped while one at 9:15 stays; all-day entries always stay.
        return rdv
            .filter { it.debut in debut until fin }
            .filter { jours > 0 || it.journee || it.debut >= nowMs - 3_600_000L }
            .sortedBy { it.debut }
    }

    /** Tâches dues le jour [jours] depuis [now] ; aujourd'hui inclut le retard. */
    fun tachesDuJour(taches: List<TacheBref>, now: Calendar, jours: Int): List<TacheBref> {
        val fin = debutJour(now, jours + 1)
        // For today the lower bound is 1, so every overdue task is kept, while an echeance of 0 is
        // left out.
        val debut = if (jours == 0) 1L else debutJour(now, jours) // exclut une échéance à 0, conserve le retard
        return taches.filter { it.echeance in debut until fin }.sortedBy { it.echeance }
    }

    /** L'heure lisible d'un instant en millisecondes. */
    private fun heure(millis: Long): String {
        // The hour is read in the default time zone of a fresh Calendar.
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        return heureLisible(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
    }

    fun composer(
        moment: MomentBriefing,
        donnees: DonneesBriefing,
        now: Calendar = Calendar.getInstance(),
    ): List<String> {
        // A blank or whitespace-only first name gives no extra space in the greeting.
        val salut = donnees.prenom.trim().takeIf { it.isNotEmpty() }?.let { " $it" }.orEmpty()
        // Locale.FRANCE spells out the weekday and month names in French.
        val date = SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(now.timeInMillis)
        val lignes = mutableListOf<String>()
        lignes += if (moment == MomentBriefing.MATIN) "Bonjour$salut, nous sommes $date."
        else "Bonsoir$salut, voici ta journée et ce qui t'attend demain."

        if (moment == MomentBriefing.MATIN) {
            briefingDuMatin(lignes, donnees, now)
        } else {
            briefingDuSoir(lignes, donnees, now)
        }
        return lignes
    }

    /** Le briefing du matin : ce qui attend aujourd'hui. */
    private fun briefingDuMatin(lignes: MutableList<String>, donnees: DonneesBriefing, now: Calendar) {
        if (PartieBriefing.METEO in donnees.actives) {
            // When the weather section is active but its data is missing, a fallback line is still
            // written, unlike the other sections, which stay silent.
            lignes += donnees.meteo?.let(::phraseMeteoJour) ?: "Météo : je n'arrive pas à l'avoir pour l'instant."
        }

        if (PartieBriefing.AGENDA in donnees.actives) donnees.rendezVous?.let { agenda ->
            val aujourdhui = rendezVousDuJour(agenda, now, 0)
            lignes += when {
                aujourdhui.isEmpty() -> "Agenda : rien de prévu aujourd'hui."
                // A single appointment gets its own phrasing, so the count is never written as "1
                // rendez-vous".
                aujourdhui.size == 1 -> "Agenda : un rendez-vous, ${listeRdv(aujourdhui)}."
                else -> "Agenda : ${aujourdhui.size} rendez-vous. ${listeRdv(aujourdhui)}."
            }
        }

        if (PartieBriefing.MAILS in donnees.actives) donnees.mails?.let { mails ->
            lignes += when {
                mails.isEmpty() -> "Mails : rien de nouveau."
                else -> "Mails : ${pluriel(mails.size, "non lu", "non lus")}. ${listeCourte(mails, 3)}."
            }
        }

        if (PartieBriefing.TACHES in donnees.actives) donnees.taches?.let { taches ->
            val jour = tachesDuJour(taches, now, 0)
            lignes += if (jour.isEmpty()) "Tâches : rien de prévu pour aujourd'hui."
            else "Tâches du jour : ${listeCourte(jour.map { it.titre }, 4)}."
        }

        // courses and colis check their own activation, so they are simply called.
        courses(donnees)?.let(lignes::add)
        colis(donnees)?.let(lignes::add)
        if (PartieBriefing.MAISON in donnees.actives) donnees.temperatureMaison?.let {
            lignes += "Maison : il fait ${it.toInt()}° à l'intérieur."
        }
    }

    /** Le briefing du soir : le bilan de la journée écoulée + ce qui attend demain. */
    private fun briefingDuSoir(lignes: MutableList<String>, donnees: DonneesBriefing, now: Calendar) {
        // Bilan de la journée : ce qui reste.
        val reste = mutableListOf<String>()
        if (PartieBriefing.AGENDA in donnees.actives) donnees.rendezVous?.let { agenda ->
            val encore = rendezVousDuJour(agenda, now, 0)
                .filterNot { it.journee || it.debut < now.timeInMillis }
            reste += when {
                encore.isEmpty() -> "plus aucun rendez-vous aujourd'hui"
                else -> "encore ${pluriel(encore.size, "rendez-vous", "rendez-vous")} aujourd'hui"
            }
        }
        if (PartieBriefing.TACHES in donnees.actives) donnees.taches?.let { taches ->
            val jour = tachesDuJour(taches, now, 0)
            reste += if (jour.isEmpty()) "aucune tâche du jour en attente"
            else pluriel(jour.size, "tâche reste", "tâches restent") + " à faire"
        }
        if (PartieBriefing.MAILS in donnees.actives) donnees.mails?.let { mails ->
            reste += if (mails.isEmpty()) "aucun mail non lu" else pluriel(mails.size, "mail non lu", "mails non lus")
        }
        // The summary line appears only if at least one of agenda, tasks or mails contributed a
        // clause.
        if (reste.isNotEmpty()) lignes += "Ta journée : ${reste.joinToString(", ")}."

        colis(donnees)?.let(lignes::add)

        // Ce qui attend demain.
        if (PartieBriefing.AGENDA in donnees.actives) donnees.rendezVous?.let { agenda ->
            val demain = rendezVousDuJour(agenda, now, 1)
            lignes += when {
                demain.isEmpty() -> "Demain : rien dans ton agenda."
                demain.size == 1 -> "Demain : un rendez-vous, ${listeRdv(demain)}."
                else -> "Demain : ${demain.size} rendez-vous. ${listeRdv(demain)}."
            }
            val premier = demain.firstOrNull { !it.journee }
            // The first timed appointment is repeated only when there are several, because a
            // single one is already spelled out on the line above. Tomorrow's all-day entries are
            // skipped.
            if (premier != null && demain.size > 1) {
                lignes += "Ton premier rendez-vous : ${heure(premier.debut)}, ${premier.titre}."
            }
        }

        if (PartieBriefing.METEO in donnees.actives) {
            lignes += donnees.meteo?.let(::phraseMeteoDemain) ?: "Météo de demain : je n'arrive pas à l'avoir pour l'instant."
        }

        if (PartieBriefing.TACHES in donnees.actives) donnees.taches?.let { taches ->
            val demain = tachesDuJour(taches, now, 1)
            // Tomorrow's tasks are mentioned only when there are some, whereas today's tasks
            // always get a line.
            if (demain.isNotEmpty()) {
                lignes += "Tâches de demain : ${listeCourte(demain.map { it.titre }, 4)}."
            }
        }

        courses(donnees)?.let(lignes::add)
    }
}
