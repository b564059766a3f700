/*
 * Reads phone state on demand: battery level and details from the last battery broadcast, space on
 * the data partition, Wi-Fi and Bluetooth connection state, and each app's foreground time since
 * local midnight from UsageStats. Each function queries system services directly and keeps no
 * state, except the battery history, which is an encoded point list. That list is stored under key
 * "points" in the private preferences file "batterie_historique". It is read whole and rewritten
 * whole on each append. tempsEcran relies on the usage-access app-op checked by accesUsage, which
 * the settings openers let the user grant.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.provider.Settings
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.time.LocalDate
import java.time.ZoneId

/**
 * Lecture des infos d'usage du téléphone (cf. [DetailsLogique] pour les
 * libellés). Les statistiques d'usage passent par l'API Android dédiée
 * (UsageStats), ce qui demande une autorisation spéciale « accès aux
 * données d'usage ».
 */
object UsageTel {

    /** Niveau de batterie et état de charge. */
    data class Batterie(val niveau: Int, val charge: Boolean)

    /** Niveau de batterie actuel + s'il charge (null si non déterminé). */
    fun batterie(context: Context): Batterie? {
        /**
         * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
         * nothing and only returns its last value; null means no such broadcast is available.
         */
        val statut = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return null
        val niveau = statut.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val echelle = statut.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        /**
         * A missing level (-1) or a non-positive scale would give a meaningless percentage or a
         * division by zero, so null is returned instead.
         */
        if (niveau < 0 || echelle <= 0) return null
        /**
         * Only CHARGING and FULL count as charging; discharging, not charging, unknown or a
         * missing status (-1) all give false.
         */
        val charge = when (statut.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL -> true
            else -> false
        }
        /**
         * The integer percentage is truncated: level 37 on scale 50 gives 74, and level 1 on scale
         * 3 gives 33.
         */
        return Batterie(niveau * 100 / echelle, charge)
    }

    // --- Infos batterie étendues ------------------------------------------

    /** Infos batterie enrichies (températures, branchement, tension, santé…). */
    data class InfosBatterie(
        val niveau: Int,
        val charge: Boolean,
        val branchement: DetailsLogique.Branchement,
        val statut: String,
        val temperature: String?,
        val chaude: Boolean,
        val tension: String?,
        val sante: String,
        val tempsCharge: String?,
    )

    // --- Espace de stockage -------------------------------------------------

    /** Espace encore disponible / total de stockage (partition des données). */
    fun stockage(): Pair<Long, Long> {
        /**
         * availableBytes leaves out blocks reserved for the system, so it can be lower than the
         * filesystem's raw free space.
         */
        val stats = StatFs(Environment.getDataDirectory().path)
        return Pair(stats.availableBytes, stats.totalBytes)
    }

    // --- Réseau Wi-Fi -------------------------------------------------------

    /**
     * État du Wi-Fi : connecté ou non, + le nom du réseau si la localisation
     * est autorisée.
     */
    fun wifi(context: Context): Pair<Boolean, String?> {
        // A missing ConnectivityManager reads as not connected, with no name.
        val cm = context.getSystemService(ConnectivityManager::class.java)
            ?: return Pair(false, null)
        // Only the default active network is examined, so a Wi-Fi link that is not the default
        // network is reported as not connected.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return Pair(false, null)
        }
        // The network name is read only when fine location is granted; otherwise the name stays
        // null while connected still reports true.
        val ssid = if (accorde(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            @Suppress("DEPRECATION")
            runCatching {
                val info = context.applicationContext
                    .getSystemService(WifiManager::class.java).connectionInfo
                // The system wraps the SSID in double quotes, which are stripped here; blank names
                // and the "<unknown ssid>" placeholder become null.
                info?.ssid?.trim('"')?.takeIf { it.isNotBlank() && it != "<unknown ssid>" }
            }.getOrNull()
        } else {
            null
        }
        return Pair(true, ssid)
    }

    // --- Bluetooth connecté ---------------------------------------------------

    /**
     * Appareils Bluetooth actuellement connectés (casque, voiture, montre...).
     * null si la permission ou l'adaptateur est absent ; liste vide si le
     * Bluetooth est éteint.
     */
    suspend fun bluetooth(context: Context): List<String>? {
        // Null here means the state cannot be read, which keeps it distinct from an empty list
        // meaning no connected devices.
        if (!droitBluetooth(context)) return null
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return null
        if (!adapter.isEnabled) return emptyList()
        // Insertion-ordered set: a device seen under both A2DP and HEADSET appears once, in the
        // order first found, and devices sharing a name merge.
        val noms = linkedSetOf<String>() // audio (A2DP) + écouteurs sans fil (HEADSET)
        for (profil in listOf(BluetoothProfile.A2DP, BluetoothProfile.HEADSET)) {
            // The profiles are queried one after another, each waiting at most 2000 ms for the
            // proxy callback, so the whole call can take about 4 seconds. A timeout adds nothing.
            val liste = withTimeoutOrNull(2000) {
                suspendCancellableCoroutine<List<String>> { cont ->
                    val listener = object : BluetoothProfile.ServiceListener {
                        override fun onServiceConnected(type: Int, proxy: BluetoothProfile) {
                            // A device without a readable name is listed as "appareil", and any
                            // failure reading the list yields an empty list.
                            val appareils = runCatching {
                                @Suppress("MissingPermission")
                                proxy.connectedDevices.map { it.name ?: "appareil" }
                            }.getOrDefault(emptyList())
                            // The proxy is closed right after reading, so each call releases the
                            // profile connection it opened.
                            runCatching { adapter.closeProfileProxy(type, proxy) }
                            // The isActive check stops a late or repeated callback from resuming
                            // the continuation twice, which would throw.
                            if (cont.isActive) cont.resume(appareils)
                        }

                        override fun onServiceDisconnected(type: Int) {}
                    }
                    // When getProfileProxy returns false no callback will come, so the list
                    // resolves empty at once instead of waiting out the timeout.
                    if (!adapter.getProfileProxy(context, listener, profil)) {
                        if (!cont.isCompleted) cont.resume(emptyList())
                    }
                }
            } ?: emptyList()
            noms += liste
        }
        return noms.toList()
    }

    /** La permission Bluetooth est accordée. */
    fun droitBluetooth(context: Context): Boolean =
        accorde(context, Manifest.permission.BLUETOOTH_CONNECT)

    // --- Historique de charge (niveau batterie dans le temps) ---------------

    private fun prefsHistorique(context: Context) =
        context.applicationContext.getSharedPreferences("batterie_historique", Context.MODE_PRIVATE)

    /** Ajoute le niveau batterie courant à l'historique mémorisé. */
    fun enregistrerBatterie(context: Context, niveau: Int, maintenant: Long = System.currentTimeMillis()) {
        // The stored list is decoded, extended through DetailsLogique.ajouterPoint, re-encoded and
        // written back under the key historiqueBatterie reads; apply() persists asynchronously.
        val prefs = prefsHistorique(context)
        // A missing "points" entry reaches decoder as null.
        val points = DetailsLogique.decoder(prefs.getString("points", null))
        val a_jour = DetailsLogique.ajouterPoint(
            points,
            DetailsLogique.PointBatterie(maintenant, niveau),
        )
        prefs.edit().putString("points", DetailsLogique.encoder(a_jour)).apply()
    }

    /** L'historique de charge mémorisé. */
    fun historiqueBatterie(context: Context): List<DetailsLogique.PointBatterie> =
        DetailsLogique.decoder(prefsHistorique(context).getString("points", null))

    /** Infos batterie enrichies (ou null si le système ne renvoie rien). */
    fun infosBatterie(context: Context): InfosBatterie? {
        // The raw broadcast is kept for the fields batterie does not expose: plug source,
        // temperature, voltage, health and status code.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return null
        val base = batterie(context) ?: return null
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        val branchement = DetailsLogique.branchement(plugged)
        // The temperature is in tenths of a degree Celsius; Int.MIN_VALUE is the default when the
        // extra is absent.
        val tempDeci = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
        // computeChargeTimeRemaining gives milliseconds, or -1 when unknown; a missing service or
        // an exception also becomes -1.
        val tempsRestant = runCatching {
            context.getSystemService(BatteryManager::class.java)?.computeChargeTimeRemaining()
        }.getOrNull() ?: -1L
        return InfosBatterie(
            niveau = base.niveau,
            charge = base.charge,
            branchement = branchement,
            statut = DetailsLogique.libelleStatut(
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1),
                branchement,
            ),
            temperature = DetailsLogique.temperature(tempDeci),
            chaude = DetailsLogique.batterieChaude(tempDeci),
            tension = DetailsLogique.tension(
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
            ),
            sante = DetailsLogique.libelleSante(
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
            ),
            tempsCharge = DetailsLogique.tempsCharge(tempsRestant, base.charge),
        )
    }

    /** Ouvre directement la page « accès aux données d'usage » de l'app. */
    fun ouvrirReglagesDirect(context: Context) {
        // The app-specific page is tried first. If starting it throws, the general usage-access
        // list is opened instead, and a failure there is ignored.
        val ok = runCatching {
            context.startActivity(
                Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }.isSuccess
        if (!ok) runCatching {
            context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * La permission d'usage est-elle accordée ? Elle n'existe pas comme une
     * permission classique : c'est un « app-op » qu'on vérifie via AppOpsManager.
     */
    fun accesUsage(context: Context): Boolean {
        // A missing AppOpsManager counts as not granted.
        val appOps = context.getSystemService(AppOpsManager::class.java) ?: return false
        @Suppress("DEPRECATION")
        val mode = appOps.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            context.packageName,
        )
        // Only MODE_ALLOWED counts as granted, so MODE_DEFAULT, which defers to the normal
        // permission check, reads as not granted here.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Demande l'accès aux données d'usage pour que l'utilisateur l'autorise
     * (via [ParametresRestreints]).
     */
    fun ouvrirReglagesUsage(context: Context) {
        // The request goes through ParametresRestreints with AccesRestreint.USAGE rather than
        // opening settings here.
        ParametresRestreints.INSTANCE.demander(context, AccesRestreint.USAGE)
    }

    /** Temps passé sur chaque application depuis minuit, du plus long au plus court. */
    fun tempsEcran(context: Context): List<UsageAppli> {
        // Without usage access an empty list is returned and no query is made.
        if (!accesUsage(context)) return emptyList()
        // Start of today in the device's time zone, in epoch ms; at 15:20 the window covers the
        // last 15 h 20 min.
        val minuit = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // INTERVAL_DAILY buckets may start before midnight, and the same package can come back in
        // several buckets.
        val usm = context.getSystemService(UsageStatsManager::class.java)
        val stats = usm
            ?.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, minuit, System.currentTimeMillis())
            ?: emptyList()
        val depuisMinuit = premierPlan(usm, minuit, System.currentTimeMillis())
        val pm = context.packageManager
        return stats
            .filter {
                // This app's own entry, entries with zero foreground time and packages last used
                // before midnight are dropped.
                it.packageName != context.packageName &&
                    it.totalTimeInForeground > 0L &&
                    it.lastTimeUsed >= minuit
            }
            .map { it.packageName }
            .distinct()
            .map { paquet ->
                // Nom affiché de l'app, sinon le dernier segment du nom de paquet
                val nom = runCatching {
                    // The label lookup throws for a package that is not installed or not visible.
                    // The fallback is the text after the last dot, so "com.example.notes" gives
                    // "notes", or the whole name when there is no dot.
                    pm.getApplicationLabel(pm.getApplicationInfo(paquet, 0)).toString()
                }.getOrElse { paquet.substringAfterLast('.', paquet) }
                // The foreground ms come from the usage events since midnight, so time inside
                // a bucket that started before midnight is not counted.
                UsageAppli(nom, paquet, depuisMinuit[paquet] ?: 0L)
            }
            .filter { it.ms > 0L }
            .sortedByDescending { it.ms }
    }

    /** Foreground ms per package between debut and fin, from the usage events. */
    private fun premierPlan(usm: UsageStatsManager?, debut: Long, fin: Long): Map<String, Long> {
        val totaux = mutableMapOf<String, Long>()
        val ouverts = mutableMapOf<String, Long>()
        val evenements = usm?.queryEvents(debut, fin) ?: return totaux
        val e = UsageEvents.Event()
        while (evenements.getNextEvent(e)) {
            val paquet = e.packageName ?: continue
            when (e.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> ouverts.putIfAbsent(paquet, e.timeStamp)
                UsageEvents.Event.ACTIVITY_PAUSED -> {
                    val depuis = ouverts.remove(paquet) ?: if (paquet in totaux) continue else debut
                    totaux[paquet] = (totaux[paquet] ?: 0L) + (e.timeStamp - depuis)
                }
            }
        }
        ouverts.forEach { (paquet, depuis) -> totaux[paquet] = (totaux[paquet] ?: 0L) + (fin - depuis) }
        return totaux
    }

}
