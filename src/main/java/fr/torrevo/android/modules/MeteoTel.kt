/*
 * Fetches the current weather for the device's location and turns it into a `Meteo` value. `lire`
 * checks a 15-minute in-memory cache, then the location permission, then finds a position with
 * `position`. It calls Open-Meteo on the IO dispatcher and parses the JSON with `analyser`, naming
 * the town through `ville`. `ciel`, `analyser` and `graphe` are pure functions that turn codes and
 * JSON into labels, data and a chart. They can be called without a device.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Météo du lieu courant : la position est lue localement (`LocationManager`,
 * permission ACCESS_COARSE_LOCATION), puis l'API publique Open-Meteo est
 * interrogée (aucune clé requise). La donnée est mémoïsée 15 min. Tout est
 * `suspend` et null-safe : sans permission, sans position ou sans réseau,
 * le résultat est null.
 */
object MeteoTel {
    /**
     * One shared client for every call, so a stalled network gives up after about 8 s to connect
     * or 10 s to read.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Volatile so that a `Meteo` written after a load on the IO dispatcher is seen by callers on
     * other threads.
     */
    @Volatile
    private var cache: Meteo? = null

    /** Dernière météo connue ; null si jamais chargée. */
    fun enCache(): Meteo? = cache

    fun autorise(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Charge la météo du lieu courant. Mémoïsée sauf [forcer]. Null si pas de
     * fix position ou pas de réseau.
     */
    suspend fun lire(
        context: Context,
        forcer: Boolean = false,
    ): Meteo? {
        // A cached value is reused only if it is younger than 900,000 ms. For example, one loaded
        // 10 minutes ago is returned, while one from 16 minutes ago triggers a reload. `forcer`
        // always skips the cache.
        val frais = cache?.takeIf { !forcer && System.currentTimeMillis() - it.quand < 15 * 60 * 1000L }
        if (frais != null) return frais
        if (!autorise(context)) return null
        val loc = position(context) ?: return null
        val meteo =
            withContext(Dispatchers.IO) {
                runCatching {
                    // Two decimals with `Locale.US` keep a dot separator whatever the device
                    // locale. For example, 48.8566 becomes "48.86".
                    val lat = "%.2f".format(Locale.US, loc.latitude)
                    val lon = "%.2f".format(Locale.US, loc.longitude)
                    val url =
                        "https://api.open-meteo.com/v1/forecast?latitude=$lat&longitude=$lon" +
                            "&timezone=auto&forecast_days=5" +
                            "&current=temperature_2m,apparent_temperature,weather_code,wind_speed_10m,precipitation" +
                            "&hourly=temperature_2m,weather_code" +
                            "&daily=weather_code,temperature_2m_max,temperature_2m_min,precipitation_probability_max"
                    val req = Request.Builder().url(url).build()
                    val json =
                        http.newCall(req).execute().use { resp ->
                            if (!resp.isSuccessful) error("Open-Meteo répond ${resp.code}")
                            JSONObject(resp.body!!.string())
                        }
                    // Geocoding runs here, on the IO dispatcher, because `getFromLocation` blocks.
                    analyser(json, ville(context, loc))
                }.getOrNull()
            }
        // Only a successful load replaces the cache. A failed load returns null but leaves the
        // older entry readable through `enCache`.
        if (meteo != null) cache = meteo
        return meteo
    }

    /** Position la plus fraîche : dernier fix connu d'abord, fix frais sinon. */
    internal suspend fun position(context: Context): Location? {
        val lm = context.getSystemService(LocationManager::class.java) ?: return null
        // Only enabled providers are kept, but the passive provider is always added at the end. A
        // lookup that throws counts as disabled.
        val fournisseurs =
            listOf(
                LocationManager.FUSED_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.GPS_PROVIDER,
            ).filter { runCatching { lm.isProviderEnabled(it) }.getOrDefault(false) } +
                LocationManager.PASSIVE_PROVIDER
        // Takes the newest last-known fix across all providers, judged by `Location.time`.
        val dernier =
            fournisseurs
                .mapNotNull { p -> runCatching { lm.getLastKnownLocation(p) }.getOrNull() }
                .maxByOrNull { it.time }
        // A fix younger than 30 minutes (1,800,000 ms) is used without asking for a new one.
        if (dernier != null && System.currentTimeMillis() - dernier.time < 30 * 60 * 1000L) {
            return dernier
        }
        // `dropLast(1)` drops the passive provider, which cannot produce a fresh fix. Each
        // remaining provider gets up to 6 s, in order. The first non-null fix wins.
        for (f in fournisseurs.dropLast(1)) {
            withTimeoutOrNull(6_000L) {
                suspendCancellableCoroutine<Location?> { cont ->
                    val signal = CancellationSignal()
                    // When the timeout cancels the coroutine, the platform location request is
                    // cancelled as well.
                    cont.invokeOnCancellation { signal.cancel() }
                    runCatching {
                        // The callback may deliver null. It resumes only while the continuation is
                        // still active, so a late answer after the timeout is ignored.
                        lm.getCurrentLocation(
                            f,
                            signal,
                            context.mainExecutor,
                        ) { loc -> if (cont.isActive) cont.resume(loc) }
                    }.onFailure { if (cont.isActive) cont.resume(null) }
                }
            }?.let { return it }
        }
        // If every fresh request fails or times out, the older last-known fix, possibly null, is
        // still returned.
        return dernier
    }

    /** Géocodage inverse pour nommer la ville (optionnel, jamais fatal). */
    @Suppress("DEPRECATION")
    private fun ville(
        context: Context,
        loc: Location,
    ): String =
        runCatching {
            // Devices without a geocoder backend get an empty town name instead of an exception.
            if (!Geocoder.isPresent()) return@runCatching ""
            // Uses the first address's locality, falling back to its sub-admin area. Any error
            // gives "".
            Geocoder(context, Locale.FRANCE)
                .getFromLocation(loc.latitude, loc.longitude, 1)
                ?.firstOrNull()
                ?.let { it.locality ?: it.subAdminArea }
                ?: ""
        }.getOrDefault("")

    // --- Traitement pur (testable sans android.*) ---------------------------

    /** Code WMO → libellé français (WW). */
    fun ciel(code: Int): String =
        when (code) {
            // Several codes share one label. Any unlisted code, including the -1 that `analyser`
            // uses for a missing hourly code, maps to "temps variable".
            0 -> "ciel dégagé"

            1 -> "plutôt dégagé"

            2 -> "partiellement nuageux"

            3 -> "couvert"

            45, 48 -> "brouillard"

            51, 53, 55 -> "bruine"

            56, 57 -> "bruine"

            61, 63 -> "pluie"

            65 -> "forte pluie"

            66, 67 -> "pluie verglaçante"

            71, 73, 75, 77 -> "neige"

            80, 81 -> "averses"

            82 -> "fortes averses"

            85, 86 -> "averses de neige"

            95 -> "orages"

            96, 99 -> "orages avec grêle"

            else -> "temps variable"
        }

    /**
     * `current`, `daily` and their `time` arrays are required, and the `get` calls throw without
     * them. `lire` catches this. `quand` defaults to now and stamps the result for the cache age
     * check.
     */
    fun analyser(
        j: JSONObject,
        ville: String,
        quand: Long = System.currentTimeMillis(),
    ): Meteo {
        val courant = j.getJSONObject("current")
        val daily = j.getJSONObject("daily")
        // The daily `time` array sets the number of days. A missing precipitation array gives 0
        // for every day.
        val dates = daily.getJSONArray("time")
        val jours =
            (0 until dates.length()).map { k ->
                JourMeteo(
                    dates.getString(k),
                    daily.getJSONArray("weather_code").optInt(k),
                    daily.getJSONArray("temperature_2m_min").optDouble(k).roundToInt(),
                    daily.getJSONArray("temperature_2m_max").optDouble(k).roundToInt(),
                    daily.optJSONArray("precipitation_probability_max")?.optInt(k) ?: 0,
                )
            }
        // Quatre points espacés de 3 h, à partir de la première heure
        // postérieure à l'heure courante.
        val heures =
            j.optJSONObject("hourly")?.let { h ->
                val temps = h.getJSONArray("time")
                val degres = h.getJSONArray("temperature_2m")
                val codes = h.optJSONArray("weather_code")
                // The first 13 characters hold the date and the hour. Comparing these strings
                // therefore orders hours correctly while ignoring minutes.
                val maintenant = courant.optString("time").take(13)
                val prochain = (0 until temps.length()).firstOrNull { temps.getString(it).take(13) > maintenant }
                if (prochain == null) {
                    emptyList()
                } else {
                    (0 until 4).map { k -> prochain + k * 3 }
                        .filter { it < temps.length() }
                        .map { k ->
                            HeureMeteo(
                                temps.getString(k).substring(11, 13).toInt(),
                                degres.optDouble(k).roundToInt(),
                                codes?.optInt(k, -1) ?: -1,
                            )
                        }
                }
            } ?: emptyList()
        // Wind and precipitation default to 0 when absent from `current`.
        return Meteo(
            ville,
            courant.optDouble("temperature_2m").roundToInt(),
            courant.optDouble("apparent_temperature").roundToInt(),
            courant.optInt("weather_code"),
            jours,
            quand,
            heures,
            courant.optDouble("wind_speed_10m", 0.0).roundToInt(),
            courant.optDouble("precipitation", 0.0),
        )
    }

    /** Graphique des températures max sur 7 jours au plus ; vide sous 3 jours. */
    fun graphe(m: Meteo): List<ElementRiche> {
        // `lire` asks for 5 forecast days, so its results chart 5 points. Fewer than 3 days yield
        // no chart.
        val jours = m.jours.take(7)
        if (jours.size < 3) return emptyList()
        val libelles =
            jours.map { j ->
                runCatching {
                    // Short French weekday with its trailing dot removed. If the date cannot be
                    // parsed, the label falls back to the date's last five characters.
                    LocalDate.parse(j.date).dayOfWeek
                        .getDisplayName(TextStyle.SHORT, Locale.FRANCE)
                        .trimEnd('.')
                }.getOrDefault(j.date.takeLast(5))
            }
        // One line chart pairs each day label with that day's rounded maximum.
        return listOf(
            ElementRiche.Graphique(
                "Températures maximales",
                libelles.zip(jours.map { it.max.toDouble() }),
                "°",
                GenreGraphique.COURBE,
            ),
        )
    }
}
