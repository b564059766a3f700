/*
 * Parcel carriers that ColisLogique recognises. mots are lower-case, accent-free words looked for
 * in the mail text (whole words, or anywhere for those longer than four letters); nom is the name
 * shown on the parcel card. AUTRE has no words, so it is never recognised, only used for parcels
 * whose carrier is unknown. urlSuivi gives the carrier's public tracking page for a number (none for
 * Amazon, whose tracking needs the account, nor for an unknown carrier).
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
    AUTRE("transporteur", emptyList());

    /** La page de suivi du colis [numero] chez ce transporteur ; null sans numéro ou sans page publique. */
    fun urlSuivi(numero: String): String? {
        if (numero.isBlank()) return null
        val n = java.net.URLEncoder.encode(numero.trim(), "UTF-8")
        return when (this) {
            COLISSIMO -> "https://www.laposte.fr/outils/suivre-vos-envois?code=$n"
            CHRONOPOST -> "https://www.chronopost.fr/tracking-no-cms/suivi-page?listeNumerosLT=$n"
            UPS -> "https://www.ups.com/track?tracknum=$n"
            DHL -> "https://www.dhl.com/fr-fr/home/tracking.html?tracking-id=$n"
            FEDEX -> "https://www.fedex.com/fedextrack/?trknbr=$n"
            DPD -> "https://trace.dpd.fr/fr/trace/$n"
            GLS -> "https://gls-group.com/FR/fr/suivi-colis?match=$n"
            MONDIAL_RELAY -> "https://www.mondialrelay.fr/suivi-de-colis/?NumeroExpedition=$n"
            AMAZON, AUTRE -> null
        }
    }
}
