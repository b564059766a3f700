/*
 * Reads the user's activity from Health Connect without writing anything: steps, distance, sleep
 * and heart rate for one day, a step total over several days, recent sleep sessions with their
 * stages, and a trend bundle. Every reading entry point first checks the SDK status through
 * disponible. When that status is not 3, it returns null or an empty value before building a
 * client with HealthClient.getOrCreate. Each query runs inside runCatching, so a failing query
 * leaves only its own value null, empty or zero and does not fail the whole call. accordee stores
 * its answer in private preferences, so autoriseCache can report it later without querying Health
 * Connect.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import unnamed.AggregateByDuration
import unnamed.AggregateByPeriod
import unnamed.AggregateMetric
import unnamed.AggregateRequest
import unnamed.AggregateResult
import unnamed.DistanceRecord
import unnamed.HealthClient
import unnamed.HeartRateRecord
import unnamed.HourlyBpm
import unnamed.ReadRecordsRequest
import unnamed.RecordTypeNames
import unnamed.SleepSessionRecord
import unnamed.StepsRecord
import unnamed.TimeRangeFilter
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId

/**
 * Lecture Health Connect pour le module Santé.
 *
 * Lecture seule et locale : les erreurs de lecture sont absorbées et
 * donnent une valeur nulle, vide ou à zéro selon la fonction.
 */
object Sante {

    /** Permissions de lecture : pas, distance, sommeil et fréquence cardiaque. */
    val PERMISSIONS: Set<String> = setOf(
        StepsRecord::class,
        DistanceRecord::class,
        SleepSessionRecord::class,
        HeartRateRecord::class,
    ).map { recordType ->
        val nom = RecordTypeNames.RECORD_TYPE_TO_NAME[recordType]
        // Runs once when the object is initialised: a record type missing from RECORD_TYPE_TO_NAME
        // throws here, so initialisation aborts and PERMISSIONS is not built from a partial set.
        require(nom != null) { "Given recordType is not valid : $recordType.simpleName" }
        "android.permission.health.READ_$nom"
    }.toSet()

    /**
     * Preference file and key holding the last result of accordee, read by autoriseCache and
     * written by memoriser.
     */
    private const val PREFS = "sante"
    private const val CLE_AUTORISE = "autorise"

    /**
     * Going through applicationContext means an Activity and a Service both reach the same private
     * file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Agrégat d'une journée. Chaque champ nul = donnée indisponible. */
    data class Jour(
        val pas: Long?,
        val metres: Double?,
        val sommeilMin: Long?,
        val bpmMoyen: Long?,
        val bpmMin: Long?,
        val bpmMax: Long?,
    )

    /** Statut du SDK Health Connect sur ce téléphone. */
    fun statut(context: Context): Int =
        HealthClient.getSdkStatus(context, HC_PACKAGE)

    /** Health Connect utilisable (statut 3) ? */
    fun disponible(context: Context): Boolean =
        statut(context) == 3

    /**
     * Explication à afficher quand Health Connect n'est pas utilisable.
     * Null = disponible, rien à dire.
     */
    fun explication(context: Context): String? = when (statut(context)) {
        3 -> null
        // Status 2 gets its own update message; every other value that is not 3 falls to the
        // generic unavailable message.
        2 ->
            "Health Connect doit être mis à jour (Play Store) avant que je lise ton activité."
        else -> "Health Connect n'est pas disponible sur ce téléphone : je ne peux pas lire ton activité."
    }

    /** Dernier résultat mémorisé de [accordee]. */
    fun autoriseCache(context: Context): Boolean =
        prefs(context).getBoolean(CLE_AUTORISE, false)

    /** Mémorise le retour de [accordee]. */
    fun memoriser(context: Context, autorise: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later autoriseCache call sees the new value immediately.
        prefs(context).edit().putBoolean(CLE_AUTORISE, autorise).apply()
    }

    /** Vrai s'il n'y a ni pas ni sommeil (valeurs nulles ou à zéro). */
    fun aucuneDonnee(pas: Long?, sommeilMin: Long?): Boolean =
        (pas ?: 0L) <= 0L && (sommeilMin ?: 0L) <= 0L

    /**
     * Vrai si au moins une des [PERMISSIONS] est accordée. Une erreur de
     * lecture compte pour « pas autorisé ». Le résultat est mémorisé
     * lorsque Health Connect est disponible.
     */
    suspend fun accordee(context: Context): Boolean {
        // Returns before memoriser, so the cached value stays unchanged while Health Connect is
        // unavailable.
        if (!disponible(context)) return false
        // One granted permission from the set is enough; a client or permission error makes the
        // block fail and yields false, which is then stored too.
        val accorde = runCatching {
            val client = HealthClient.getOrCreate(context)
            val accordees = client.permissionController.grantedPermissions()
            accordees.any { it in PERMISSIONS }
        }.getOrDefault(false)
        memoriser(context, accorde)
        return accorde
    }

    /**
     * Ouvre les réglages de Health Connect ; à défaut, la fiche de l'app
     * dans les réglages Android. Silencieux si rien ne s'ouvre.
     */
    fun ouvrirReglages(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; if no activity
        // handles the action, startActivity throws and the result is a failure.
        val healthConnect = runCatching {
            context.startActivity(
                Intent(HealthClient.SETTINGS_ACTION)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        if (healthConnect.isSuccess) return
        // Falls back to the app's own details page; any failure here is swallowed too, so neither
        // attempt lets an exception out of the method.
        runCatching {
            val settings = Uri.parse("package:${context.packageName}")
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Lit la journée en cours (ou la veille si [hier]). Null si Health
     * Connect est indisponible ; un agrégat en erreur laisse ses champs
     * à null.
     */
    suspend fun lire(context: Context, hier: Boolean = false): Jour? {
        // Shared by both queries below: the require rejects an empty or reversed window, and that
        // or any client error turns into null for the whole metric set.
        suspend fun agreger(
            client: HealthClient,
            metriques: Set<AggregateMetric<*>>,
            debut: Instant,
            fin: Instant,
        ): AggregateResult? = runCatching {
            require(debut.isBefore(fin)) { "end time needs be after start time" }
            client.aggregate(
                AggregateRequest(
                    metrics = metriques,
                    timeRangeFilter = TimeRangeFilter(debut, fin, null, null),
                    dataOriginFilter = emptySet(),
                ),
            )
        }.getOrNull()

        if (!disponible(context)) return null
        val client = HealthClient.getOrCreate(context)
        // Start of the current local day. With hier, it moves back 86,400 seconds and the end
        // becomes the original midnight: called at 15:00, it reads all of yesterday rather than
        // today from midnight to 15:00.
        var debut = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
        val fin = if (hier) {
            debut = debut.minusSeconds(86400L)
            debut.plusSeconds(86400L)
        } else {
            Instant.now()
        }

        // Steps, distance and the three heart-rate values share one request, so one failure nulls
        // all five fields together.
        val agregats = agreger(
            client,
            setOf(
                StepsRecord.COUNT_TOTAL,
                DistanceRecord.DISTANCE_TOTAL,
                HeartRateRecord.BPM_AVG,
                HeartRateRecord.BPM_MIN,
                HeartRateRecord.BPM_MAX,
            ),
            debut,
            fin,
        )

        // Nuit rattachée au jour : de 18 h la veille à midi.
        val sommeil = agreger(
            client,
            setOf(SleepSessionRecord.SLEEP_DURATION_TOTAL),
            debut.minusSeconds(21600L),
            debut.plusSeconds(43200L),
        )

        // A field is null when its request failed or when no value came back for that metric;
        // distance is converted to metres and sleep duration truncated to whole minutes.
        return Jour(
            pas = agregats?.get(StepsRecord.COUNT_TOTAL),
            metres = agregats?.get(DistanceRecord.DISTANCE_TOTAL)?.inMeters,
            sommeilMin = sommeil?.get(SleepSessionRecord.SLEEP_DURATION_TOTAL)?.toMinutes(),
            bpmMoyen = agregats?.get(HeartRateRecord.BPM_AVG),
            bpmMin = agregats?.get(HeartRateRecord.BPM_MIN),
            bpmMax = agregats?.get(HeartRateRecord.BPM_MAX),
        )
    }

    /**
     * Total des pas depuis le début du jour situé [daysAgo] - 1 jours en
     * arrière jusqu'à maintenant ([daysAgo] = 1 → aujourd'hui). Null si
     * Health Connect est indisponible ; 0 en cas d'erreur ou sans donnée.
     */
    suspend fun pasSur(context: Context, daysAgo: Int): Long? {
        if (!disponible(context)) return null
        // daysAgo = 1 starts at today's midnight and 7 at midnight six days back. 0 or less gives
        // a start after now, which the require turns into an exception and the method into 0.
        val debut = LocalDate.now().minusDays((daysAgo - 1).toLong())
            .atStartOfDay(ZoneId.systemDefault()).toInstant()
        // Unlike lire, a failure here reports 0 rather than null, so the result does not
        // distinguish an error from a day without steps.
        return runCatching {
            val client = HealthClient.getOrCreate(context)
            val fin = Instant.now()
            require(debut.isBefore(fin)) { "end time needs be after start time" }
            client.aggregate(
                AggregateRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter(debut, fin, null, null),
                    dataOriginFilter = emptySet(),
                ),
            )[StepsRecord.COUNT_TOTAL]
        }.getOrNull() ?: 0L
    }

    /**
     * Sessions de sommeil des 8 derniers jours, avec leur durée et leurs
     * phases. Vide si Health Connect est indisponible ou en erreur.
     */
    suspend fun sessionsSommeil(context: Context): List<DetailsLogique.SessionSommeil> {
        if (!disponible(context)) return emptyList()
        val zone = ZoneId.systemDefault()
        // The window runs from local midnight eight days ago to one hour past now.
        val debut = LocalDate.now().minusDays(8L)
            .atStartOfDay(zone).toInstant()
        val sessions = runCatching {
            val client = HealthClient.getOrCreate(context)
            val fin = Instant.now().plusSeconds(3600L)
            require(debut.isBefore(fin)) { "end time needs be after start time" }
            client.readRecords(
                ReadRecordsRequest(
                    recordType = SleepSessionRecord::class,
                    timeRangeFilter = TimeRangeFilter(debut, fin, null, null),
                ),
            ).records
        }.getOrDefault(emptyList())
        return sessions.map { session ->
            val dureeMin = Duration.between(session.startTime, session.endTime).toMinutes()
            var profond = 0L
            var rem = 0L
            var leger = 0L
            var eveil = 0L
            for (stage in session.stages) {
                // Each stage is truncated on its own, so a 90-second stage adds 1 minute and many
                // short stages can sum below the session length.
                val minutes = Duration.between(stage.startTime, stage.endTime).toMinutes()
                // Types 1, 3 et 7 : éveil ; types non listés : comptés en léger.
                when (stage.stage) {
                    1, 3, 7 -> eveil += minutes
                    5 -> profond += minutes
                    6 -> rem += minutes
                    else -> leger += minutes
                }
            }
            // phases stays null unless its totalMin is positive; the minutes then fall back to
            // dureeMin.
            val phases = PhasesSommeil(profond, rem, leger, eveil).takeIf { it.totalMin > 0L }
            // Each session is dated by the local day of its end time, so a night that ends after
            // midnight carries the morning's date.
            DetailsLogique.SessionSommeil(
                session.endTime.atZone(zone).toLocalDate(),
                phases?.dormiMin ?: dureeMin,
                phases,
            )
        }
    }

    /**
     * Tendance : pas par jour, fréquence cardiaque moyenne par heure
     * aujourd'hui et phases de la dernière nuit. Null si Health Connect
     * est indisponible ; chaque lecture en erreur donne une valeur vide.
     */
    suspend fun tendance(context: Context): TendanceSante? {
        if (!disponible(context)) return null
        val client = HealthClient.getOrCreate(context)
        val zone = ZoneId.systemDefault()
        val aujourdHui = LocalDate.now()
        // jours supplies both the first day queried for steps and the day list placed in the
        // result.
        val jours = SanteTendance.jours(aujourdHui)

        // Un seul agrégat par jour, en heure locale, du premier jour à maintenant.
        val pas = runCatching {
            // LocalDateTime bounds make the one-day slices follow local calendar days; an empty
            // jours list makes first() throw, which yields an empty map.
            val debut = jours.first().atStartOfDay()
            val fin = LocalDateTime.now()
            require(debut.isBefore(fin)) { "end time needs be after start time" }
            // Each bucket is keyed by its start date, and a bucket without a count maps to 0; days
            // with no bucket are absent from the map.
            client.aggregateByPeriod(
                AggregateByPeriod(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter(null, null, debut, fin),
                    timeRangeSlicer = Period.ofDays(1),
                ),
            ).associate { bucket ->
                bucket.startTime.toLocalDate() to (bucket.result[StepsRecord.COUNT_TOTAL] ?: 0L)
            }
        }.getOrDefault(emptyMap())

        // Local midnight today, used by both the heart-rate and the sleep windows.
        val debutJour = aujourdHui.atStartOfDay(zone).toInstant()

        // Fréquence cardiaque moyenne par tranche d'une heure, aujourd'hui.
        val bpmParHeure = runCatching {
            val fin = Instant.now()
            require(debutJour.isBefore(fin)) { "end time needs be after start time" }
            client.aggregateByDuration(
                AggregateByDuration(
                    metrics = setOf(HeartRateRecord.BPM_AVG),
                    timeRangeFilter = TimeRangeFilter(debutJour, fin, null, null),
                    timeRangeSlicer = Duration.ofHours(1L),
                ),
            ).mapNotNull { bucket ->
                bucket.result[HeartRateRecord.BPM_AVG]?.let {
                    // Each bucket is labelled with the hour of its end, so 08:00 to 09:00 becomes
                    // hour 9; buckets without an average are dropped by mapNotNull.
                    HourlyBpm(
                        heure = bucket.endTime.atZone(zone).hour,
                        bpm = it,
                    )
                }
            }
        }.getOrDefault(emptyList())

        // Phases de la dernière nuit : de 18 h la veille à midi.
        val sommeil = runCatching {
            // 21,600 s and 43,200 s are 6 h before and 12 h after debutJour. Stages from every
            // session returned in that window are pooled into a single set of counters.
            val debut = debutJour.minusSeconds(21600L)
            val fin = debutJour.plusSeconds(43200L)
            require(debut.isBefore(fin)) { "end time needs be after start time" }
            val stages = client.readRecords(
                ReadRecordsRequest(
                    recordType = SleepSessionRecord::class,
                    timeRangeFilter = TimeRangeFilter(debut, fin, null, null),
                ),
            ).records.flatMap { it.stages }
            var profond = 0L
            var rem = 0L
            var leger = 0L
            var eveil = 0L
            // Same stage grouping as sessionsSommeil, with truncation again applied per stage.
            for (stage in stages) {
                val minutes = Duration.between(stage.startTime, stage.endTime).toMinutes()
                // Types 1, 3 et 7 : éveil ; types non listés : comptés en léger.
                when (stage.stage) {
                    1, 3, 7 -> eveil += minutes
                    5 -> profond += minutes
                    6 -> rem += minutes
                    else -> leger += minutes
                }
            }
            // Null when totalMin is not positive, just as any read failure becomes null through
            // getOrNull.
            PhasesSommeil(profond, rem, leger, eveil).takeIf { it.totalMin > 0L }
        }.getOrNull()

        // The step map and hourly list go through SanteTendance helpers before being bundled with
        // the day list and the sleep phases.
        return TendanceSante(
            SanteTendance.remplirJours(pas, aujourdHui),
            jours,
            SanteTendance.bpmParHeure(bpmParHeure),
            sommeil,
        )
    }

    /**
     * Package passed to getSdkStatus by statut, which every availability check in this object
     * relies on.
     */
    private const val HC_PACKAGE = "com.google.android.apps.healthdata"
}
