package fr.torrevo.android.modules

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Répond aux demandes sur le téléphone en lisant directement ses données :
 * santé ([Sante], via Health Connect), usage ([UsageTel]), fichiers
 * ([FichiersRecents]) et modules, sans modèle.
 */
object ReponsesTel {

    /** Exécute la demande et rend la réponse. Jamais de panique remontée. */
    suspend fun repondre(ctx: Context, d: DemandeTel): ReponseTel =
        withContext(Dispatchers.IO) {
            // Any exception thrown while computing the answer becomes this fixed apology with the
            // MODE source, so callers never receive an exception from repondre, only a ReponseTel.
            runCatching { calculer(ctx, d) }.getOrElse {
                ReponseTel("Je n'ai pas pu lire ça sur le téléphone.", MODE)
            }
        }

    /**
     * There is no else branch, so the compiler accepts this when only if every DemandeTel subtype
     * is covered; a new subtype needs its own branch here. Each branch builds a ReponseTel from a
     * text, a source label and, in some branches, rich elements.
     */
    private suspend fun calculer(context: Context, demande: DemandeTel): ReponseTel {
        return when (demande) {
            is DemandeTel.Pas -> {
                // Only Jour.HIER reads the previous day; any other Jour value reads today.
                val veille = demande.jour == Jour.HIER
                val (jour, probleme) = sante(context, veille)
                // The health problem message wins first. If there is none, the steps summary is
                // used when a day was read and pas is not null. Otherwise the fixed text is used.
                val reponse = probleme
                    ?: jour?.pas?.let { ResumesTel.pas(it, demande.jour) }
                    ?: "Aucun pas enregistré."
                // Le graphe seulement quand la lecture du jour a réussi.
                val elements = if (probleme == null && jour != null) graphePas(context)
                               else emptyList()
                // elements is the one-element step chart, or empty when the read failed or
                // graphePas found nothing.
                ReponseTel(reponse, SOURCE_SANTE, elements)
            }
            is DemandeTel.Distance -> {
                // Same pattern as the steps branch: yesterday only for Jour.HIER, and the problem
                // message takes precedence.
                val (jour, probleme) = sante(context, demande.jour == Jour.HIER)
                val reponse = probleme
                    ?: jour?.metres?.let { ResumesTel.distance(it, demande.jour) }
                    ?: "Aucune distance enregistrée."
                ReponseTel(reponse, SOURCE_SANTE)
            }
            is DemandeTel.Sommeil -> {
                val (jour, probleme) = sante(context)
                // sommeilMin may be null here. Whatever ResumesTel.sommeil does with null decides
                // the text, since no fallback string is applied.
                val reponse = probleme ?: ResumesTel.sommeil(jour?.sommeilMin)
                // Le graphe de la semaine seulement quand la lecture a réussi.
                val elements = if (probleme == null && jour != null) grapheSommeil(context)
                               else emptyList()
                ReponseTel(reponse, SOURCE_SANTE, elements)
            }
            is DemandeTel.Cardiaque -> {
                val (jour, probleme) = sante(context)
                // Average, minimum and maximum heart rate are passed separately, each possibly
                // null when no day was read.
                val reponse = probleme
                    ?: ResumesTel.cardiaque(jour?.bpmMoyen, jour?.bpmMin, jour?.bpmMax)
                ReponseTel(reponse, SOURCE_SANTE)
            }
            is DemandeTel.Activite -> {
                val (jour, probleme) = sante(context)
                // The activity summary combines steps, distance, sleep and average heart rate from
                // the same single read.
                val reponse = probleme
                    ?: ResumesTel.activite(jour?.pas, jour?.metres, jour?.sommeilMin, jour?.bpmMoyen)
                ReponseTel(reponse, SOURCE_SANTE)
            }
            is DemandeTel.Batterie -> {
                val batterie = UsageTel.batterie(context)
                // A null battery result falls back to the "cannot read" text; otherwise level and
                // charging state go to the summary.
                val reponse = batterie?.let { ResumesTel.batterie(it.niveau, it.charge) }
                    ?: "Je n'arrive pas à lire la batterie."
                ReponseTel(reponse, MODE)
            }
            is DemandeTel.Stockage -> {
                // stockage returns a pair, destructured as free then total, in that order.
                val (libre, total) = UsageTel.stockage()
                ReponseTel(ResumesTel.stockage(libre, total), MODE)
            }
            is DemandeTel.TempsEcran -> {
                // Without usage access, no reading is attempted and the user is told how to grant
                // it.
                if (!UsageTel.accesUsage(context)) {
                    ReponseTel("Il me faut l'accès « Usage des applis » : touche la " +
                        "carte Téléphone, ou active-le dans les réglages d'Android.", MODE)
                } else {
                    val apps = UsageTel.tempsEcran(context)
                    // Per-app time goes from milliseconds to minutes, e.g. 5_400_000 ms gives 90.0
                    // min. listOfNotNull drops a null classement, so the list may still be empty.
                    // The ranking is shown only when no specific app was asked for.
                    ReponseTel(
                        ResumesTel.tempsEcran(apps, demande.appli),
                        MODE,
                        // Sans appli précise, le classement de toutes les applis.
                        if (demande.appli == null)
                            listOfNotNull(ReponseRiche.classement(
                                "Temps d'écran aujourd'hui",
                                apps.map { it.nom to (it.ms / 60_000.0) }, "min"))
                        else emptyList())
                }
            }
            is DemandeTel.Bluetooth -> {
                val appareils = UsageTel.bluetooth(context)
                // Only a null device list produces the permission message. An empty list still
                // goes to ResumesTel.bluetooth.
                val reponse = if (appareils == null)
                    "Autorise Bluetooth pour que je voie tes appareils connectés (carte Téléphone)."
                else ResumesTel.bluetooth(appareils)
                ReponseTel(reponse, MODE)
            }
            is DemandeTel.Wifi -> {
                // wifi returns a pair of connection state and network name, passed unchanged to
                // the summary.
                val (connecte, nom) = UsageTel.wifi(context)
                ReponseTel(ResumesTel.wifi(connecte, nom), MODE)
            }
            is DemandeTel.Appels -> {
                // The call log is read only after the permission check passes.
                if (!JournalAppels.autorise(context)) {
                    ReponseTel("Il me faut l'accès au journal d'appels : active le " +
                        "module Récents dans Réglages.", MODE)
                } else {
                    val appels = JournalAppels.recents(context)
                    // manquesSeulement lets the summary restrict itself to missed calls.
                    ReponseTel(
                        ResumesTel.appels(appels, demande.manquesSeulement),
                        "journal d'appels du téléphone")
                }
            }
            is DemandeTel.Fichier -> {
                // Recent files are listed with 200 passed to lister, then narrowed by the
                // request's own criteria.
                val lus = FichiersRecents.lister(context, 200)
                val trouves = ResumesTel.filtrerFichiers(lus, demande)
                // An empty match is explained differently depending on whether the app can see
                // other apps' files at all.
                if (trouves.isEmpty()) {
                    // Android cache les fichiers des autres applis : sans accès aux
                    // médias ni dossier choisi, on le dit au lieu de conclure à rien.
                    val aveugle = !FichiersRecents.mediasAutorises(context) &&
                        FichiersRecents.dossierChoisi(context) == null
                    // The if expression extends to the end of the concatenation. When aveugle is
                    // true, the message adds a hint about choosing the Downloads folder; otherwise
                    // it just ends with a period.
                    ReponseTel("Je ne trouve rien qui corresponde" +
                        if (aveugle) ". Android me cache les fichiers des autres applis : " +
                            "choisis ton dossier Téléchargements sur la carte Récents." else ".",
                        "fichiers du téléphone")
                } else if (demande.ouvrir && FichiersRecents.ouvrir(context, trouves.first())) {
                    // Only the first match is opened, and only when the request asked to open it
                    // and FichiersRecents.ouvrir returned true. If opening fails, the branch below
                    // lists the matches instead.
                    ReponseTel("J'ouvre « ${trouves.first().nom} ».", "fichiers du téléphone")
                } else {
                    ReponseTel(ResumesTel.fichiers(trouves), "fichiers du téléphone")
                }
            }
            is DemandeTel.Mails -> {
                // The index is opened per request and closed in finally, so it is released even
                // when reading throws; that exception then reaches the runCatching in repondre.
                val index = IndexMia(context)
                try {
                    ReponseTel(
                        ReponsesModules.mails(BriefingTel.lignesDeMails(context, index)),
                        "mails · index du téléphone, sans modèle")
                } finally {
                    index.close()
                }
            }
            is DemandeTel.Musique -> {
                // The latest track known to ServiceNotifications is read; it may be null.
                val notif = ServiceNotifications.musique.value
                // Sans morceau connu ni accès aux notifications, je le dis.
                val reponse = if (notif == null && !ServiceNotifications.autorise(context))
                    "Il me faut l'accès aux notifications pour voir le lecteur : " +
                        "active le module Musique."
                else ReponsesModules.musique(notif?.titre, notif?.artiste, notif?.app,
                    notif?.enLecture == true)
                // When a track is known, it is reported even without notification access.
                // enLecture == true turns a null playing state into false.
                ReponseTel(reponse, "lecteur du téléphone")
            }
            is DemandeTel.Album ->
                ReponseTel(
                    ReponsesModules.album(
                        demande.nom,
                        Albums.lister(context)),
                    "photos du téléphone")
            is DemandeTel.Parole -> {
                // The most recent recording is the one with the highest id. An empty store gives
                // null, and parole then receives a null title and a null bilan.
                val derniere = Parole.store(context).lire().maxByOrNull { it.id }
                val bilan = derniere?.let {
                    ParoleLogique.bilan(it.tours, it.noms, it.dureeS)
                }
                val reponse = ReponsesModules.parole(derniere?.titre, bilan)
                // Classement du temps de parole par personne, quand il y a un bilan.
                val elements = bilan?.let {
                    // En secondes sous deux minutes de parole, en minutes au-delà.
                    val min = it.parole < 120.0
                    // The unit depends on total speaking time. With 90 s in total, a person's 45 s
                    // shows as 45 "s". With 300 s in total, a person's 150 s shows as 2.5 "min".
                    listOfNotNull(
                        ReponseRiche.classement(
                            "Temps de parole par personne",
                            it.personnes.map { p ->
                                p.nom to if (min) p.duree else p.duree / 60.0
                            },
                            if (min) "s" else "min",
                        ),
                    )
                }.orEmpty()
                // elements is empty when there is no recording or when classement returns null.
                ReponseTel(reponse, "temps de parole du téléphone", elements)
            }
            is DemandeTel.Medicaments, is DemandeTel.Eau -> {
                // One branch serves both reminder kinds; anything other than Eau counts as
                // medication.
                val genre = if (demande is DemandeTel.Eau) GenreRappel.EAU else GenreRappel.MEDICAMENT
                val rappels = VieStock.rappels(context)
                // Reminders scheduled today for that kind, as text that may be blank.
                val prevu = ReponsesModules.prevus(rappels, genre, LocalDate.now())
                // The day's summary uses the current time and the recorded intakes. " Prévu : …"
                // is appended only when something is scheduled.
                ReponseTel(
                    MedicamentsLogique.bilanDuJour(rappels, VieStock.prises(context),
                        System.currentTimeMillis(), genre = genre) +
                        if (prevu.isNotBlank()) " Prévu : $prevu." else "",
                    "rappels du téléphone")
            }
            // The active modules are checked before the index is opened, so a disabled feed is
            // never read.
            is DemandeTel.Fil -> {
                // Module éteint : on ne lit pas le fil, même s'il reste dans l'index.
                if (ModuleMia.RSS1001 !in Modules(context).actifs()) {
                    ReponseTel("Le module 1001rss est éteint : allume-le dans " +
                        "Réglages › Modules pour lire ton fil.", MODE)
                } else {
                    val index = IndexMia(context)
                    try {
                        // Up to 100 RSS entries are requested from the index; 100 is passed to
                        // parSource.
                        ReponseTel(
                            ReponsesModules.fil(index.parSource(Source.RSS, 100)),
                            "1001rss · index du téléphone, sans modèle")
                    } finally {
                        index.close()
                    }
                }
            }
            is DemandeTel.Drive -> {
                val index = IndexMia(context)
                try {
                    // Up to 60 Drive entries are passed to parSource, and fichiersDrive turns them
                    // into files.
                    val fichiers = ReponsesModules.fichiersDrive(
                        index.parSource(Source.DRIVE, 60))
                    // Jusqu'à trois boutons « ouvrir » vers les fichiers à lien sûr.
                    val boutons = fichiers
                        .filter { it.lien.isNotBlank() && ReponseRiche.lienSur(it.lien) }
                        .take(3)
                        .map { f ->
                            ElementRiche.Action(
                                "Ouvrir « ${f.titre.take(40)} »",
                                GenreActionRiche.LIEN, f.lien)
                        }
                    // The buttons go out as rich elements. There are at most three, only for
                    // non-blank links that pass lienSur, and titles are cut to 40 characters.
                    ReponseTel(
                        ReponsesModules.drive(fichiers),
                        "Drive · index du téléphone, sans modèle", boutons)
                } finally {
                    index.close()
                }
            }
            is DemandeTel.Colis -> ReponseTel(
                ReponsesModules.colis(VieStock.colis(context)),
                "colis du téléphone, sans modèle")
            is DemandeTel.Echeances -> ReponseTel(
                ReponsesModules.echeances(VieStock.echeances(context)),
                "échéances du téléphone, sans modèle")
            is DemandeTel.Numero -> {
                // Without contacts permission, no search runs and the message explains where to
                // allow it.
                if (!Appels.droitContacts(context)) {
                    ReponseTel("Il me faut l'accès aux contacts pour te donner ce " +
                        "numéro : autorise-le dans Réglages › Modules › Contacts.",
                        "sur le téléphone, sans modèle")
                } else {
                    // Matching is first tried among the search results.
                    val trouves = Appels.chercher(context, demande.nom)
                    // Rapproche d'abord parmi les contacts trouvés, sinon parmi tous.
                    val rattrapes = ReponsesModules
                        .rapprocherContacts(trouves, demande.nom)
                        .ifEmpty {
                            // When nothing matched among the results, all contacts are tried, so a
                            // misspelled name can still be matched.
                            ReponsesModules.rapprocherContacts(
                                Appels.tous(context), demande.nom)
                        }
                    ReponseTel(
                        ReponsesModules.numeros(demande.nom, rattrapes),
                        "contacts du téléphone, sans modèle")
                }
            }
            is DemandeTel.Routines -> ReponseTel(
                ReponsesModules.routines(DepotRoutines(context).lire()),
                MODE)
            is DemandeTel.Cuisine -> {
                // Today is captured once, so the target day and its label are computed against the
                // same date.
                val aujourdhui = LocalDate.now()
                val jour = if (demande.demain) aujourdhui.plusDays(1) else aujourdhui
                // An explicit service is used as given; otherwise the service is chosen from the
                // current hour.
                val service = demande.service ?: ReponsesModules.serviceSelonHeure(
                    LocalTime.now().hour)
                // The week is always read for today's date. RepasLogique.repas then picks the
                // target day, possibly tomorrow, and the service from it.
                val semaine = RepasStock.INSTANCE.lire(context, aujourdhui)
                ReponseTel(
                    ReponsesModules.repasPrevu(
                        RepasLogique.INSTANCE.repas(semaine, jour, service),
                        RepasLogique.INSTANCE.libelleJour(jour, aujourdhui),
                        service,
                    ),
                    "repas de la semaine du téléphone")
            }
        }
    }

    /** L'abréviation française du jour (lun, mar, …), sans le point final. */
    private fun etiquetteJour(date: LocalDate) =
        date.dayOfWeek
            .getDisplayName(TextStyle.SHORT, Locale.FRANCE)
            .trimEnd('.')

    /**
     * Le graphe des pas des sept derniers jours ; liste vide sans tendance
     * ou en cas d'erreur.
     */
    private suspend fun graphePas(context: Context): List<ElementRiche> {
        // A missing trend and an exception both end as null, and null becomes an empty list below.
        val graphique = runCatching {
            // return@runCatching leaves only the lambda, giving null without building a chart.
            val tendance = Sante.tendance(context) ?: return@runCatching null
            // Each date becomes its short French weekday label for the x axis.
            val jours = tendance.jours7.map { etiquetteJour(it) }
            // Going through Long keeps only the integer part of each value before charting.
            val pas = tendance.pas7Jours.map { it.toLong().toDouble() }
            ReponseRiche.serie("Pas, 7 derniers jours", jours, pas, "pas")
        }.getOrNull()
        return graphique?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Le graphe du sommeil des sept dernières nuits, en heures ; liste vide
     * en cas d'erreur.
     */
    private suspend fun grapheSommeil(context: Context): List<ElementRiche> {
        val graphique = runCatching {
            // Sessions are grouped by the day they end, so a night is counted on the morning it
            // finishes. Several sessions on the same day add up, e.g. 300 + 90 min gives 390 min.
            val parNuit = Sante.sessionsSommeil(context).groupBy { it.finJour }
                .mapValues { (_, sessions) -> sessions.sumOf { it.dormiMin } }
            // The chart follows the days from SanteTendance.jours; a night with no session shows
            // 0.
            val semaine = SanteTendance.jours(LocalDate.now())
            // Minutes become hours, e.g. 390 min gives 6.5 h.
            ReponseRiche.serie(
                "Sommeil, 7 dernières nuits",
                semaine.map { etiquetteJour(it) },
                semaine.map { (parNuit[it] ?: 0L) / 60.0 },
                "h",
            )
        }.getOrNull()
        return graphique?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Lit Santé : rend le jour lu, ou le message qui explique pourquoi on ne
     * peut pas le lire.
     */
    private suspend fun sante(context: Context, veille: Boolean = false): Pair<Sante.Jour?, String?> {
        // A non-null explanation from Sante takes priority over every other check and is returned
        // as the problem.
        Sante.explication(context)?.let { return null to it }
        // Permission is checked only after the explanation check, and before any read.
        if (!Sante.accordee(context))
            return null to "Autorise la lecture de Health Connect : touche la carte " +
                "Activité, ou active le module dans Réglages."
        // A null read is reported as Health Connect not responding.
        val jour = Sante.lire(context, veille) ?: return null to "Health Connect ne répond pas."
        // Exactly one side of the pair is non-null; callers rely on that when checking probleme
        // before jour.
        return jour to null
    }

    /** Source des réponses lues directement sur le téléphone. */
    private const val MODE = "sur le téléphone, sans modèle"
    /**
     * Source label for every answer built from a health read.
     */
    private const val SOURCE_SANTE = "Health Connect"
}
