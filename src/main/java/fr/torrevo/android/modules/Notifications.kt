/*
 * Turns phone notifications and the current track into short French text for speech and prompt
 * context. aResumer and contexteNotifications drop mails on request, reseaux selects notifications
 * by sending package through APPS_RESEAUX, and resumer groups and orders them into one spoken
 * sentence. coteReduit sizes thumbnails, while musiqueRetenue picks the track to show and
 * etatMusique describes its state using the default calendar.
 */
package fr.torrevo.android.modules

import kotlin.math.min

/**
 * Notifs à prononcer : toutes, sauf les mails si on vient de les lire.
 */
fun List<Notif>.aResumer(dejaLisMails: Boolean): List<Notif> = buildList {
    // A notification is dropped only when it is a mail and dejaLisMails is true; otherwise input
    // order is kept.
    this@aResumer.forEach { n -> if (!(dejaLisMails && n.mail)) add(n) }
}

/**
 * Contexte des notifications récentes (15 au plus), mails compris seulement si
 * [avecMails]. null = rien à rappeler.
 */
fun contexteNotifications(resume: List<Notif>, avecMails: Boolean): String? {
    // Filtering comes before take(15), so the 15 kept are the first matching ones in input order,
    // not necessarily the newest.
    val linge = buildList {
        resume.forEach { n -> if (avecMails || !n.mail) add(n) }
    }.take(15)
    if (linge.isEmpty()) return null
    // Each entry is app — title, plus the text cut to 120 characters when it is not blank, entries
    // joined by semicolons.
    return "Notifications récentes (lues sur le téléphone) : " +
        linge.joinToString(" ; ") {
            "${it.app} — ${it.titre}" + if (it.texte.isNotBlank()) " : ${it.texte.take(120)}" else ""
        } + "."
}

/** Dimensions de vignette (1,1 si illisibles) mises à l'échelle pour tenir dans
 *  [max] px. */
fun coteReduit(largeur: Int, hauteur: Int, max: Int = 256): Pair<Int, Int> {
    if (largeur <= 0 || hauteur <= 0) return 1 to 1
    // The ratio is capped at 1 so small images are never enlarged: 1024×512 with max 256 gives
    // 0.25 and 256×128, while 100×50 stays as is.
    val ratio = min(1f, max.toFloat() / maxOf(largeur, hauteur))
    // A very thin image would round a side to 0, e.g. 1000×2 gives 0.512, hence the floor of 1.
    return (largeur * ratio).toInt().coerceAtLeast(1) to
        (hauteur * ratio).toInt().coerceAtLeast(1)
}

/**
 * État du morceau affiché sous le titre : en lecture, en pause, ou quand il a été
 * écouté, par rapport à [maintenant].
 */
fun etatMusique(m: Morceau?, maintenant: Long = System.currentTimeMillis()): String {
    m ?: return ""
    // Order matters: a playing track wins, any track with a session counts as paused whatever its
    // quand, and only session-less tracks use the timestamp, with no date when quand is 0 or less.
    return when {
        m.enLecture -> "en lecture"
        !m.sansSession -> "en pause"
        m.quand <= 0L -> "dernière écoute"
        else -> {
            val d = java.util.Calendar.getInstance().apply { timeInMillis = m.quand }
            val j = java.util.Calendar.getInstance().apply { timeInMillis = maintenant }
            // Yesterday is maintenant moved back one calendar day, and days compare by year plus
            // day of year, so 31 December still reads as yesterday on 1 January.
            val veille = java.util.Calendar.getInstance().apply {
                timeInMillis = maintenant
                add(java.util.Calendar.DAY_OF_YEAR, -1)
            }
            fun jourEgal(a: java.util.Calendar, b: java.util.Calendar) =
                a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR) &&
                    a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR)
            when {
                // Same day shows the time with zero-padded minutes, e.g. 9:05 gives "écouté à 9 h
                // 05".
                jourEgal(d, j) -> "écouté à %d h %02d".format(
                    d.get(java.util.Calendar.HOUR_OF_DAY),
                    d.get(java.util.Calendar.MINUTE),
                )
                jourEgal(d, veille) -> "écouté hier"
                // Plus ancien : la date.
                else -> {
                    // Calendar months start at 0, hence the +1; no year is shown, so 3 March gives
                    // "écouté le 3/3".
                    val mois = d.get(java.util.Calendar.MONTH) + 1
                    "écouté le ${d.get(java.util.Calendar.DAY_OF_MONTH)}/$mois"
                }
            }
        }
    }
}

/**
 * Morceau à afficher : le retenu s'il y en a un ; sinon le morceau actuel, marqué
 * arrêté et sans session.
 */
fun musiqueRetenue(actuel: Morceau?, retenu: Morceau?): Morceau? =
    if (retenu != null) retenu
    else actuel?.copy(enLecture = false, sansSession = true)

/**
 * Notifs d'un réseau (noms de [APPS_RESEAUX] + raccourcis insta/snap), repérées par le
 * paquet. null = tous les réseaux.
 */
fun List<Notif>.reseaux(filtre: String? = null): List<Notif> {
    // Only the two aliases are rewritten; any other value is compared as is, so an unknown name
    // yields an empty list.
    val f = when (filtre) { "insta" -> "instagram"; "snap" -> "snapchat"; else -> filtre }
    // Packages absent from APPS_RESEAUX are always excluded, even with a null filter, because the
    // null lookup never equals true.
    return filter { n -> APPS_RESEAUX[n.paquet]?.let { it == f || f == null } == true }
}

/** Paquet → nom du réseau. */
val APPS_RESEAUX: Map<String, String> = mapOf(
    "com.instagram.android" to "instagram",
    "com.whatsapp" to "whatsapp",
    "com.whatsapp.w4b" to "whatsapp",
    "com.facebook.orca" to "messenger",
    "com.facebook.katana" to "facebook",
    "com.snapchat.android" to "snapchat",
    "com.zhiliaoapp.musically" to "tiktok",
    "com.ss.android.ugc.trill" to "tiktok",
    "com.twitter.android" to "x",
    "org.telegram.messenger" to "telegram",
    "org.thoughtcrime.securesms" to "signal",
    "com.linkedin.android" to "linkedin",
    "com.discord" to "discord",
    "com.bereal.ft" to "bereal",
)

/**
 * Résumé oral des notifications. Regroupe ce qui va ensemble — messages d'un même
 * contact (peu importe l'app de messagerie), ou même app + même titre pour le reste —
 * du groupe le plus récent au plus ancien. Au-delà de [max] groupes, les suivants sont
 * seulement comptés (« et N autres »).
 */
fun resumer(liste: List<Notif>, max: Int = 4): String {
    if (liste.isEmpty()) return "Rien de nouveau."
    // Groupe : pour un message, par EXPÉDITEUR (toutes apps confondues) ; pour le reste,
    // par app+titre. clé indépendante de l'app pour les messages → un contact sur deux
    // messageries se regroupe.
    val groupes = liste.groupBy { n -> if (n.message) "m:${n.titre}" else "a:${n.app}:${n.titre}" }
    // Groups are ordered by their newest quand, most recent first.
    val morceaux = groupes.values.sortedByDescending { g -> g.maxOf { it.quand } }.map { grp ->
        val n = grp.first()
        when {
            // Message dont on n'a pas retenu qui l'envoie : on nomme juste l'app (jamais
            // "un message de " suivi de rien).
            n.message && n.titre.isBlank() ->
                "${if (grp.size > 1) "${grp.size} messages" else "un message"} (${n.app})"
            n.message && grp.size > 1 -> "${grp.size} messages de ${n.titre}"
            n.message -> "un message de ${n.titre}"
            n.mail -> if (grp.size > 1) "${grp.size} mails de ${n.titre}" else "un mail de ${n.titre}"
            grp.size > 1 -> "${grp.size} × ${n.titre.ifBlank { n.app }} (${n.app})"
            else -> "${n.titre.ifBlank { n.texte.take(40) }} (${n.app})"
        }
    }
    val shown = morceaux.take(max)
    val reste = morceaux.size - shown.size
    val corps = when {
        // Past max, only commas are used and the rest is counted: six groups with max 4 give "A,
        // B, C, D et 2 autres"; otherwise the last two join with et, as in "A, B et C".
        reste > 0 -> shown.joinToString(", ") + " et $reste autre" + if (reste > 1) "s" else ""
        shown.size == 1 -> shown[0]
        else -> shown.dropLast(1).joinToString(", ") + " et " + shown.last()
    }
    // Premier caractère en majuscule.
    val bloc = if (corps.isEmpty()) corps
               else corps.replaceFirstChar { it.uppercase() }
    // A single message group thus becomes "Un message de Marie."
    return "$bloc."
}
