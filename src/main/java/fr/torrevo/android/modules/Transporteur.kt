/*
 * Parcel carriers that ColisLogique recognises. mots are lower-case, accent-free words looked for
 * in the mail text (whole words, or anywhere for those longer than four letters); nom is the name
 * shown on the parcel card. AUTRE has no words, so it is never recognised, only used for parcels
 * whose carrier is unknown.
 */
package fr.torrevo.android.modules

enum class Transporteur(val nom: String, val mots: List<String>) {
    COLISSIMO("Colissimo", listOf("colissimo", "la poste", "laposte")),
    CHRONOPOST("Chronopost", listOf("chronopost")),
    UPS("UPS", listOf("ups")),
    DHL("DHL", listOf("dhl")),
    FEDEX("FedEx", listOf("fedex")),
    DPD("DPD", listOf("dpd")),
    GLS("GLS", listOf("gls")),
    MONDIAL_RELAY("Mondial Relay", listOf("mondial relay", "mondialrelay")),
    AMAZON("Amazon", listOf("amazon")),
    AUTRE("transporteur", emptyList()),
}
