package fr.torrevo.android.modules

import android.os.BatteryManager
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Logique pure des cartes : libellés de batterie, historique des niveaux,
 * résumé des pas et regroupement des sessions de sommeil.
 */
object DetailsLogique {

    /** Un point de l'historique : l'heure du relevé et le % à cet instant. */
    data class PointBatterie(val t: Long, val niveau: Int)

    /** Min, max et moyenne arrondie d'une série de mesures. */
    data class Stats(val min: Int, val max: Int, val moyenne: Int)

    /** Total, moyenne, meilleur JOUR (l'index de `jours`) et jours à l'objectif. */
    data class ResumePas(val total: Long, val moyenne: Long, val meilleur: Int, val joursObjectif: Int)

    /** Une session de sommeil, rattachée au jour de son réveil. */
    data class SessionSommeil(
        val finJour: LocalDate,
        val dormiMin: Long,
        val phases: PhasesSommeil?,
    )

    /** Un jour du bilan, sessions et phases additionnées. */
    data class NuitSommeil(
        val date: LocalDate,
        val dormiMin: Long,
        val phases: PhasesSommeil?,
    )

    /** Sur quoi l'appareil est branché, avec son libellé. */
    enum class Branchement(val libelle: String) {
        SECTEUR("Sur secteur"),
        USB("Branché en USB"),
        SANS_FIL("Charge sans fil"),
        AUCUN("Sur batterie"),
    }

    /** Formate `value` à la française (Locale.FRANCE) avec `decimales` chiffres. */
    private fun virgule(value: Double, decimales: Int): String =
        "%.${decimales}f".format(Locale.FRANCE, value)

    /** Tension brute (mV) → texte ; null hors de 2000..20000 mV. */
    fun tension(millivolts: Int): String? =
        if (millivolts in 2000..20000) virgule(millivolts / 1000.0, 2) else null

    /** Température brute (dixièmes de °C) → texte ; null si illisible ou hors plage. */
    fun temperature(dixiemesDegre: Int): String? =
        if (dixiemesDegre == Int.MIN_VALUE || dixiemesDegre <= -500 || dixiemesDegre > 1000) {
            null
        } else {
            virgule(dixiemesDegre / 10.0, 1)
        }

    /** Décode l'entier BATTERY_HEALTH_* → libellé humain (repli « Inconnue »). */
    fun libelleSante(code: Int): String = when (code) {
        BatteryManager.BATTERY_HEALTH_GOOD -> "Bonne"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Surchauffe"
        BatteryManager.BATTERY_HEALTH_DEAD -> "Défectueuse"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Surtension"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Défaut"
        BatteryManager.BATTERY_HEALTH_COLD -> "Trop froide"
        else -> "Inconnue"
    }

    /** Décode BATTERY_STATUS_* ; le branchement ne compte que s'il change la réponse. */
    fun libelleStatut(status: Int, branchement: Branchement): String = when (status) {
        BatteryManager.BATTERY_STATUS_FULL -> "Pleine"
        BatteryManager.BATTERY_STATUS_CHARGING -> "En charge"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> if (branchement == Branchement.AUCUN) {
            "Ne charge pas"
        } else {
            "Branchée, ne charge pas"
        }
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "Se décharge"
        else -> if (branchement == Branchement.AUCUN) "Se décharge" else "Branchée"
    }

    /** Temps restant avant la fin de la charge, arrondi à la minute supérieure ; null sauf en charge avec un restant > 0. */
    fun tempsCharge(chargeRestanteMs: Long, onCharge: Boolean): String? =
        if (onCharge && chargeRestanteMs > 0) ResumesTel.duree((chargeRestanteMs + 59_999L) / 60_000L) else null

    /** Sur quoi le téléphone est branché, d'après les bits BATTERY_PLUGGED_*. */
    fun branchement(bitsPlugged: Int): Branchement = when {
        bitsPlugged and BatteryManager.BATTERY_PLUGGED_WIRELESS != 0 -> Branchement.SANS_FIL
        bitsPlugged and BatteryManager.BATTERY_PLUGGED_AC != 0 ||
            bitsPlugged and BatteryManager.BATTERY_PLUGGED_DOCK != 0 -> Branchement.SECTEUR
        bitsPlugged and BatteryManager.BATTERY_PLUGGED_USB != 0 -> Branchement.USB
        else -> Branchement.AUCUN
    }

    /** Vrai à partir de 40 °C, si la température est connue. */
    fun batterieChaude(dixiemesDegre: Int): Boolean =
        dixiemesDegre != Int.MIN_VALUE && dixiemesDegre >= 400

    /**
     * Ajoute `nouveau` à l'historique des dernières 24 h s'il n'y a aucun point,
     * si 10 min sont passées, ou si le niveau a changé depuis au moins 3 min ;
     * ne garde que les 300 points les plus récents.
     */
    fun ajouterPoint(points: List<PointBatterie>, nouveau: PointBatterie): List<PointBatterie> {
        val gardes = points.filter { nouveau.t - it.t in 0..86_400_000L }
        val dernier = gardes.lastOrNull()
        val avecNouveau = if (dernier == null || nouveau.t - dernier.t >= 600_000L ||
            (nouveau.niveau != dernier.niveau && nouveau.t - dernier.t >= 180_000L)
        ) {
            gardes + nouveau
        } else {
            gardes
        }
        return avecNouveau.takeLast(300)
    }

    /** Garde les points des `heuresFenetre` dernières heures (12 par défaut). */
    fun recents(
        points: List<PointBatterie>,
        maintenant: Long,
        heuresFenetre: Int = 12,
    ): List<PointBatterie> {
        val limite = heuresFenetre * 3_600_000L
        return points.filter { maintenant - it.t in 0..limite }
    }

    /** Un « t:niveau » par point, séparés par « ; ». */
    fun encoder(points: List<PointBatterie>): String =
        points.joinToString(";") { "${it.t}:${it.niveau}" }

    /** Relit l'historique : paires « t:niveau », niveau entre 0 et 100, triées par heure. */
    fun decoder(brut: String?): List<PointBatterie> {
        val points = mutableListOf<PointBatterie>()
        for (bloc in (brut ?: "").split(*charArrayOf())) {
            val morceaux = bloc.split(*charArrayOf())
            if (morceaux.size != 2) {
                continue
            }
            val timestamp = morceaux[0].toLongOrNull() ?: continue
            val niveau = morceaux[1].toIntOrNull() ?: continue
            if (niveau in 0..100) {
                points.add(PointBatterie(timestamp, niveau))
            }
        }
        return points.sortedBy { it.t }
    }

    /** Durée couverte et niveaux du premier et du dernier point ; null s'il y a moins de deux points. */
    fun resumeHistorique(points: List<PointBatterie>): String? {
        if (points.size < 2) {
            return null
        }
        val minutes = (points.last().t - points.first().t) / 60_000L
        return "${ResumesTel.duree(minutes)}${points.first().niveau}${points.last().niveau} %"
    }

    /** Bilan d'une série de jours de pas ; la moyenne ne compte que les jours avec des pas. */
    fun resumePas(jours: List<Long>, objectif: Int): ResumePas {
        val relevees = jours.filter { it > 0 }
        val moyenne = if (relevees.isEmpty()) 0L else relevees.sum() / relevees.size
        val meilleur = jours.indices.maxByOrNull { jours[it] } ?: -1
        val atteints = if (objectif > 0) jours.count { it >= objectif } else 0
        return ResumePas(jours.sum(), moyenne, meilleur, atteints)
    }

    /** Part utilisée de la capacité, entre 0 et 1 ; 0 si la capacité est nulle ou négative. */
    fun partUtilisee(enCacheOctets: Long, capaciteOctets: Long): Float =
        if (capaciteOctets <= 0) 0f
        else (capaciteOctets - enCacheOctets).toFloat().div(capaciteOctets).coerceIn(0f, 1f)

    /** Min/moyenne/max d'une série de mesures ; null si vide. */
    fun stats(valeurs: List<Int>): Stats? {
        if (valeurs.isEmpty()) {
            return null
        }
        return Stats(valeurs.min(), valeurs.max(), Math.round(valeurs.average()).toInt())
    }

    /** Libellé court d'un jour (Aujourd'hui / Hier / « Mercredi 13 »). */
    fun nomJour(date: LocalDate, maintenant: LocalDate): String = when (date) {
        maintenant -> "Aujourd'hui"
        maintenant.minusDays(1) -> "Hier"
        else -> "${date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.FRANCE)
            .replaceFirstChar { it.uppercase(Locale.ROOT) }} ${date.dayOfMonth}"
    }

    /**
     * Regroupe les sessions par jour de réveil, additionne durées et phases,
     * puis garde les `objectif` jours les plus récents où l'on a dormi.
     */
    fun nuits(
        sessions: List<SessionSommeil>,
        objectif: Int = 5,
    ): List<NuitSommeil> {
        val parJour = sessions.groupBy({ it.finJour }, { it })
        return parJour.map { (jour, blocs) ->
            val dormi = blocs.sumOf { it.dormiMin }
            val phases = blocs.mapNotNull { it.phases }.takeIf { it.isNotEmpty() }?.let {
                PhasesSommeil(
                    it.sumOf { p -> p.profondMin },
                    it.sumOf { p -> p.paradoxalMin },
                    it.sumOf { p -> p.legerMin },
                    it.sumOf { p -> p.eveilleMin },
                )
            }
            NuitSommeil(jour, dormi, phases)
        }
            .filter { it.dormiMin > 0 }
            .sortedByDescending { it.date }
            .take(objectif)
    }
}
