/*
 * The modules the user can switch on, in catalogue order. Each carries what the catalogue and the
 * activation sheet show (title, one-line description, an example phrase, the reasons listed with
 * ticks), the access it needs (acces, with the Android permission in droit when acces is
 * PERMISSION, and its French label) and three flags: disponible (false shows « Bientôt » instead
 * of the Activer button), retire (left out of the catalogue and never counted as active) and
 * parDefaut (the state used while no flag was ever stored by Modules).
 */
package fr.torrevo.android.modules

import android.Manifest

/**
 * Every entry below passes its arguments by position: the fifth, sixth and seventh fill acces,
 * droit and libelleDroit, so inserting a parameter before them or swapping two of them would shift
 * those values in every entry. Entries that pass only four arguments take the defaults:
 * Acces.AUCUN, a null droit and the label « aucun ». No entry passes disponible, retire or
 * parDefaut, so each module is available, none is withdrawn, and none starts on while Modules has
 * no stored flag for it.
 */
enum class ModuleMia(
    val titre: String,
    val description: String,
    val exemple: String,
    val pourquoi: List<String>,
    val acces: Acces = Acces.AUCUN,
    val droit: String? = null,
    val libelleDroit: String = "aucun",
    val disponible: Boolean = true,
    val retire: Boolean = false,
    val parDefaut: Boolean = false,
) {
    /**
     * Declaration order is what entries, and so presents, returns; moving an entry here moves it
     * in the catalogue. CAMERA is also the permission of VISION, and a runtime grant belongs to
     * the whole app, so granting it for one of the two modules grants it for the other.
     */
    PHOTO(
        "Photo", "Prendre une photo et la montrer à Mia.",
        "« Qu'est-ce qu'il y a sur cette photo ? »",
        listOf("Un onglet Photo pour prendre un cliché", "Mia décrit ce qu'elle voit"),
        Acces.PERMISSION, Manifest.permission.CAMERA, "appareil photo",
    ),
    /**
     * RECORD_AUDIO is shared with HEY_MIA, MEMOS and PAROLE, and one grant covers all four.
     * Memos.demarrer checks this same permission itself before recording.
     */
    ECOUTE(
        "Écoute", "Enregistrer et transcrire ce qui se dit, puis en faire un résumé.",
        "« Résume ce que je viens d'enregistrer »",
        listOf("Un onglet Écoute pour enregistrer", "La transcription et le résumé restent sur le téléphone"),
        Acces.PERMISSION, Manifest.permission.RECORD_AUDIO, "micro",
    ),
    /**
     * Acces.NOTIFICATIONS entries leave droit null: this access is named only by its label, not by
     * an Android permission string. Seven entries share it: NOTIFICATIONS, MUSIQUE, MAILS,
     * RESEAUX, MESSAGES, RESUME_NOTIFS and REPONSES.
     */
    NOTIFICATIONS(
        "Notifications", "Mia lit tes notifications pour te dire ce que tu as manqué.",
        "« Qu'est-ce que j'ai manqué ? »",
        listOf("Les notifications récentes dans la conversation", "Une carte des dernières alertes"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    /**
     * AGENDAS_TEL asks for the same READ_CALENDAR permission with the same label, so one grant
     * covers both calendar modules.
     */
    AGENDA(
        "Agenda", "Tes rendez-vous à venir, lus dans l'agenda du téléphone ou de ton compte.",
        "« Qu'est-ce que j'ai demain ? »",
        listOf("Tes prochains rendez-vous sur l'accueil", "Mia répond sur ton emploi du temps"),
        Acces.PERMISSION, Manifest.permission.READ_CALENDAR, "lecture du calendrier",
    ),
    MUSIQUE(
        "Musique", "Voir et piloter la musique en cours.",
        "« Mets en pause »",
        listOf("Le morceau en cours sur l'accueil", "Pause, reprise, morceau suivant à la voix"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    MAILS(
        "Mails", "Les mails reçus sur Gmail et Outlook, par leurs notifications.",
        "« J'ai des mails non lus ? »",
        listOf("Les derniers mails sur l'accueil", "Mia résume ce qui est arrivé"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    /**
     * droit is set in every PERMISSION entry and only there. MAISON, GOOGLE, GITHUB, FACEBOOK and
     * SANTE name their access through acces and libelleDroit alone, so code that needs an Android
     * permission string gets one only from PERMISSION entries.
     */
    MAISON(
        "Maison", "Piloter la maison avec Home Assistant : lumières, prises, volets, alarme.",
        "« Allume la lumière du salon »",
        listOf("Les appareils choisis sur l'accueil", "Allumer, éteindre, ouvrir, fermer à la voix"),
        Acces.MAISON, null, "connexion à Home Assistant",
    ),
    METEO(
        "Météo", "Le temps qu'il fait et qu'il fera là où tu es.",
        "« Il va pleuvoir demain ? »",
        listOf("La météo du jour sur l'accueil", "Les prévisions heure par heure"),
        Acces.PERMISSION, Manifest.permission.ACCESS_COARSE_LOCATION, "position approximative",
    ),
    RESEAUX(
        "Réseaux sociaux", "Les messages reçus sur les réseaux que tu suis, par leurs notifications.",
        "« Qui m'a écrit sur WhatsApp ? »",
        listOf("Les derniers messages des réseaux suivis", "Tu choisis les réseaux à afficher"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    /**
     * TACHES and DRIVE share Acces.GOOGLE and the label « compte Google ». Memos.ajouterTache does
     * not look at either entry: it checks CompteGoogle.relie and asks for a token itself, and
     * returns a message when either step fails.
     */
    TACHES(
        "Tâches", "Tes listes de tâches Google.",
        "« Qu'est-ce que j'ai à faire ? »",
        listOf("Tes tâches sur l'accueil", "Ajouter une tâche à la voix"),
        Acces.GOOGLE, null, "compte Google",
    ),
    DRIVE(
        "Drive", "Les fichiers récents de ton Google Drive.",
        "« Retrouve le fichier du devis »",
        listOf("Tes derniers fichiers sur l'accueil", "Mia retrouve un fichier par son nom"),
        Acces.GOOGLE, null, "compte Google",
    ),
    CONTACTS(
        "Contacts", "Tes contacts favoris, pour appeler ou écrire en un mot.",
        "« Appelle maman »",
        listOf("Tes contacts favoris sur l'accueil", "Appeler ou écrire à quelqu'un par son nom"),
        Acces.PERMISSION, Manifest.permission.READ_CONTACTS, "lecture des contacts",
    ),
    /**
     * Acces.GITHUB is used by this entry alone, as FACEBOOK and SANTE are the only users of their
     * own Acces values.
     */
    TRAVAIL(
        "Travail", "Tes tickets et demandes de fusion GitHub.",
        "« Où en sont mes tickets ? »",
        listOf("Tes tickets et revues en attente sur l'accueil", "Tu choisis ce qui s'affiche"),
        Acces.GITHUB, null, "jeton GitHub",
    ),
    ALBUM(
        "Album photos", "Les photos du téléphone, en souvenirs et diaporamas.",
        "« Montre-moi les photos de l'été dernier »",
        listOf("Un souvenir du jour sur l'accueil", "Mia retrouve des photos par date ou par lieu"),
        Acces.PERMISSION, Manifest.permission.READ_MEDIA_IMAGES, "lecture des photos",
    ),
    /**
     * RSS1001 is the first entry with four arguments, so it takes the defaults: no access to
     * request and « aucun » as its label. ECHEANCES, COLIS, CUISINE and several later modules take
     * the same defaults.
     */
    RSS1001(
        "1001rss", "Les articles de tes flux 1001rss.",
        "« Quoi de neuf dans mes flux ? »",
        listOf("Un onglet 1001rss pour lire tes flux", "Les titres du jour sur l'accueil"),
    ),
    FACEBOOK(
        "Facebook", "Les publications et notifications de ton compte Facebook.",
        "« Quoi de neuf sur Facebook ? »",
        listOf("Les dernières publications sur l'accueil"),
        Acces.FACEBOOK, null, "compte Facebook",
    ),
    ECHEANCES(
        "Échéances", "Factures, abonnements et garanties repérés dans tes mails, avec un rappel avant la date.",
        "« Qu'est-ce que je dois payer ce mois-ci ? »",
        listOf("Les prochaines échéances sur l'accueil", "Un rappel quelques jours avant"),
    ),
    COLIS(
        "Colis", "Les colis annoncés dans tes mails, suivis jusqu'à la livraison.",
        "« Où en est mon colis ? »",
        listOf("Les colis en cours sur l'accueil", "Le transporteur et le numéro de suivi"),
    ),
    CUISINE(
        "Repas et cuisine", "Les repas de la semaine, des recettes avec ce que tu as.",
        "« Que puis-je cuisiner ce soir ? »",
        listOf("Les repas de la semaine sur l'accueil", "Des idées de recettes avec tes ingrédients"),
    ),
    /**
     * MEDICAMENTS is the only entry that asks for POST_NOTIFICATIONS. Modules such as RAPPELS or
     * JOURNAL, whose texts promise notifications, ask for nothing here.
     */
    MEDICAMENTS(
        "Médicaments et eau", "Des rappels pour tes prises de médicaments et pour boire.",
        "« Rappelle-moi mon médicament à 8 h »",
        listOf("Une notification à chaque prise", "Le suivi de ce qui a été pris"),
        Acces.PERMISSION, Manifest.permission.POST_NOTIFICATIONS, "envoi de notifications",
    ),
    ACCES_RAPIDE(
        "Accès rapide", "Mia depuis un widget, une tuile ou un raccourci.",
        "« Hey Mia » depuis l'écran d'accueil",
        listOf("Un widget sur l'écran d'accueil", "Une tuile dans les réglages rapides"),
    ),
    /**
     * BLUETOOTH_CONNECT is asked for by this entry alone. Its label, « appareils Bluetooth », is
     * what the activation sheet shows for the permission.
     */
    VOITURE(
        "Mode voiture", "Mia se met en mode mains libres quand le téléphone se connecte à la voiture.",
        "« Emmène-moi au travail »",
        listOf("Lecture à voix haute des messages en conduisant", "La navigation vers tes rendez-vous"),
        Acces.PERMISSION, Manifest.permission.BLUETOOTH_CONNECT, "appareils Bluetooth",
    ),
    MESSAGES(
        "Messages", "Lire et envoyer des SMS.",
        "« Envoie un message à Paul »",
        listOf("Les derniers SMS reçus", "Répondre à la voix"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    /**
     * Memos.reprendreHeyMia sets HeyMia's enPauseMemo flag to pause this listener when a memo
     * starts. Memos clears the flag in termine, or at once when the recording service fails to
     * start, so the HEY_MIA listener never runs during a memo recording.
     */
    HEY_MIA(
        "Hey Mia", "Réveiller Mia à la voix, sans toucher le téléphone.",
        "« Hey Mia, quelle heure est-il ? »",
        listOf("Mia écoute son nom en arrière-plan", "Tout reste sur le téléphone"),
        Acces.PERMISSION, Manifest.permission.RECORD_AUDIO, "micro",
    ),
    /**
     * RESUME_NOTIFS uses notification access like the other six Acces.NOTIFICATIONS entries.
     * JournalNotifs keeps at most 300 notes from the last two days in memory and drops a repeat
     * with the same key and text before adding the new one.
     */
    RESUME_NOTIFS(
        "Résumé des notifications", "Un résumé régulier de tes notifications, regroupées par appli.",
        "« Résume mes notifications »",
        listOf("Les notifications triées par importance", "Un résumé plutôt qu'une pile d'alertes"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    REPONSES(
        "Réponses suggérées", "Des réponses courtes proposées aux messages reçus.",
        "« Réponds-lui que j'arrive »",
        listOf("Trois réponses proposées par message", "Envoyées par la notification du message"),
        Acces.NOTIFICATIONS, null, "accès aux notifications",
    ),
    CONSEILS(
        "Conseils", "Un conseil au bon moment : parapluie, heure de départ, batterie.",
        "« Prends un parapluie, il pleuvra à 17 h »",
        listOf("Un conseil du jour sur l'accueil", "Une notification quand c'est utile"),
    ),
    ANNIVERSAIRES(
        "Anniversaires", "Les anniversaires de tes proches, avec des idées de cadeaux.",
        "« C'est quand l'anniversaire de Léa ? »",
        listOf("Les prochains anniversaires sur l'accueil", "Un rappel le jour venu"),
        Acces.PERMISSION, Manifest.permission.READ_CONTACTS, "lecture des contacts",
    ),
    LISTES(
        "Listes", "Listes de courses, de souhaits et notes.",
        "« Ajoute du lait à la liste de courses »",
        listOf("Un onglet Listes", "Ajouter ou retirer à la voix"),
    ),
    LIEUX(
        "Internet et lieux", "Chercher sur le web, trouver un lieu proche et s'y rendre.",
        "« Trouve une pharmacie ouverte près d'ici »",
        listOf("Les lieux proches avec leurs horaires", "La navigation en un geste"),
    ),
    BRIEFING(
        "Briefing", "Un point du matin et du soir : météo, agenda, mails, tâches, colis.",
        "« Fais-moi le briefing »",
        listOf("Un résumé de ta journée en une phrase", "Tu choisis ce qu'il contient"),
    ),
    ROUTINES(
        "Routines", "Plusieurs actions d'un seul mot, comme « bonne nuit ».",
        "« Bonne nuit »",
        listOf("Enchaîner réveil, maison et musique", "Des routines toutes prêtes à modifier"),
    ),
    AGENDAS_TEL(
        "Agendas du téléphone", "Les agendas enregistrés sur le téléphone.",
        "« Qu'est-ce que j'ai cette semaine ? »",
        listOf("Les événements de tous tes agendas", "Lecture seule, rien n'est modifié"),
        Acces.PERMISSION, Manifest.permission.READ_CALENDAR, "lecture du calendrier",
    ),
    SANTE(
        "Santé et activité", "Tes pas, ton sommeil et ton cœur, lus dans Health Connect.",
        "« Combien de pas aujourd'hui ? »",
        listOf("Ton activité du jour sur l'accueil", "Les tendances de la semaine"),
        Acces.SANTE, null, "lecture de Health Connect",
    ),
    TELEPHONE(
        "Téléphone", "La batterie, le stockage, le Wi-Fi et le temps d'écran.",
        "« Il me reste combien de batterie ? »",
        listOf("L'état du téléphone en une question", "Ton temps d'écran du jour"),
    ),
    /**
     * READ_CALL_LOG is asked for by RECENTS alone, although its texts also mention recent files.
     */
    RECENTS(
        "Récents", "Les derniers appels et fichiers du téléphone.",
        "« Qui m'a appelé ce matin ? »",
        listOf("Tes derniers appels", "Tes fichiers récents"),
        Acces.PERMISSION, Manifest.permission.READ_CALL_LOG, "journal d'appels",
    ),
    REVEIL(
        "Réveil", "Alarmes et minuteurs à la voix.",
        "« Réveille-moi à 7 h »",
        listOf("Alarmes et minuteurs sur l'accueil", "Répétées selon les jours choisis"),
    ),
    RAPPELS(
        "Rappels", "Des rappels à une heure ou une date.",
        "« Rappelle-moi d'appeler le garage demain à 10 h »",
        listOf("Une notification à l'heure dite", "Les rappels à venir sur l'accueil"),
    ),
    DEPENSES(
        "Dépenses", "Tes dépenses, depuis une photo de ticket ou à la voix.",
        "« Combien j'ai dépensé ce mois-ci ? »",
        listOf("Un onglet Dépenses", "Les totaux par catégorie et par période"),
    ),
    DOCUMENTS(
        "Documents", "Tes papiers scannés, classés et retrouvés par une question.",
        "« Retrouve mon attestation d'assurance »",
        listOf("Un onglet Documents", "Les dates importantes repérées dans tes papiers"),
    ),
    VISION(
        "Qu'est-ce que c'est ?", "Montrer un objet ou un texte à Mia pour qu'elle le reconnaisse, le lise ou le traduise.",
        "« Qu'est-ce que c'est ? »",
        listOf("Un onglet Vision", "Lire, traduire, identifier"),
        Acces.PERMISSION, Manifest.permission.CAMERA, "appareil photo",
    ),
    MEMOIRE(
        "Mémoire", "Ce que tu demandes à Mia de retenir sur toi.",
        "« Retiens que je suis allergique aux noix »",
        listOf("Mia se souvient de ce que tu lui dis", "Tu revois et effaces ce qu'elle a retenu"),
    ),
    /**
     * JournalPlanning reads this entry twice. planifier cancels the unique "mia-journal" work
     * while the module is off. The Redaction worker checks it again on each run and returns
     * success without writing, so an entry switched off stops the evening entry even before
     * planifier runs again.
     */
    JOURNAL(
        "Journal du soir", "Le bilan de ta journée, écrit chaque soir.",
        "« Qu'est-ce que j'ai fait aujourd'hui ? »",
        listOf("Un journal écrit à partir de ta journée", "Une notification le soir"),
    ),
    /**
     * Memos.demarrer checks RECORD_AUDIO with checkSelfPermission before storing anything, and its
     * refusal sentence points to this module by its title, « Mémos vocaux ». The two texts name
     * the module the same way.
     */
    MEMOS(
        "Mémos vocaux", "Enregistrer un mémo, le transcrire et en tirer tâches et rappels.",
        "« Enregistre un mémo »",
        listOf("Les mémos transcrits et résumés", "Les tâches et rappels qu'ils contiennent"),
        Acces.PERMISSION, Manifest.permission.RECORD_AUDIO, "micro",
    ),
    /**
     * Memos.demarrer refuses to start a memo while Parole.etat reports occupe, so a memo recording
     * never starts during a speaking-time measurement.
     */
    PAROLE(
        "Temps de parole", "Mesurer qui parle et combien de temps, pendant une réunion.",
        "« Mesure le temps de parole »",
        listOf("Le temps de parole de chacun", "Un récapitulatif à la fin"),
        Acces.PERMISSION, Manifest.permission.RECORD_AUDIO, "micro",
    ),
    /**
     * PROGRAMME_TV asks for no access. GuideTv.rappeler turns a programme reminder into a reminder
     * of the Rappels module, set five minutes before the start by default, and refuses one for a
     * programme already started or already reminded. The semicolon after this last entry ends the
     * list before the companion object.
     */
    PROGRAMME_TV(
        "Programme TV", "Le programme des chaînes, avec un rappel avant ton émission.",
        "« Qu'est-ce qu'il y a à la télé ce soir ? »",
        listOf("Le programme de ce soir sur l'accueil", "Un rappel avant le début"),
    );

    companion object {
        /** Les modules que montre le catalogue (tous, sauf ceux retirés). */
        @JvmStatic
        fun presents(): List<ModuleMia> = entries.filter { !it.retire }
    }
}
