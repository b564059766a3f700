/*
 * Carries out the routine steps that act on the phone itself, turning each one into a
 * ResultatEtape that pairs a success flag with a short French sentence. The alarm, the timer and
 * the music go through Reveil and ServiceNotifications, and "do not disturb" talks directly to
 * NotificationManager. Lights and scenes rebuild a Maison on each call, do their work on
 * Dispatchers.IO and catch any Throwable, so an error becomes a failed step instead of escaping
 * the routine. The companion lets a settings screen check and request the access that
 * nePasDeranger needs.
 */
package fr.torrevo.android.modules

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import fr.torrevo.android.moteur.CoffreCles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Les portes des routines qui agissent sur ce téléphone : réveil, minuteur, musique,
 * « ne pas déranger », météo, et lumières ou scènes par Home Assistant ([Maison]).
 */
class PortesTelephone(
    private val ctx: Context,
    private val coffre: CoffreCles,
) : PortesRoutine {

    // La maison est remontée à chaque appel ; null tant qu'elle n'est pas configurée.
    private fun maison(): Maison? {
        // Because no Maison is kept between steps, a change in configuration is picked up by the
        // very next step.
        val m = Maison(ctx, coffre)
        return if (m.configuree) m else null
    }

    override fun prochainReveil(): Long? = Reveil.prochaine(ctx)

    /**
     * Minutes are converted to seconds, so 5 becomes 300. Success is judged only by the prefix of
     * the sentence that lancerMinuteur returns, so any other wording counts as a failure.
     */
    override fun minuteur(minutes: Int): ResultatEtape {
        // Le composant renvoie une phrase ; on en tire le verdict.
        val ouvert = Reveil.lancerMinuteur(ctx, ActionReveil.Minuteur(minutes * 60, ""))
                .startsWith("Minuteur lancé")
        return ResultatEtape(
            ouvert,
            if (ouvert) "minuteur de $minutes min lancé" else "minuteur (pas d'horloge trouvée)",
        )
    }

    /**
     * When pause is true the music is paused, and otherwise it is resumed. With no known music,
     * the pause case succeeds with an empty message and the resume case fails.
     */
    override fun musique(pause: Boolean): ResultatEtape {
        // Sans musique connue, rien à mettre en pause ni à relancer.
        ServiceNotifications.musique.value
                ?: return if (pause) ResultatEtape(true, "") else ResultatEtape(false, "musique (rien à relancer)")
        if (pause) ServiceNotifications.pause() else ServiceNotifications.reprendre()
        return ResultatEtape(true, if (pause) "musique en pause" else "musique relancée")
    }

    override fun nePasDeranger(actif: Boolean): ResultatEtape {
        // getSystemService can return null, and in that case the step fails before any access
        // check.
        val nm = ctx.getSystemService(NotificationManager::class.java)
            ?: return ResultatEtape(false, "Ne pas déranger (indisponible)")
        // L'accès « ne pas déranger » s'accorde à la main dans un réglage système
        // (cf. [demanderAccesNePasDeranger]). Sans lui, on échoue net.
        if (!nm.isNotificationPolicyAccessGranted)
            return ResultatEtape(false, "Ne pas déranger (autorise Mia dans Réglages › Modules › Routines)")
        // Activating keeps only alarms, and deactivating restores ALL whatever filter was set
        // before.
        val filtre = if (actif) NotificationManager.INTERRUPTION_FILTER_ALARMS
                     else NotificationManager.INTERRUPTION_FILTER_ALL
        // runCatching turns any exception from setInterruptionFilter into a failed step.
        return runCatching { nm.setInterruptionFilter(filtre) }
            .fold(
                onSuccess = {
                    ResultatEtape(true, if (actif) "Ne pas déranger activé" else "Ne pas déranger coupé")
                },
                onFailure = { ResultatEtape(false, "Ne pas déranger (Android a refusé)") },
            )
    }

    override suspend fun lumieres(allumer: Boolean, piece: String): ResultatEtape {
        val m = maison() ?: return ResultatEtape(false, "lumières (Home Assistant n'est pas relié)")
        return withContext(Dispatchers.IO) {
            try {
                val ordre = if (allumer) CommandesMaison.Ordre.ALLUMER else CommandesMaison.Ordre.ETEINDRE
                // On fait passer la phrase par l'analyseur de [CommandesMaison].
                val verbe = if (allumer) "allume" else "éteins"
                // trim drops the trailing space when piece is blank, so allumer with "" gives
                // "allume toutes les lumières".
                val dicte = "$verbe toutes les lumières $piece".trim()
                // Only Plusieurs and Commande results yield entities, and every other analysis
                // means no light is targeted.
                val portee = when (val c = CommandesMaison.analyser(dicte, m.elementsRecents(), m.pieces())) {
                    is CommandesMaison.Resultat.Plusieurs -> c.entites
                    is CommandesMaison.Resultat.Commande -> listOf(c.entite)
                    else -> emptyList()
                }
                // For example, piece "Salon" gives " (salon)".
                val lieu = if (piece.isBlank()) "" else " (${piece.lowercase()})"
                if (portee.isEmpty()) {
                    return@withContext ResultatEtape(false, "lumières$lieu : aucune trouvée")
                }
                // Regroupées par service : sans service, toutes échouent ; sinon on garde celles
                // que renvoie appelerPlusieurs.
                val echecs = portee
                    .groupBy { CommandesMaison.service(it, ordre) }
                    .flatMap { (service, groupe) ->
                        if (service == null) return@flatMap groupe
                        val quis = groupe.map { it.id }
                        // appelerPlusieurs receives the ids of one group and returns those that
                        // failed, and the entities with those ids are counted as failures.
                        val echouees = m.appelerPlusieurs(service, quis)
                        groupe.filter { it.id in echouees }
                    }
                // For example, with 3 lights of which 1 fails, fait is 2 and the message reads "2
                // lumières allumées (salon), mais pas …".
                val fait = portee.size - echecs.size
                val etat = (if (allumer) "allumée" else "éteinte") + if (fait > 1) "s" else ""
                val nom = "lumière" + if (fait > 1) "s" else ""
                when {
                    // fait at 0 means that every targeted light failed.
                    fait == 0 -> ResultatEtape(false, "lumières$lieu : Home Assistant n'a pas répondu")
                    echecs.isEmpty() -> ResultatEtape(true, "$fait $nom $etat$lieu")
                    else -> ResultatEtape(
                        true,
                        "$fait $nom $etat$lieu, mais pas ${echecs.joinToString(", ") { it.nom }}",
                    )
                }
            } catch (e: Throwable) {
                // Maison.expliquer turns the exception into the text shown to the user.
                ResultatEtape(false, "lumières (${m.expliquer(e)})")
            }
        }
    }

    override suspend fun scene(nom: String): ResultatEtape {
        val m = maison()
            ?: return ResultatEtape(false, "« $nom » (Home Assistant n'est pas relié)")
        return withContext(Dispatchers.IO) {
            try {
                // An exact id or an equal normalised name is searched first over all targets, and
                // only then a partial match. In each pass the first item in elementsRecents order
                // wins.
                val proche = CommandesMaison.normaliser(nom)
                // Scènes et scripts.
                val cibles = m.elementsRecents().filter { it.domaine == "scene" || it.domaine == "script" }
                val cible = cibles.firstOrNull {
                    it.id == nom.trim() || CommandesMaison.normaliser(it.nom) == proche
                } ?: cibles.firstOrNull {
                    // À défaut, un nom qui contient ce qu'on a entendu.
                    proche.isNotEmpty() && CommandesMaison.normaliser(it.nom).contains(proche)
                }
                    ?: return@withContext ResultatEtape(false, "« $nom » : aucune scène ni aucun script de ce nom")
                // Maison.service returns null for a target that Mia cannot launch.
                val service = Maison.service(cible)
                    ?: return@withContext ResultatEtape(false, "« ${cible.nom} » ne se lance pas depuis Mia")
                // Any error from appeler is caught below and reported with the name as it was
                // heard.
                m.appeler(service, cible.id)
                ResultatEtape(true, "« ${cible.nom} » lancé")
            } catch (e: Throwable) {
                ResultatEtape(false, "« $nom » (${m.expliquer(e)})")
            }
        }
    }

    override suspend fun meteo(): ResultatEtape {
        // The permission is checked first, so a refused position gives a different message from a
        // failed read.
        if (!MeteoTel.autorise(ctx)) {
            return ResultatEtape(false, "météo (position non autorisée)")
        }
        val bilan = MeteoTel.lire(ctx)
            ?: return ResultatEtape(false, "météo (position ou réseau indisponible)")
        return ResultatEtape(true, "Météo : ${bilan.phrase(false)}")
    }

    companion object {
        fun accesNePasDeranger(context: Context): Boolean {
            // This is the same access test as in nePasDeranger, and it is false when there is no
            // NotificationManager.
            val nm = context.getSystemService(NotificationManager::class.java) ?: return false
            return nm.isNotificationPolicyAccessGranted
        }

        /** Ouvre le réglage où accorder l'accès « ne pas déranger » à Mia. */
        fun demanderAccesNePasDeranger(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen.
            // runCatching silently ignores a failure to open it.
            runCatching {
                context.startActivity(
                    Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }
    }
}
