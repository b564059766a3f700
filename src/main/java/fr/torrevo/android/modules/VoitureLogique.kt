/*
 * What the car mode says. aLire gives the phrase for one notification, or null when it must stay
 * silent: not a message, already read, posted before the car mode started or more than ten
 * minutes ago, or empty. phraseRendezVous announces the next appointment, and urlNavigation turns
 * its place into a driving-directions link, or null when the place is not an address (empty, or a
 * video-call link).
 */
package fr.torrevo.android.modules

import java.net.URLEncoder

object VoitureLogique {

    /** Au-delà, un message est trop ancien pour être lu en conduisant. */
    private const val FRAICHEUR_MS = 10 * 60_000L

    fun aLire(n: Notif, lus: Set<String>, maintenant: Long, depuis: Long): String? {
        if (!n.message || n.cle in lus) return null
        if (n.quand < depuis || n.quand < maintenant - FRAICHEUR_MS) return null
        val texte = n.texte.trim()
        if (texte.isEmpty()) return null
        val qui = n.titre.trim().ifEmpty { n.app }
        return "Message de $qui sur ${n.app} : $texte"
    }

    fun phraseRendezVous(titre: String?, quand: String?, lieu: String?): String {
        if (titre == null || quand == null) return "Pas de rendez-vous dans les prochaines 24 heures."
        val ou = lieu?.trim()?.takeIf { it.isNotEmpty() }?.let { ", à $it" }.orEmpty()
        return "Prochain rendez-vous : $titre, $quand$ou."
    }

    fun urlNavigation(lieu: String): String? {
        val adresse = lieu.trim()
        if (adresse.isEmpty() || adresse.contains("://") || adresse.startsWith("www.")) return null
        return "https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=" +
            URLEncoder.encode(adresse, "UTF-8")
    }
}
