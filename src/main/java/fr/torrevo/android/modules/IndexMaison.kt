/*
 * Selects home entities worth listing, ranks them and describes each as a Ligne. utile filters
 * them, priorite and then the lowercase name set the order, and the first n are kept. mot, the
 * zone map and the entity's own state then build the detail text.
 */
package fr.torrevo.android.modules

object IndexMaison {
    /**
     * A light with zone "Salon", detail "allumée" and niveau 80 gives "lumière · pièce Salon ·
     * allumée · 80 %". Absent parts are dropped, and quand is always 0L.
     */
    fun lignes(
        entites: List<EntiteMaison>,
        zones: Map<String, String> = emptyMap(),
        n: Int = 200,
    ): List<Ligne> = entites
        .filter { utile(it) }
        .sortedWith(compareBy<EntiteMaison> { priorite(it) }.thenBy { it.nom.lowercase() })
        .take(n)
        .map { e ->
            Ligne(
                Source.MAISON,
                e.nom,
                listOfNotNull(mot(e), zones[e.id]?.let { "pièce $it" }, e.detail.takeIf { it.isNotBlank() },
                    e.niveau?.let { "${it.toInt()} %" }).joinToString(" · "),
                0L,
            )
        }

    /**
     * Cameras, LANCER entities and entities whose detail is "indisponible" are always excluded.
     */
    fun utile(e: EntiteMaison): Boolean {
        if (e.genre == GenreMaison.LANCER || e.genre == GenreMaison.CAMERA) return false
        if (e.detail == "indisponible") return false
        // Only sensor and binary_sensor entities face the class and name filters. The name regex
        // matches anywhere in the lowercased name, so "Signal salon" is dropped.
        if (e.domaine == "sensor" || e.domaine == "binary_sensor") {
            if (e.classe in CLASSES_TECHNIQUES) return false
            if (NOMS_TECHNIQUES.containsMatchIn(e.nom.lowercase())) return false
        }
        return true
    }

    /**
     * Unknown sensor classes become "capteur", and any other unlisted domain is returned as is.
     */
    private fun mot(e: EntiteMaison) = when (e.domaine) {
        "light" -> "lumière"
        "switch" -> "prise interrupteur"
        "sensor" -> when (e.classe) {
            "temperature" -> "température"
            "humidity" -> "humidité"
            "co2" -> "CO2"
            "illuminance" -> "luminosité"
            "energy" -> "énergie"
            "power" -> "puissance"
            else -> "capteur"
        }
        "binary_sensor" -> when (e.classe) {
            "motion", "occupancy", "presence" -> "présence"
            "door", "garage_door", "window", "opening" -> "ouverture"
            "moisture" -> "fuite"
            "smoke", "carbon_monoxide", "gas" -> "sécurité"
            else -> "capteur"
        }
        "climate" -> "chauffage thermostat"
        "humidifier" -> "humidificateur"
        "cover" -> "volet"
        "lock" -> "serrure"
        "fan" -> "ventilateur"
        "alarm_control_panel" -> "alarme"
        "person" -> "personne"
        "vacuum" -> "aspirateur"
        "media_player" -> "lecteur"
        "weather" -> "météo"
        "input_boolean" -> "interrupteur virtuel"
        else -> e.domaine
    }

    /**
     * These are the sensor classes that utile treats as technical and hides.
     */
    private val CLASSES_TECHNIQUES = setOf(
        "battery", "battery_charging", "signal_strength", "timestamp", "date", "enum",
        "data_size", "data_rate", "voltage", "current", "frequency", "connectivity",
        "update", "duration", "apparent_power", "power_factor", "reactive_power", "ph", "monetary",
    )
    private val NOMS_TECHNIQUES = Regex(
        "linkquality|link quality|\\brssi\\b|\\blqi\\b|uptime|firmware|last seen|" +
            "dernier contact|adresse ip|ip address|ssid|\\bmac\\b|version|red[ée]marr|restart|batterie|battery|signal",
    )

    /** Rang de tri : les commandes d'abord, les capteurs ensuite. */
    private fun priorite(e: EntiteMaison) = when {
        // The first matching branch wins, so a BASCULE entity ranks 0 whatever its domain. A
        // temperature sensor ranks 3, and a pressure sensor ranks 6.
        e.genre == GenreMaison.BASCULE -> 0
        e.genre == GenreMaison.VOLET -> 1
        e.domaine in setOf("climate", "lock", "alarm_control_panel", "person") -> 2
        e.domaine == "sensor" && e.classe in setOf(
            "temperature", "humidity", "power", "energy", "illuminance", "co2") -> 3
        e.genre == GenreMaison.MEDIA -> 4
        e.domaine == "binary_sensor" -> 5
        e.domaine == "sensor" -> 6
        else -> 7
    }
}
