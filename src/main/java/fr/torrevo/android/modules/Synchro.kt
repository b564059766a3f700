/*
 * One synchronisation run of the Index Mia: the linked accounts (Microsoft, then Google, whose
 * branches add to the same sources), Facebook, GitHub, 1001rss, the smart home, the shared lists and
 * the phone's own sources are read one after another, each failure only named in erreurs and its
 * sources kept out of the rewrite (ratees). The collected lines then replace their sources in the
 * index (synchroRemplacer), and the payment mails go with the fresh index to ModulesVie.apresSynchro.
 * Runs never overlap; a run closer than intervalle to the last finished one does nothing.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.moteur.CoffreCles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Synchronisation des comptes et du téléphone dans l'Index Mia. */
object Synchro {
    private val verrou = Mutex()

    /** Le lieu d'un évènement, précédé de « · », ou rien. */
    fun lieu(lieu: String?): String = if (lieu.isNullOrBlank()) "" else " · ${lieu.trim()}"

    /**
     * Lance une synchronisation, sauf si la dernière date de moins de [intervalle] ms (0 : toujours).
     * Renvoie les noms des sources en échec.
     */
    suspend fun lancer(ctx: Context, intervalle: Long = 15 * 60_000L): List<String> = withContext(Dispatchers.IO) {
        val app = ctx.applicationContext
        verrou.withLock {
            val prefs = app.getSharedPreferences("synchro", Context.MODE_PRIVATE)
            if (System.currentTimeMillis() - prefs.getLong("derniere", 0L) < intervalle) {
                return@withContext emptyList()
            }
            val actifs = Modules(app).actifs()
            val index = IndexMia(app)
            val erreurs = mutableListOf<String>()
            val ratees = mutableSetOf<Source>()
            val lignes = LinkedHashMap<Source, List<Ligne>>()
            val paiements = mutableListOf<Ligne>()
            // Payment mails are only looked for when deadlines are followed.
            val cherchePaiements = ModuleMia.ECHEANCES in actifs
            try {
                val microsoft = CompteMicrosoft(app)
                if (relieMicrosoft(microsoft)) {
                    synchroMicrosoft(cherchePaiements, microsoft, erreurs, ratees, paiements, lignes)
                }
                val google = CompteGoogle(app)
                if (google.relie) {
                    val jeton = runCatching { (google.autoriser() as? CompteGoogle.Issue.Jeton)?.jeton }.getOrNull()
                    if (jeton == null) {
                        erreurs += "Google"
                        ratees += listOf(Source.MAIL, Source.TACHE, Source.AGENDA, Source.DRIVE, Source.CONTACT)
                    } else {
                        lancerGoogle(cherchePaiements, paiements, google, jeton, lignes, erreurs, ratees, ServicesGoogle(google))
                    }
                }
                if (ModuleMia.FACEBOOK in actifs) {
                    val facebook = CompteFacebook(app)
                    if (synchroRelie(facebook)) synchroFacebook(index, facebook, erreurs)
                }
                CoffreCles(app).jetonGitHub?.let { synchroGitHub(index, it, erreurs) }
                if (ModuleMia.RSS1001 in actifs && connecteRss(app)) {
                    runCatching {
                        val client = Rss1001Client(app)
                        val radars = client.radars().map {
                            IndexComptes.RadarAvecArticles(it, client.articlesRadar(it).articles)
                        }
                        lancerRss(index, lireFavorisRss(app), client.monFil().articles, radars)
                    }.onFailure { erreurs += "1001rss" }
                }
                if (ModuleMia.MAISON in actifs) synchroMaison(app, index, erreurs)
                if (ModuleMia.LISTES in actifs) synchroListes(app, erreurs)
                lancerTelephone(app, index, erreurs)
                synchroRemplacer(lignes, ratees, index)
                runCatching { apresSynchroVie(app, paiements) }
            } finally {
                index.close()
            }
            prefs.edit().putLong("derniere", System.currentTimeMillis())
                .putString("erreurs", erreurs.joinToString(", ")).apply()
            erreurs
        }
    }
}

/**
 * Une branche d'un compte : ses lignes s'ajoutent à celles que la source a déjà (un autre compte) ;
 * en cas d'échec, la source est écartée de la réécriture et [nom] rejoint les erreurs.
 */
internal suspend fun lancerSource(
    lignes: MutableMap<Source, List<Ligne>>,
    erreurs: MutableList<String>,
    ratees: MutableSet<Source>,
    nom: String,
    source: Source,
    lire: suspend () -> List<Ligne>,
) {
    runCatching { lire() }
        .onSuccess { lignes[source] = lignes[source].orEmpty() + it }
        .onFailure { erreurs += nom; ratees += source }
}
