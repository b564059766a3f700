/*
 * Pure arithmetic and label helpers that turn raw numbers (amounts, delays, day counts,
 * percentages) into fractions, angles, normalized heights, positions and short French labels for
 * the charts. Most geometric helpers go through fraction, so a zero, negative or NaN total
 * collapses to 0 instead of dividing. progressionBarre takes its timeline from dureeBarres, and
 * positionsFrise expects a horizon such as the one horizonFrise returns. Nothing holds state, so
 * calls can happen in any order.
 */
package fr.torrevo.android.ui.graphiques

import unnamed.Entree
import kotlin.math.max

/**
 * Fonctions pures derrière les visualisations, sans Compose ni Android : les rendus
 * composables ne font que lire ces calculs. Les cas limites (zéro, négatif, vide) se
 * replient sur une valeur sûre.
 */
internal object CalculsGraphiques {

    /**
     * Part d'un total que recouvre une valeur, bornée à [0 ; 1]. Sert à l'arc et au
     * remplissage de l'anneau. Un total nul ou absent donne 0 (rien de tracé) plutôt qu'une
     * division par zéro.
     */
    fun fraction(valeur: Float, total: Float): Float {
        // total <= 0f is false for NaN, hence the separate isNaN test on total.
        if (total <= 0f || valeur.isNaN() || total.isNaN()) return 0f
        return (valeur / total).coerceIn(0f, 1f)
    }

    /** Angle en degrés qu'occupe cette fraction sur un tour complet, pour dessiner l'arc. */
    fun angleBalayage(valeur: Float, total: Float): Float =
        fraction(valeur, total) * 360f

    /**
     * Avancement, en [0 ; 1], de la barre d'index [depart] dans un balayage de [fin] barres
     * aux départs décalés de [intervalle] ms, à partir de l'avancement global [maintenant].
     * Clampé dans les deux sens.
     */
    fun progressionBarre(maintenant: Float, depart: Int, fin: Int, intervalle: Int = 60, duree: Int = 500): Float {
        if (fin <= 0) return 0f
        val finEffective = dureeBarres(fin, intervalle, duree)
        // With the defaults and fin = 3, the sweep lasts 2 × 60 + 500 = 620 ms; at maintenant =
        // 0.5, t = 310, so bar 1 (start 60) gets (310 − 60) / 500 = 0.5.
        val t = maintenant.coerceIn(0f, 1f) * finEffective
        return ((t - depart * intervalle) / duree).coerceIn(0f, 1f)
    }

    /** Durée totale (ms) de l'effet de balayage pour [nombre] barres (chaque départ décalé). */
    fun dureeBarres(nombre: Int, intervalle: Int = 60, duree: Int = 500): Int =
        (max(nombre, 1) - 1) * intervalle + duree

    /**
     * Angle en degrés de l'aiguille des heures sur un cadran de 12 ; intègre la minute pour
     * qu'elle avance progressivement entre deux heures (et reste correcte au-delà de 12 h).
     */
    fun angleHeure(heure: Int, minute: Int): Float =
        (heure % 12) * 30f + minute * 0.5f

    /** Angle de l'aiguille des minutes sur un cadran de 60. */
    fun angleMinute(minute: Int): Float =
        (minute % 60) * 6f

    /** Libellé relatif court pour un délai exprimé en minutes entières. */
    fun dans(minutes: Long): String = when {
        // Zero and negative delays both read as "maintenant".
        minutes < 1L -> "maintenant"
        minutes < 60L -> "dans $minutes min"
        minutes < 24L * 60L -> {
            val heures = minutes / 60L
            val reste = minutes % 60L
            // The template is built first and format then fills %02d, so 125 minutes gives "dans 2
            // h 05".
            if (reste == 0L) "dans $heures h" else "dans $heures h %02d".format(reste)
        }
        else -> "dans ${minutes / (24L * 60L)} j"
    }

    /** Libellé court pour le décompte de jours avant/après une échéance, dans un avenir proche. */
    fun libelleJours(jours: Long): String = when {
        jours < 0L -> "en retard"
        jours == 0L -> "aujourd'hui"
        jours == 1L -> "demain"
        else -> "dans $jours j"
    }

    /**
     * Sémantique d'un anneau pour une lecture sans la vue : « consommé unité sur objectif »,
     * p. ex. « 7 prises sur 21 ».
     */
    fun descriptionAnneau(consomme: Long, objectif: Long, unite: String): String =
        "$consomme $unite sur $objectif"

    /**
     * Regroupe une répartition : on garde les [plafond] - 1 plus gros segments et on fond le
     * reste dans un segment « Autres ». Les valeurs non strictement positives sont ignorées.
     */
    fun regrouper(segments: List<Entree<*, Long>>, plafond: Int): List<Entree<*, Long>> {
        val positifs = segments.filter { it.second > 0L }.sortedByDescending { it.second }
        // With plafond = 3 and five positive segments, the two largest are kept and the other
        // three merge into one "Autres" entry, so for plafond of at least 1 the result has at most
        // plafond entries; ties keep their input order because the sort is stable.
        if (positifs.size <= plafond) return positifs
        val garde = positifs.take(plafond - 1)
        val autres = positifs.drop(plafond - 1).sumOf { it.second }
        return garde + Entree("Autres", autres)
    }

    /**
     * Hauteurs normalisées [0 ; 1] d'un histogramme de [valeurs], proportionnelles au plus
     * grand de [maxi] et des valeurs. Un maximum nul (donnée plate) met tout à 0 ; un négatif
     * est traité comme 0.
     */
    fun hauteursBarres(valeurs: List<Float>, maxi: Float): List<Float> {
        // An empty list falls back to 0 here, so a positive maxi still sets the scale; if
        // everything is 0 or less, fraction returns 0 for every bar.
        val max = max(valeurs.maxOrNull() ?: 0f, maxi)
        return valeurs.map { fraction(if (it < 0f) 0f else it, max) }
    }

    /** Position relative [0 ; 1] de chaque échéance sur la frise, ramenée à [horizonJours]. */
    fun positionsFrise(joursRestants: List<Long>, horizonJours: Long): List<Float> {
        val horizon = horizonJours.coerceAtLeast(1L)
        // With a 14-day horizon, 7 days sits at 0.5; overdue (negative) items pin to 0 and those
        // beyond the horizon to 1.
        return joursRestants.map { fraction(it.coerceAtLeast(0L).toFloat(), horizon.toFloat()) }
    }

    /** Horizon (jours) de la frise : au moins 14 j, arrondi au-dessus pour loger la plus lointaine. */
    fun horizonFrise(joursRestants: List<Long>): Long {
        val max = joursRestants.maxOrNull() ?: return 14L
        // Rounds up to whole weeks: 10 days gives 16 / 7 × 7 = 14, 15 days gives 21.
        val plage = (max + 6L) / 7L * 7L               // arrondi à la semaine
        return max(14L, plage)
    }

    /** Classe un pourcentage de batterie en niveau, pour colorer le filet de la pile. */
    fun niveauBatterie(pourcent: Int): NiveauBatterie = when {
        // Bounds are inclusive: 15 is CRITIQUE, 40 is BAS, 41 is BON.
        pourcent <= 15 -> NiveauBatterie.CRITIQUE
        pourcent <= 40 -> NiveauBatterie.BAS
        else           -> NiveauBatterie.BON
    }

    /** Initiale du jour (L M M J V S D) pour un index 1=lundi…7=dimanche, dans l'ordre naturel. */
    fun initialeJour(isoJour: Int): String {
        val lettres = listOf("L", "M", "M", "J", "V", "S", "D")
        // Kotlin % keeps the sign, so negative remainders are shifted back into 0..6; 0 maps to
        // index 6 ("D") and 8 wraps to "L".
        val i = ((isoJour - 1) % 7).let { if (it < 0) it + 7 else it }
        return lettres[i]
    }

    /** Urgence d'une prochaine prise, portée par la teinte de son remplissage sur la grille. */
    enum class Urgence { AMBRE, CORAIL, LAVANDE }

    /** Niveau pour une prochaine prise à [joursRestants] jours : < 3 j = coral, < 7 j = ambre. */
    fun urgence(joursRestants: Long): Urgence = when {
        // Overdue (negative) counts also fall into CORAIL.
        joursRestants < 3L -> Urgence.CORAIL
        joursRestants < 7L -> Urgence.AMBRE
        else               -> Urgence.LAVANDE
    }
}
