/*
 * Builds proactive tips about rain, when to leave and low battery from a snapshot of weather,
 * upcoming calendar appointments and battery state. contexte gathers that snapshot first, reading
 * only the sources the enabled tip types need. evaluer then turns it into at most one candidate
 * per type. aEnvoyer picks the candidates to send, using a caller-supplied map from tip key to
 * last send time. Appointment distances come from a cached device geocoder and a coarse position.
 * Rounded positions are remembered so they can still be used for up to 12 hours.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.BatteryManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import fr.torrevo.android.modules.MeteoKt.cielDe
import java.util.Calendar
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** Conseils proactifs (pluie, départ, batterie) évalués localement à partir
 *  de la météo, des RDV de l'agenda et de l'état de la batterie. */
object Conseils {

    /**
     * Each check runs only when its type is allowed and yields at most one tip, so the list has
     * zero to three entries in rain, departure, battery order.
     */
    fun evaluer(ctx: ContexteConseils, autorises: Set<TypeConseil>): List<Conseil> =
        listOfNotNull(
            if (TypeConseil.PLUIE in autorises) pluie(ctx) else null,
            if (TypeConseil.DEPART in autorises) depart(ctx) else null,
            if (TypeConseil.BATTERIE in autorises) batterie(ctx) else null,
        )

    /** Sélection anti-spam finale : types non bridés, priorité
     *  départ > batterie > pluie, au plus 2 conseils. */
    fun aEnvoyer(
        candidats: List<Conseil>,
        envoyes: Map<String, Long>,
        maintenant: Long,
    ): List<Conseil> {
        // Sorting by position in this list puts DEPART before BATTERIE before PLUIE, and sortedBy
        // is stable for equal types.
        val ordre = listOf(TypeConseil.DEPART, TypeConseil.BATTERIE, TypeConseil.PLUIE)
        val retenus = mutableListOf<Conseil>()
        // A local copy that gains each tip as it is kept, so a tip kept earlier counts toward the
        // key delay and the 24 h quota of later candidates. Example: with 3 sends in the last 24
        // h, the first candidate passes (3 < 4) and the second sees 4 and is refused.
        var deja = envoyes
        for (c in candidats.sortedBy { ordre.indexOf(it.type) }) {
            if (retenus.size >= 2) break
            if (autoriser(c, deja, maintenant)) {
                retenus += c
                deja = deja + (c.cle to maintenant)
            }
        }
        return retenus
    }

    /** Anti-spam : délai minimal par clé selon le type ([intervalle]),
     *  et moins de 4 conseils envoyés sur les dernières 24 h. */
    fun autoriser(c: Conseil, envoyes: Map<String, Long>, maintenant: Long): Boolean {
        val dernier = envoyes[c.cle]
        if (dernier != null && maintenant - dernier < intervalle(c.type)) return false
        // The map holds one time per key, so repeated sends of the same key count once. Departure
        // keys include the start time, so each appointment counts separately.
        val duJour = envoyes.values.count { maintenant - it < 24L * 3_600_000L }
        return duJour < 4
    }

    /**
     * Minimum delay in milliseconds before the same key may be sent again.
     */
    fun intervalle(type: TypeConseil): Long = when (type) {
        TypeConseil.PLUIE -> 6L * 3_600_000L
        TypeConseil.DEPART -> 12L * 3_600_000L
        TypeConseil.BATTERIE -> 4L * 3_600_000L
    }

    // ---------- pluie ----------

    fun pluie(ctx: ContexteConseils): Conseil? {
        val m = ctx.meteo ?: return null
        if (m.code.pluvieux()) return Conseil(
            TypeConseil.PLUIE, "PLUIE", "Parapluie",
            "Il pleut en ce moment : prends un parapluie.")
        val cal = Calendar.getInstance().apply { timeInMillis = ctx.maintenant }
        // Hour of day of maintenant in the device's default time zone, compared with the hour of
        // each forecast entry.
        val actuelle = cal.get(Calendar.HOUR_OF_DAY)
        // Hours ahead are taken modulo 24. At 22 h, a forecast for 1 h gives (1 - 22 + 24) % 24 =
        // 3, which is within 1..6. The current hour gives 0 and is left out. The nearest rainy
        // hour wins.
        val bientot = m.heures
            .filter { it.code.pluvieux() }
            .map { it to ((it.heure - actuelle + 24) % 24) }
            .filter { (_, dans) -> dans in 1..6 }
            .minByOrNull { (_, dans) -> dans }
            ?.first
            ?: return null
        return Conseil(TypeConseil.PLUIE, "PLUIE", "Parapluie",
            "Pluie annoncée vers ${bientot.heure} h : pense au parapluie.")
    }

    private fun Int.pluvieux(): Boolean =
        cielDe(this).let { it == CielMeteo.PLUIE || it == CielMeteo.AVERSES || it == CielMeteo.ORAGE }

    // ---------- heure de départ ----------

    fun depart(ctx: ContexteConseils): Conseil? {
        // prochain RDV à venir avec lieu connu
        val rdv = ctx.rdv
            .filter { it.lieu.isNotBlank() && it.debut > ctx.maintenant }
            .minByOrNull { it.debut } ?: return null
        // When the distance is unknown the trip is taken as 30 minutes, and 10 minutes of margin
        // are always added.
        val trajet = trajet(rdv)
        // Example: appointment at 10:00 with 4 km → 10 min trip, so leave at 9:40. At 9:25 this
        // gives 15 min, so "Pars dans 15 min".
        val partirA = rdv.debut - ((trajet ?: 30) + 10) * 60_000L
        val minutes = (partirA - ctx.maintenant) / 60_000L
        // No tip more than 20 minutes before the departure time. Integer division truncates, and a
        // negative or zero value means departure is already due.
        if (minutes > 20) return null
        val quand = if (minutes <= 0) "Pars maintenant" else "Pars dans $minutes min"
        val duree = if (trajet != null) "environ $trajet min de trajet" else "trajet à prévoir"
        return Conseil(
            TypeConseil.DEPART, "DEPART|${rdv.debut}", "Heure de départ",
            "$quand pour « ${rdv.titre.take(40)} » à ${rdv.lieu.take(40)} ($duree)."
        )
    }

    // ---------- batterie ----------

    fun batterie(ctx: ContexteConseils): Conseil? {
        // No battery reading means no tip. A reading of 30 % or less while not charging is needed
        // to go on.
        val pct = ctx.batterie ?: return null
        if (ctx.enCharge || pct > 30) return null
        // Only appointments starting within the next 4 hours whose estimated trip is known and at
        // least 30 minutes are kept. The earliest one is reported. A 30-minute drive needs route ×
        // 2 to round to 30 or more, which means a distance of about 11.35 km or more.
        val rdv = ctx.rdv
            .filter { it.debut > ctx.maintenant && it.debut - ctx.maintenant <= 4L * 3_600_000L }
            .mapNotNull { r -> trajet(r)?.takeIf { it >= 30 }?.let { r to it } }
            .minByOrNull { (r, _) -> r.debut } ?: return null
        val (r, t) = rdv
        return Conseil(
            TypeConseil.BATTERIE, "BATTERIE", "Batterie faible",
            "Batterie à $pct % et environ $t min de trajet pour « ${r.titre.take(40)} » : pense à recharger avant de partir."
        )
    }

    // ---------- trajet estimé ----------

    /** Durée de trajet estimée à partir de la distance du RDV ; null si
     *  la distance est inconnue. */
    private fun trajet(r: RdvAvecLieu): Int? =
        r.distanceKm?.let { dureeTrajetMin(it.toDouble()) }

    /** Durée de trajet estimée en minutes à partir d'une distance : +30 %
     *  de détour (vol d'oiseau) puis ≈5 km/h en marche (≤1,5 km, 3 min
     *  au moins) ou ≈30 km/h en voiture (au-delà, 5 min au moins). */
    fun dureeTrajetMin(distanceKm: Double): Int {
        // Examples: 1 km → 1.3 km route → 15.6 → 16 min on foot. 0.1 km → 2 min, raised to 3. 1.2
        // km → 1.56 km route → 3 min by car, raised to 5.
        val route = distanceKm * 1.3
        return if (route <= 1.5) (route / 5.0 * 60).roundToInt().coerceAtLeast(3)
        else (route / 30.0 * 60).roundToInt().coerceAtLeast(5)
    }

    // ---------- collecte du contexte (effets) ----------

    /**
     * Rassemble météo (seulement si le réglage pluie est actif, avec repli
     * sur le cache), RDV à lieu et batterie selon les réglages autorisés.
     */
    suspend fun contexte(
        context: Context,
        autorises: Set<TypeConseil>,
        maintenant: Long = System.currentTimeMillis(),
    ): ContexteConseils {
        // If lire throws or returns null, the cached weather from enCache is used instead.
        val meteo = if (TypeConseil.PLUIE in autorises) {
            runCatching { MeteoTel.lire(context) }.getOrNull() ?: MeteoTel.enCache()
        } else null
        val rdv = if (TypeConseil.DEPART in autorises || TypeConseil.BATTERIE in autorises)
            rendezVousAvecLieu(context, maintenant) else emptyList()
        val batt = if (TypeConseil.BATTERIE in autorises) niveauBatterie(context) else null
        // Without a battery reading, enCharge defaults to false. batterie still returns null
        // because the percentage is null.
        return ContexteConseils(maintenant, meteo, rdv, batt?.first, batt?.second ?: false)
    }

    /** (pourcentage, en charge) ; null si indisponible. */
    fun niveauBatterie(context: Context): Pair<Int, Boolean>? {
        // Registering a null receiver for this sticky broadcast only returns the last battery
        // intent and registers nothing.
        val i = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return null
        val level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return null
        val status = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val enCharge = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL
        // Integer percentage. For example, level 7 on scale 8 gives 87.
        return (level * 100 / scale) to enCharge
    }

    // ---------- RDV à lieu + géoloc opportuniste (agenda) ----------

    /**
     * Prochains RDV (sur [heures] h, 10 au plus) portant un lieu, avec la
     * distance au lieu si la position est connue. Vide sans permission
     * d'accès à l'agenda ou en cas d'erreur.
     */
    fun rendezVousAvecLieu(context: Context, maintenant: Long, heures: Int = 6): List<RdvAvecLieu> {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
        ) return emptyList()
        // The Instances URI takes the window start and end in milliseconds as path segments.
        // Instances overlapping the window can start before maintenant, and depart and batterie
        // filter those out.
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
            .appendPath(maintenant.toString())
            .appendPath((maintenant + heures * 3_600_000L).toString())
            .build()
        val projection = arrayOf(
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.EVENT_LOCATION,
        )
        // The position is read once per call. Geocoding is skipped entirely when no position is
        // known, since the distance could not be computed anyway.
        val pos = position(context)
        return runCatching {
            context.contentResolver.query(
                uri, projection, null, null, "${CalendarContract.Instances.BEGIN} ASC"
            )?.use { c ->
                buildList {
                    // Column indices follow the projection order: 0 title, 1 begin, 2 all-day, 3
                    // location. The limit of 10 counts only appointments that were kept.
                    while (c.moveToNext() && size < 10) {
                        val lieu = c.getString(3)?.trim().orEmpty()
                        if (lieu.isEmpty() || c.getInt(2) == 1) continue // ignore les RDV sans lieu ou d'une journée entière
                        val coord = if (pos != null) coordonnees(context, lieu) else null
                        add(
                            RdvAvecLieu(
                                c.getString(0).orEmpty().ifBlank { "(sans titre)" },
                                c.getLong(1),
                                lieu,
                                if (pos != null && coord != null)
                                    distanceKm(pos.first, pos.second, coord.first, coord.second) else null,
                            )
                        )
                    }
                }
            } ?: emptyList()
        }.getOrDefault(emptyList())
    }

    /** Position connue = dernier fix système (arrondi à 0,01° et mémorisé),
     *  sinon celle mémorisée si elle date de moins de 12 h. Null si aucune
     *  → trajets omis, jamais inventés. */
    private fun position(context: Context): Pair<Double, Double>? {
        // The memo returned by positionConnue is a triple whose third value is the timestamp of
        // the fix.
        val prefs = ProactifPrefs(context)
        val fresche = 12L * 3_600_000L
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            val lm = context.getSystemService(LocationManager::class.java)
            val loc = listOf(
                LocationManager.FUSED_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER,
            ).mapNotNull { runCatching { lm?.getLastKnownLocation(it) }.getOrNull() }
                .maxByOrNull { it.time }
            // The most recent fix among the providers is used, compared by fix time. If permission
            // is granted but there is no fix, the remembered position is used instead.
            if (loc != null) {
                // Rounding to two decimals, for example 48.8566 → 48.86, moves the point by at
                // most about 0.56 km of latitude.
                val lat = Math.round(loc.latitude * 100).toDouble() / 100
                val lon = Math.round(loc.longitude * 100).toDouble() / 100
                prefs.noterPosition(lat, lon, loc.time)
                return lat to lon
            }
        }
        val memo = prefs.positionConnue()
        // Freshness is measured against the wall clock, not against the maintenant of contexte,
        // and uses the time of the fix as recorded.
        return memo?.takeIf { System.currentTimeMillis() - it.third < fresche }
            ?.let { it.first to it.second }
    }

    /** Met la position en mémoire. Best-effort, n'interrompt jamais le reste. */
    fun memoriserPosition(context: Context) {
        // The result is discarded. What matters is the noterPosition side effect inside position.
        runCatching { position(context) }
    }

    /** Coordonnées d'un lieu (géocodeur de l'appareil, en cache). */
    private val lieux = HashMap<String, Pair<Double, Double>?>()
    /**
     * The cache is keyed by the trimmed location text and lasts as long as the object. Kotlin's
     * getOrPut treats a stored null as missing, so places that failed or were not found are
     * geocoded again on every call. The geocoder call runs inside the lock, so concurrent lookups
     * wait for each other.
     */
    private fun coordonnees(context: Context, lieu: String): Pair<Double, Double>? =
        synchronized(lieux) {
            lieux.getOrPut(lieu) {
                runCatching {
                    if (!Geocoder.isPresent()) null
                    else Geocoder(context, Locale.FRANCE).getFromLocationName(lieu, 1)
                        ?.firstOrNull()?.let { it.latitude to it.longitude }
                }.getOrNull()
            }
        }

    /** Distance en km entre deux points (haversine). */
    fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Mean Earth radius in km. As a scale check, 0.01° of latitude comes out at about 1.11 km.
        val r = 6371.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) *
            cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * r * atan2(sqrt(a), sqrt(1 - a))
    }
}
