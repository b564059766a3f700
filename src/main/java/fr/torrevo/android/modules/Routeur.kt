/*
 * Turns a dictated French sentence into an Action, or null when nothing is recognised. analyser
 * trims the sentence, drops trailing punctuation and replaces the curly apostrophe with a straight
 * one. It then tries recognisers in a fixed order, most of them gated by whether their ModuleMia
 * is in the enabled set, and returns the first non-null result. List phrases go through listes,
 * which tries named lists first (listesNommees) and then the default lists resolved by genreListe.
 * Patterns are matched on a lowercase copy, and captured content is cut from the original text
 * with the match's ranges, so both strings must have equal length.
 */
package fr.torrevo.android.modules

import java.util.Calendar
import java.util.Locale

/**
 * Holds no mutable state: every member is a compiled Regex, a constant or a stateless function, so
 * calls from any order or thread see the same rules.
 */
object Routeur {
    /** Phrases qui demandent ce qu'on a manqué (notifications). */
    private val MANQUE = Regex(
        "(?:qu'est[- ]ce que|quoi|ce que) j'ai (?:manqué|manque|loupé|raté)|" +
            "qu'ai[- ]je (?:manqué|raté|loupé)|" +
            "^quoi de neuf|" +
            "^(?:résume|lis)[- ](?:moi )?mes notifications|" +
            "^j'ai (?:des|de nouvelles) notifications"
    )

    // Références à une liste par défaut, même prononcée « ma liste ».
    private val REF_SOUHAITS = Regex(
        "^(?:(?:ma|la|mes|mon|cette)\\s+)?(?:liste\\s+(?:de|des|d')\\s*(?:souhaits?|envies?|cadeaux)|" +
            "wish ?list|souhaits|envies)$"
    )
    /**
     * Must match the whole name, because genreListe uses matches. A bare « liste », with or
     * without a determiner, counts as groceries, so « ma liste » and « notre liste d'achats » both
     * resolve to GenreListe.COURSES.
     */
    private val REF_COURSES = Regex(
        "^(?:(?:ma|la|notre|mes|les|cette)\\s+)?(?:liste\\s+(?:de|des|d')\\s*(?:courses|achats|commissions)|" +
            "courses|achats|liste)$"
    )
    private val REF_NOTES = Regex("")

    /**
     * Each match is a candidate split point in decouperVersListe and decouperVersRef: the text
     * after the match is tested as a list reference and the text before it becomes the element.
     */
    private val PREPOSITION = Regex("")

    // « ajoute du lait sur la liste de courses »
    private val VERBE_AJOUT = Regex(
        "^(?:(?:peux|pourrais|veux)[- ]tu\\s+|tu peux\\s+|s'il te plaît\\s+)?" +
            "(?:ajoute|ajouter|rajoute|rajouter|ajoutez|mets|mettre|inscris|inscrire)\\s+" +
            "(?:(?:moi|nous)\\s+)?(.+)$"
    )

    // « retire le lait », « supprime les pâtes », « enlève le pain »
    private val VERBE_RETRAIT = Regex(
        "^(?:peux-tu\\s+|tu peux\\s+)?(?:supprime|supprimer|supprimez|efface|effacer|retire|retirer|" +
            "retirez|enlève|enleve|enlever|ôte)\\s+(.+)$"
    )

    // « vide la liste de courses »
    private val VERBE_VIDER = Regex("^(?:vide|vider|videz|nettoie|nettoyer)\\s+(.+)$")

    // « note que le projet avance bien » — contenu attendu après « que »
    private val NOTE_SECHE = Regex(
        "^(?:note|noter|retiens|retenir|mémorise|memorise)\\s*(?:que\\s+|qu'|:\\s*|,\\s*)(.+)$"
    )

    // « prends une note j'ai raté le train » — idem, « écris-moi une note … »
    private val NOTE_EXPLICITE = Regex(
        "^(?:(?:peux|pourrais|veux)[- ]tu\\s+|tu peux\\s+)?(?:me\\s+)?" +
            "(?:prends(?:-moi)?(?: une)? note|prends note|" +
            "écris(?:-moi)? une note|ecris(?:-moi)? une note|fais(?:-moi)? une note|" +
            "crée(?:-moi)? une note|cree(?:-moi)? une note|créer une note|" +
            "nouvelle note|ajoute une note|garde une note|enregistre une note)\\s*" +
            "(?:que\\s+|qu'|:\\s*|,\\s*|de\\s+|avec\\s+)?(.+)$"
    )

    // Une tâche ou un rendez-vous n'est pas une note.
    private val PAS_UNE_NOTE = Regex(
        "^(?:(?:une?|à mes|a mes|dans mes|aux)\\s+)?" +
            "(?:tâches?|taches?|rendez-vous|rdv|événement|evenement|réunion|reunion)\\b"
    )

    // « il faut acheter du lait », « pense à acheter du lait » → liste de courses
    private val ACHETER = Regex(
        "^(?:il (?:me |nous )?faut|il faudrait|je dois|on doit|n'oublie pas d(?:'|e )\\s*|pense à|penses à|" +
            "j'ai besoin d(?:'|e )\\s*|on a besoin d(?:'|e )\\s*)\\s*(?:acheter|racheter)\\s+(.+)$"
    )

    /**
     * Case-insensitive and anchored at the start, so only a leading intro is removed. For example,
     * « il faut acheter lait » becomes « lait » and « acheter du pain » becomes « du pain » before
     * Listes.decouper splits the items.
     */
    private val INTRO_ARTICLES = Regex(
        "^(?:(?:est-ce qu'|est ce qu')?(?:il (?:me |nous )?faut|il faudrait|faut[- ](?:il|je|t-il)|je dois|dois[- ]je|" +
            "on doit|j'ai besoin d(?:'|e )|on a besoin d(?:'|e )|il manque|ajoute|mets)\\s*(?:acheter|racheter|prendre)?\\s*|" +
            "(?:acheter|racheter|prendre)\\s+)",
        RegexOption.IGNORE_CASE
    )

    private val QUESTION_ACHETER = Regex("")

    /**
     * Both listes and listesNommees take the text after this match, strip linking words with
     * MOTS_LIAISON, and test the remainder as a list name.
     */
    private val DEBUT_LECTURE = Regex("")

    // Mots de liaison entre le déclencheur et le nom de la liste
    private val MOTS_LIAISON = Regex(
        "^(?:(?:sur|dans|à|a|de|du|des|moi|me|-moi|toutes|tout|actuellement|en ce moment|encore)\\s+)+"
    )

    // « coche le lait » → cocher l'article
    private val VERBE_COCHER = Regex("^(?:coche|cochez|barre|raye|rature)\\s+(.+)$")

    /**
     * Group 1 is the item to uncheck; cocher and the named-list loop in listesNommees pass false
     * as the checked value.
     */
    private val VERBE_DECOCHER = Regex("^(?:décoche|decoche|redécoche)\\s+(.+)$")

    /**
     * Only refListe uses this; its group 1 is the raw name, which is filtered by
     * PAS_UNE_LISTE_NOMMEE and the « des » test before Listes.nettoyerNom.
     */
    private val LISTE_NOMMEE = Regex("")

    // Mots qui ne constituent pas un nom de liste.
    private val PAS_UNE_LISTE_NOMMEE = Regex(
        "^(?:(?:de|des|du)\\s+|d')?(?:tâches?|taches?|to-?do|todo|rappels?|alarmes?|" +
            "notifications?|mails?|messages?|contacts?|lecture|musique|" +
            "chansons?|rendez-vous|rdv|souhaits?|notes?)\\b"
    )

    // « mes listes », « affiche mes listes »
    private val MES_LISTES = Regex(
        "^(?:(?:affiche|montre|ouvre|lis|liste|donne|dis|énumère)(?:[- ]moi)?\\s+)?(?:toutes\\s+)?(?:mes|les)\\s+listes$|" +
            "^quelles\\s+(?:sont\\s+)?(?:mes\\s+)?listes(?:\\s+(?:ai-je|j'ai))?$|" +
            "^j'ai quelles listes$|" +
            "^combien de listes (?:ai-je|j'ai)$"
    )

    // Formules de politesse ou d'appel acceptées devant un ordre.
    private const val PREFIXE_VERBE =
        "(?:(?:peux|pourrais|veux)[- ]tu\\s+|tu peux\\s+|s'il te plaît\\s+|mia[, ]+)?" +
            "(?:(?:me|nous)\\s+)?"

    /**
     * Group 1 is everything after the word « liste », handed to creation as name plus items. The
     * \b after « liste » rejects « listes », so « crée mes listes » is not read as a creation.
     * DOT_MATCHES_ALL lets the tail span line breaks.
     */
    private val CREER_LISTE = Regex(
        "^$PREFIXE_VERBE(?:fais|faire|fait|crée|créer|cree|creer|prépare|préparer|prepare|preparer|dresse|dresser|" +
            "commence|commencer|démarre|demarre|ajoute|ajouter|rajoute)(?:[- ](?:moi|nous))?\\s+" +
            "(?:(?:une|ma|la|notre|un)\\s+)?(?:(?:nouvelle|petite|jolie|autre)\\s+)?" +
            "liste\\b(.*)$",
        RegexOption.DOT_MATCHES_ALL
    )

    // « renomme la liste X en Y » / « change le nom de la liste X par Y »
    private val RENOMMER_LISTE = Regex(
        "^$PREFIXE_VERBE(?:(?:renomme|renommer|renommez)(?:[- ](?:moi|nous))?\\s+(?:(?:la|ma|notre|cette)\\s+)?liste|" +
            "(?:change|changer|modifie|modifier|changez)(?:[- ](?:moi|nous))?\\s+le\\s+nom\\s+(?:de|d')\\s*(?:(?:la|ma|notre|cette)\\s+)?liste)\\s+" +
            "(.+?)\\s+(?:en|par|pour)\\s+(.+)$"
    )

    // « remplace le lait par du jus de pomme sur la liste de courses » /
    // « corrige le lait en jus de pomme »
    private val REMPLACER_ELEMENT = Regex(
        "^$PREFIXE_VERBE(?:remplace|remplacer|remplacez|change|changer|corrige|corriger|modifie|modifier)" +
            "(?:[- ](?:moi|nous))?\\s+(.+?)\\s+(?:par|en)\\s+(.+?)" +
            "(?:\\s+(?:dans|sur|de|à|a)\\s+(?:la\\s+|ma\\s+|notre\\s+)?liste\\s+(.+))?$"
    )

    // « tu peux me créer une nouvelle liste … » / « je voudrais que tu fasses une liste … »
    private val CREER_LISTE_LIBRE = Regex(
        "^(?:mia[,\\s]+)?(?:(?:s'il (?:te|vous) pla[iî]t|stp)[,\\s]+)?" +
            "(?:(?:et|alors|bon|ok|dis|dis-moi)[,\\s]+)?" +
            // Les demandes polies s'acceptent aussi à la forme interrogative
            "(?:" +
            "(?:(?:je (?:veux|voudrais|souhaite|désire|aimerais)|j'aimerais)(?: bien)?\\s+" +
            "(?:que\\s+(?:tu|vous|mia)\\s+)?)" +
            "|(?:(?:tu|vous)\\s+(?:peux|pouvez|pourrais|pourriez|veux|voudrais|voudriez)" +
            "\\s+|(?:peux|pouvez|pourrais|pourriez|veux|voudrais|voudriez)[- ](?:tu|vous)\\s+)" +
            ")?" +
            "(?:(?:me|nous)\\s+)?" +
            "(?:cr\u00e9(?:e|es|er|ez)|cree[sz]?|creer|fais|fasses|faire|fait|" +
            "pr\u00e9par(?:e|es|er|ez)|prepar(?:e|es|er|ez)|dresse[sz]?|dresser|" +
            "commenc(?:e|es|er)|d\u00e9marr(?:e|es|er)|demarr(?:e|es|er)|" +
            "ajout(?:e|es|er)|rajout(?:e|es|er))" +
            "(?:[- ](?:moi|nous))?\\s+" +
            "(?:(?:une|ma|la|notre|un|cette)\\s+)?(?:(?:nouvelle|petite|jolie|autre)\\s+)?" +
            "liste\\b(.*)$",
        RegexOption.DOT_MATCHES_ALL
    )

    // « je voudrais une nouvelle liste … » / « j'ai besoin d'une liste … »
    private val ENVIE_LISTE = Regex(
        "^(?:mia[,\\s]+)?(?:(?:je (?:veux|voudrais|souhaite|aimerais)|j'aimerais|il me faut)\\s+une\\s+|" +
            "j'ai besoin d(?:'une|e une)\\s+)(?:(?:nouvelle|petite|autre)\\s+)?liste\\b(.*)$",
        RegexOption.DOT_MATCHES_ALL
    )

    // Liste « de courses » suivie d'un nom
    private val COURSES_NOMMEE = Regex(
        "^(?:de|des)\\s+(?:courses|achats|commissions)\\s+" +
            "(?!(?:de|du|des|d'|pour|à|a|au|aux|en|sur|avec|et)\\b)(.+)$",
        RegexOption.IGNORE_CASE
    )

    // « nouvelle liste … » / « il me faut une autre liste … »
    private val NOUVELLE_LISTE = Regex(
        "^(?:(?:je (?:veux|voudrais)|j'aimerais|il me faut|j'ai besoin d(?:'|e ))\\s+(?:une?\\s+)?)?" +
            "(?:nouvelle|autre)\\s+liste\\b(.*)$",
        RegexOption.DOT_MATCHES_ALL
    )

    // Ce qui sépare le nom d'une liste de ses articles : « : noix, chips »,
    // « avec fromage », « … et ajoute des nuggets ».
    private val SEP_ARTICLES = Regex(
        "\\s*(?:[:;]|\\bavec\\b|\\bcontenant\\b|\\bcomprenant\\b|\\bdedans\\b|" +
            "[?!.]+(?:\\s+|\$)|,?\\s*\\bet\\s+(?:" +
            "(?:y\\s+)?(?:ajoute|ajoutes|ajouter|rajoute|rajouter|mets|mettre|met|note|noter)(?:[- ]y)?|" +
            "j'ai besoin d(?:'|e\\s+)|il (?:me |nous )?faut|pour)\\b|" +
            ",\\s*(?=\\S)|(?=\\b(?:il (?:me |nous )?faut|faut[- ](?:il|je)|dois[- ]je|" +
            "j'ai besoin|il manque)\\b))\\s*",
        RegexOption.IGNORE_CASE
    )

    private const val VERBES_NOTE = ""

    // « prends une note de liste de courses avec du fromage »
    private val NOTE_COURSES = Regex(
        "^$PREFIXE_VERBE(?:prends(?:-moi)?(?: une)?|prends|écris(?:-moi)? une|" +
            "ecris(?:-moi)? une|fais(?:-moi)? une|faire une|crée(?:-moi)? une|" +
            "cree(?:-moi)? une|créer une|creer une|nouvelle|ajoute une|garde une|" +
            "enregistre une|note-moi une|rédige une)\\s+note\\s+" +
            "(?:de\\s+(?:liste\\s+de\\s+)?courses|(?:avec|contenant|comprenant|pour)\\s+(?:une\\s+|ma\\s+)?liste\\s+de\\s+courses|courses)\\b(.*)$",
        RegexOption.DOT_MATCHES_ALL
    )

    // « prends une note » sans objet
    private val NOTE_VIDE =
        Regex(
            "^$PREFIXE_VERBE(?:prends(?:-moi)?(?: une)?|prends|écris(?:-moi)? une|" +
                "ecris(?:-moi)? une|fais(?:-moi)? une|faire une|crée(?:-moi)? une|" +
                "cree(?:-moi)? une|créer une|creer une|nouvelle|ajoute une|garde une|" +
                "enregistre une|note-moi une|rédige une)\\s*note[\\s?!.]*$"
        )

    /**
     * listesNommees uses the start of its group 1 as the offset in the original-case text where
     * the note content begins.
     */
    private val NOTE_MOI = Regex("")

    // « mets ça dans une note » / « garde cela comme note » / « note-ça »
    private val NOTE_DERNIERE = Regex(
        "^(?:(?:mets|mettre|garde|gardez|enregistre|sauvegarde|ajoute|range)" +
            "(?:[- ]moi)?\\s+" +
            "(?:ça|ca|cela|le|tout ça|tout cela)\\s+" +
            "(?:dans|en|comme|sur|à)\\s+" +
            "(?:une\\s+|mes\\s+|la\\s+)?(?:notes?|bloc[- ]notes)|" +
            "note[- ](?:ça|ca|le|cela))$"
    )

    // Repérage d'une demande de liste qu'aucune règle n'a comprise.
    private val MOT_LISTE = Regex("\\b(?:ma|mon|mes|ta|notre|nouvelle|une|la|cette|les)\\s+(?:nouvelle\\s+|petite\\s+)?listes?\\b")
    /**
     * listeFloue requires this and MOT_LISTE together, so a list word alone or a verb alone is not
     * enough to report ListeIncomprise.
     */
    private val VERBE_LISTE = Regex("\\b(?:crée|crées|créez|créer|cree|crees|creer|fais|fasses|faire|fait|prépare|prépares|préparer|dresse|affiche|afficher|montre|montrer|ouvre|ouvrir|lis|lire|ajoute|ajouter|mets|mettre|nouvelle)\\b")

    // Listes qui ne relèvent pas de ce module (tâches, lecture, rappels…).
    private val AUTRE_QUE_LISTES =
        Regex("liste (?:des|de (?:tâches|taches|lecture|diffusion|contacts|mails|rappels|souhaits|notes))|to-?do|tâches|taches|rappel|alarme")

    // « mia, je voudrais que tu ajoutes à la liste de courses du poulet »
    private val AJOUT_VERBE_D_ABORD = Regex(
        "^(?:mia[,\\s]+)?(?:(?:s'il (?:te|vous) pla[iî]t|stp)[,\\s]+)?" +
            "(?:(?:et|alors|bon|ok|dis|dis-moi)[,\\s]+)?" +
            "(?:" +
            "(?:(?:je (?:veux|voudrais|souhaite|désire|aimerais)|j'aimerais)(?: bien)?\\s+" +
            "(?:que\\s+(?:tu|vous|mia)\\s+)?)" +
            "|(?:(?:tu|vous)\\s+(?:peux|pouvez|pourrais|pourriez|veux|voudrais|voudriez)" +
            "\\s+|(?:peux|pouvez|pourrais|pourriez|veux|voudrais|voudriez)[- ](?:tu|vous)\\s+)" +
            ")?" +
            "(?:(?:me|nous)\\s+)?(?:ajoute|ajouter|rajoute|rajouter|mets|mettre|note|noter|inscris|inscrire)" +
            "(?:[- ](?:moi|nous))?\\s+(?:sur|dans|à|a|au|en)\\s+(?:la|ma|notre|cette|mon)\\s+liste\\s+(.+)$",
        RegexOption.DOT_MATCHES_ALL
    )

    // « mia, dans la liste de courses ajoute ail »
    private val AJOUT_LISTE_D_ABORD = Regex(
        "^(?:mia[,\\s]+)?(?:(?:s'il (?:te|vous) pla[iî]t|stp)[,\\s]+)?" +
            "(?:(?:et|alors|bon|ok|dis|dis-moi)[,\\s]+)?" +
            "(?:" +
            "(?:(?:je (?:veux|voudrais|souhaite|désire|aimerais)|j'aimerais)(?: bien)?\\s+" +
            "(?:que\\s+(?:tu|vous|mia)\\s+)?)" +
            "|(?:(?:tu|vous)\\s+(?:peux|pouvez|pourrais|pourriez|veux|voudrais|voudriez)" +
            "\\s+|(?:peux|pouvez|pourrais|pourriez|veux|voudrais|voudriez)[- ](?:tu|vous)\\s+)" +
            ")?" +
            "(?:(?:me|nous)\\s+)?(?:sur|dans|à|a|au|en)\\s+(?:la|ma|notre|cette|mon)\\s+liste\\s+(.+?)[,\\s]+" +
            "(?:ajoute|ajouter|rajoute|rajouter|mets|mettre|note|noter|inscris|inscrire)" +
            "(?:[- ](?:moi|nous))?\\s+(.+)$",
        RegexOption.DOT_MATCHES_ALL
    )

    /** « de courses » en tête, avant les articles. */
    private val COURSES_DEBUT = Regex(
        "^(?:de|des)\\s+(?:courses|achats|commissions)\\b[\\s,:]*",
        RegexOption.IGNORE_CASE
    )

    private val DEBUT_ARTICLE = Regex("", RegexOption.IGNORE_CASE)

    // « briefing du matin / du soir / du jour » (ou juste « briefing »).
    // Aussi « donne-moi mon briefing », « qu'est-ce qui m'attend ».
    private val BRIEFING = Regex("^(?:(?:donne|lis|fais|lance|joue)(?: moi)? )?(?:mon |le )?briefing(?: (?:du )?(matin|soir|jour))?$")
    /**
     * Matched against the output of Routines.INSTANCE.nettoyer in briefing rather than the raw
     * sentence, which is why the pattern is written with spaces in place of apostrophes.
     */
    private val ATTEND = Regex("^qu est ce qui m attend (aujourd hui|demain|ce matin|ce soir)$")
    /**
     * Same cleaned input as ATTEND, written without accents. Any match is answered as an evening
     * briefing.
     */
    private val JOURNEE = Regex(
        "^(?:(?:donne|fais|lis)(?: moi)? )?(?:mon |le )?(?:resume|bilan) de (?:toute )?ma journee$|" +
            "^resume(?: moi)? (?:toute )?ma journee$"
    )

    // « fais-moi le radar » / « radar sur <sujet> »
    private val RADAR =
        Regex("\\bradars?\\b(?:\\s+(?:sur|à propos (?:de la|de l'|du|des|de)|a propos (?:de la|de l'|du|des|de)|concernant|autour (?:de la|de l'|du|des|de)|de la|de l'|de|du|des|d'|pour|nommé|intitulé|appelé))?\\s*(.*)$")

    // Formules de fin sans rapport avec le sujet : « s'il te plaît », « maintenant »
    private val FIN_RADAR = Regex("[\\s,.?!]*(?:s'il (?:te|vous) pla[iî]t|stp|svp|maintenant|aujourd'hui|en ce moment)?[\\s,.?!]*$")

    // Sujets qui désignent un autre radar (météo, vitesse…).
    private val PAS_UN_RADAR = Regex("^(?:pluie|météo|meteo|précipitations?|precipitations?|orages?|neige|nuages?|vitesse|recul|météorologique)")

    /**
     * Checked in analyser without any module gate, so a time or date question always yields
     * Action.Heure once the earlier recognisers have passed.
     */
    private val HEURE = Regex("quelle heure|l'heure qu'il est|quel jour (?:on est|sommes-nous|est-on|c'est)|on est quel jour|quelle (?:est la )?date|on est le combien|quel jour sommes")
    private val METEO = Regex("météo|meteo|quel temps|(?:va|vas)[- ]t[- ]il pleuvoir|il va pleuvoir|il pleut|parapluie|fait[- ]il (?:chaud|froid|beau)|il fait (?:chaud|froid|beau)|température dehors|temperature dehors")
    /**
     * Group 1 is the network name given to Action.Reseaux. The generic « réseaux sociaux » forms
     * are turned into null there.
     */
    private val RESEAUX = Regex("\\b(instagram|insta|whatsapp|messenger|snapchat|snap|tiktok|facebook|telegram|linkedin|discord|réseaux sociaux|reseaux sociaux)\\b")

    /** Modules dont l'index permet une recherche « cherche … ». */
    private val AVEC_INDEX = setOf(
        ModuleMia.TACHES, ModuleMia.DRIVE, ModuleMia.CONTACTS, ModuleMia.TRAVAIL
    )

    /**
     * Word boundaries keep « pr » and « prs » from matching inside longer words such as « prix ».
     * « review » has no trailing boundary, so « reviews » also matches.
     */
    private val TRAVAIL = Regex("\\bgithub\\b|\\bissues?\\b|pull ?requests?|\\bprs?\\b|à relire|a relire|relecture|\\breview")
    private val TACHES = Regex("mes tâches|mes taches|ma liste de tâches|(?:j'ai|reste) à faire|ma to-?do|qu'est-ce que je dois faire")
    /**
     * Not anchored at the start. Group 1 runs to the end of the sentence and becomes the contact
     * name, cut from the original-case phrase in analyser.
     */
    private val CONTACT = Regex("(?:mail|e-mail|email|adresse|numéro|numero|téléphone|telephone|tél|portable) (?:de|d')\\s*(.+)$")

    // « retrouve mon résumé », « cherche la facture », « trouve le contrat »
    private val CHERCHER = Regex("^(?:retrouve|cherche|trouve)(?:[- ]moi)?\\s+(.+)$")

    /**
     * Used only by parleAgenda. It is broad on purpose of matching any day name, « libre » or «
     * semaine », so it answers whether a sentence mentions the calendar, not which period is
     * meant.
     */
    private val AGENDA = Regex("agenda|rendez|rdv|réunion|reunion|demain|aujourd'hui|ce soir|cette semaine|semaine|lundi|mardi|mercredi|jeudi|vendredi|samedi|dimanche|planning|libre|occupé|calendrier|prévu")
    /**
     * Used only by parleNotifications, independently of the enabled modules.
     */
    private val NOTIFS = Regex("notif|message|mail|courriel|sms|manqué|raté|reçu|recu|écrit|ecrit|qui m'a|nouvelles|neuf|whatsapp|important")

    /** Période d'agenda demandée, ou `null`. */
    private fun agenda(texte: String): Action.Periode? {
        if (!Regex("").containsMatchIn(texte)) return null
        return when {
            // Checked first, so « prochain rdv demain » gives PROCHAIN rather than DEMAIN.
            Regex("prochain (?:rdv|rendez-vous|réunion)").containsMatchIn(texte) -> Action.Periode.PROCHAIN
            // Order decides overlapping words: « demain » wins over « semaine », which wins over
            // the today words, so « demain et cette semaine » gives DEMAIN.
            texte.contains("demain") -> Action.Periode.DEMAIN
            texte.contains("semaine") -> Action.Periode.SEMAINE
            texte.contains("aujourd'hui") || texte.contains("ce soir") ||
                texte.contains("ce matin") || texte.contains("cet après-midi") -> Action.Periode.AUJOURDHUI
            // Fallback for a bare calendar word: « mon planning » or « qu'est-ce qui est prévu »
            // is read as today.
            Regex("agenda|planning|rendez-vous|rdv|réunion|programme|prévu|prevu")
                .containsMatchIn(texte) -> Action.Periode.AUJOURDHUI
            else -> null
        }
    }

    // Ajout à une liste par défaut, selon son genre
    private fun ajout(liste: GenreListe, texte: String): Action.AjouterListe? {
        // Trailing '.', '!' and spaces are dropped before the genre-specific parsing below.
        val contenu = texte.trim().trimEnd('.', '!', ' ').replace(Regex("", RegexOption.IGNORE_CASE), "")
        // Each branch returns null when nothing usable remains, which lets the caller move on to
        // its next rule. Notes need at least two characters and get a capital first letter using
        // Locale.ROOT.
        return when (liste) {
            // Groceries are split into separate items by Listes.decouper. An empty split yields
            // null, not an empty add.
            GenreListe.COURSES -> Listes.decouper(contenu).takeIf { it.isNotEmpty() }
                ?.let { Action.AjouterListe(liste, it) }
            // les notes sont libres
            GenreListe.NOTES -> contenu.takeIf { it.length >= 2 }
                ?.replaceFirstChar { it.titlecase(Locale.ROOT) }
                ?.let { Action.AjouterListe(liste, listOf(it)) }
            GenreListe.SOUHAITS -> {
                // Wish-list entries carry an optional price and property alongside the article,
                // all extracted by Listes.extraireSouhait.
                val (article, prix, propriete) = Listes.extraireSouhait(contenu)
                if (article.isNotEmpty()) Action.AjouterListe(liste, listOf(article), prix, propriete)
                else null
            }
        }
    }

    /**
     * « ajoute à la liste d'anniversaire des bougies » — le nom de la liste
     * avant les articles, ou « dans la liste X, ajoute … ».
     */
    private fun ajoutListeD_abord(texte: String, minuscule: String): Action? {
        // The verb-first form is tried first. Its group 1 offset is applied to the original text,
        // and nomPuisArticles then separates the list name from the items that follow it.
        val couple = AJOUT_VERBE_D_ABORD.find(minuscule)?.let {
            texte.substring(it.groups[1]!!.range.first).let(::nomPuisArticles)
        } ?: AJOUT_LISTE_D_ABORD.find(minuscule)?.let {
            // List-first form: group 1 is exactly the name, and everything from group 2 to the end
            // is the items, both cut from the original-case text.
            texte.substring(it.groups[1]!!.range) to texte.substring(it.groups[2]!!.range.first)
        } ?: return null
        val (nom, corps) = couple
        // Without at least one item after splitting, the phrase is not an add; null lets
        // listesNommees try its later rules.
        val articles = Listes.decouper(corps.trim().trimEnd('.', '!', '?', ' ')).takeIf { it.isNotEmpty() }
            ?: return null
        val nomNet = Listes.nettoyerNom(nom)
        return when {
            // aucun nom annoncé, ou la liste par défaut
            nom.isBlank() || Listes.estCoursesParDefaut(nomNet) ->
                Action.AjouterListe(GenreListe.COURSES, articles)
            // Any other non-empty cleaned name targets a named list.
            nomNet.isNotEmpty() -> Action.AjouterListeNommee(nomNet, articles)
            else -> null
        }
    }

    /** Analyse une phrase dictée ; `null` si rien n'est reconnu. */
    fun analyser(
        texte: String, modules: Set<ModuleMia>,
        calendar: Calendar = Calendar.getInstance(),
        routines: List<Routine> = emptyList(),
        strict: Boolean = false,
    ): Action? {
        // The briefing check runs on the raw texte before normalisation, because briefing does its
        // own cleaning through Routines.INSTANCE.nettoyer.
        if (ModuleMia.BRIEFING in modules) briefing(texte)?.let { return it }

        // Routines also receive the raw text, and a recognised routine is wrapped in LancerRoutine
        // before any other parsing.
        if (ModuleMia.ROUTINES in modules) Routines.INSTANCE.reconnaitre(texte, routines)?.let { return Action.LancerRoutine(it) }

        // Only trailing punctuation is removed, so inner commas and question marks stay visible to
        // the patterns. The apostrophe replacement lets patterns written with ' match dictated ’.
        val phrase = texte.trim().trimEnd('.', '!', ' ').replace('’', '\'')
        val minuscule = phrase.lowercase()

        // Not gated here: the modules and strict flag are passed through, and the callee decides.
        ReconnaissanceQuotidien.INSTANCE.analyser(phrase, modules, calendar, strict)?.let { return it }

        if (ModuleMia.ECHEANCES in modules) {
            // Payment deadlines are parsed relative to the calendar's current time in
            // milliseconds.
            EcheancesPaiement.depuisPhrase(phrase, calendar.timeInMillis)?.let {
                return Action.AjouterEcheance(it)
            }
        }

        // Lists come before alarms, reminders and messages, so a phrase that both listes and a
        // later recogniser would accept is routed to lists.
        if (ModuleMia.LISTES in modules) listes(phrase, minuscule)?.let { return it }

        if (ModuleMia.REVEIL in modules) AnalyseReveil.INSTANCE.analyser(phrase, minuscule, calendar)?.let { return it }

        if (ModuleMia.RAPPELS in modules) {
            AnalyseRappels.INSTANCE.analyser(phrase, minuscule, calendar)?.let { return it }
        }

        // The radar is gated on the RSS1001 module and is given only the lowercase sentence.
        if (ModuleMia.RSS1001 in modules) radar(minuscule)?.let { return it }

        if (ModuleMia.RESEAUX in modules) {
            // Un ordre d'envoi qui cite un réseau reste un message.
            RESEAUX.find(minuscule)?.takeIf {
                // Sentences starting with a send or call verb are excluded. For example, « envoie
                // un message sur whatsapp à Marc » skips Reseaux and reaches the message
                // recognisers further down.
                !Regex("^(?:envoie|écris|ecris|poste|publie|dis [àa]\\s|appelle\\s)").containsMatchIn(minuscule)
            }?.let { return Action.Reseaux(it.groupValues[1].takeUnless { n -> n == "réseaux sociaux" || n == "reseaux sociaux" }) }
        }

        if (ModuleMia.NOTIFICATIONS in modules && MANQUE.containsMatchIn(minuscule) &&
            !minuscule.contains("détail") && !minuscule.contains("detail")
        ) return Action.Manque

        // Calls are recognised whatever the enabled modules; messages below need MESSAGES.
        PhrasesAppels.INSTANCE.appel(phrase, minuscule)?.let { return it }

        if (ModuleMia.MESSAGES in modules) PhrasesAppels.INSTANCE.messages(phrase, minuscule)?.let { return it }

        if (ModuleMia.LIEUX in modules) {
            // Order within places matters: navigation first, then a place query, then a general
            // web search.
            Internet.navigation(phrase)?.let { return it }
            Lieux.analyser(phrase)?.let { return Action.Lieux(it) }
            Internet.recherche(phrase)?.let { return Action.Web(it) }
        }

        if (ModuleMia.MUSIQUE in modules) musique(phrase, minuscule)?.let { return it }

        // Placed after music so that « mets … » commands are tried as playback first.
        if (HEURE.containsMatchIn(minuscule)) return Action.Heure

        if (ModuleMia.DEPENSES in modules) {
            QuestionsDepenses.INSTANCE.analyser(phrase)?.let { return Action.Depenses(it) }
        }

        if (ModuleMia.DOCUMENTS in modules) {
            QuestionsDocuments.INSTANCE.analyser(phrase)?.let { return Action.Document(it) }
        }

        if (ModuleMia.METEO in modules && METEO.containsMatchIn(minuscule)) {
            // The only forecast distinction made here is today versus tomorrow, from the presence
            // of « demain ».
            return Action.Meteo("demain" in minuscule)
        }

        // New tasks and appointments are tried before the generic TRAVAIL, TACHES and agenda
        // readers, so « ajoute une tâche … » creates rather than lists.
        if (ModuleMia.TACHES in modules) nouvelleTache(phrase, minuscule)?.let { return it }

        if (ModuleMia.AGENDA in modules) nouveauRdv(phrase, minuscule, calendar)?.let { return it }

        // Work and task queries return fixed actions without parameters.
        if (ModuleMia.TRAVAIL in modules && TRAVAIL.containsMatchIn(minuscule)) return Action.Travail
        if (ModuleMia.TACHES in modules && TACHES.containsMatchIn(minuscule)) return Action.Taches
        // agenda returns null for unrelated text, letting contacts and search be tried.
        if (ModuleMia.AGENDA in modules) agenda(minuscule)?.let { return Action.Agenda(it) }

        if (ModuleMia.CONTACTS in modules) {
            CONTACT.find(minuscule)?.let {
                // The name is cut from the original-case phrase, and trailing question marks and
                // spaces are removed.
                return Action.Contact(phrase.substring(it.groups[1]!!.range).trim().trimEnd('?', ' '))
            }
        }

        // Search is enabled if any indexed module is on. Queries shorter than three characters are
        // ignored and fall through.
        if (modules.any { it in AVEC_INDEX }) {
            CHERCHER.find(minuscule)?.let {
                val cherche = phrase.substring(it.groups[1]!!.range).trim().trimEnd('?', ' ')
                // For example, « trouve-moi le contrat » searches « le contrat ».
                if (cherche.length >= 3) return Action.Chercher(cherche)
            }
        }

        // Home control passes the whole phrase on, and only a leading device verb is checked here.
        if (ModuleMia.MAISON in modules &&
            Regex("^(allume|éteins|eteins|ouvre|ferme|baisse|monte|active|désactive)\\b").containsMatchIn(minuscule)
        ) return Action.Maison(phrase)

        // No recogniser accepted the sentence.
        return null
    }

    /** « : lait, huile » / « avec lait et huile » → les articles. */
    private fun articles(texte: String): List<String> = texte
        .trim().trim('?', '!', '.', ',', ':', ' ')
        // les formes en « avec lait » (liste libre)
        .replace(Regex("^(?:avec|contenant|comprenant)\\s+", RegexOption.IGNORE_CASE), "")
        .replace(INTRO_ARTICLES, "")
        .trim().trimEnd('?', '!', '.', ' ')
        .let(Listes::decouper)

    /**
     * When decouperVersListe finds no default list after a preposition, the whole text is the item
     * and the groceries list is assumed. An empty item gives null.
     */
    private fun cocher(texte: String, valeur: Boolean): Action.CocherListe? {
        val (elementBrut, liste) = decouperVersListe(texte) ?: (texte to GenreListe.COURSES)
        val element = elementBrut.trim().trimEnd('.', '!', ' ')
        return if (element.isEmpty()) null else Action.CocherListe(liste, element, valeur)
    }

    /**
     * Has two strategies. If Listes.decouperTournure splits the text, items can come both before
     * and after the list name. Otherwise the name runs up to the first SEP_ARTICLES match and the
     * items follow it. A null result tells listesNommees to keep trying its later rules.
     */
    private fun creation(texte: String): Action? {
        // Tournure reconnue par Listes.decouperTournure : les articles du premier
        // morceau, puis le nom de la liste et ses articles dans le second.
        Listes.decouperTournure(texte)?.let { (avant, apresBrut) ->
            var apres = apresBrut
            var suite = ""
            // The name ends at the first separator in the second piece. For example, «
            // anniversaire : bougies, ballons » gives apres « anniversaire » and suite « bougies,
            // ballons », since the separator pattern absorbs the surrounding spaces.
            SEP_ARTICLES.find(apres)?.let {
                suite = apres.substring(it.range.last + 1)
                apres = apres.substring(0, it.range.first)
            }
            // In the first piece, only text after its own first separator counts as items; without
            // a separator it contributes nothing.
            val articlesAvant = SEP_ARTICLES.find(avant)?.let { articles(avant.substring(it.range.last + 1)) }
                ?: emptyList()
            val nom = Listes.nettoyerNom(apres).ifEmpty { null }
            // toSet().toList() removes duplicates but keeps first-seen order. For example, [lait,
            // pain] plus [pain, œufs] gives [lait, pain, œufs].
            return Action.CreerListe(nom, (articlesAvant + articles(suite)).toSet().toList())
        }
        // Le nom avant le séparateur, les articles après.
        val (nomBrut, articlesPourCreer) = SEP_ARTICLES.find(texte)?.let {
            // Without a separator, the whole text is the name and there are no items.
            texte.substring(0, it.range.first) to texte.substring(it.range.last + 1)
        } ?: (texte to "")
        // tete feeds the « des » test below. Before it, COURSES_NOMMEE reads « de courses Marie »
        // as a named list « Marie ». Its negative lookahead stops linking words from being taken
        // as a name, so « de courses pour samedi » is not named « pour samedi ».
        val tete = nomBrut.trim().lowercase()

        // « liste de courses <nom> » : une liste nommée
        COURSES_NOMMEE.find(nomBrut.trim())?.groupValues?.get(1)?.let { brut ->
            Listes.nettoyerNom(brut).takeIf { it.isNotEmpty() }?.let { nom ->
                return Action.CreerListe(nom, articles(articlesPourCreer))
            }
        }

        // A name starting with « des » is rejected unless it is « des courses » or « des souhaits
        // ». The null return lets other rules handle it.
        if (tete.startsWith("des ") && !Regex("^des\\s+(?:courses|souhaits)").containsMatchIn(tete)) return null

        // Une liste par défaut autre que les courses : on la lit ou on y ajoute.
        genreListe("liste ${nomBrut.trim()}")?.takeIf { it != GenreListe.COURSES }?.let { genre ->
            return if (articlesPourCreer.isBlank()) Action.LireListe(genre)
            else ajout(genre, articlesPourCreer.trim().replace(INTRO_ARTICLES, ""))
        }

        // Last case. The name is prefixed with « liste » before genreListe, so « de souhaits »
        // reads as the wish list: that genre is read when no items follow and added to otherwise.
        // A groceries genre is filtered out and falls through to here, creating a list with the
        // cleaned name, or null when the cleaned name is empty.
        return Action.CreerListe(
            Listes.nettoyerNom(nomBrut).ifEmpty { null }, articles(articlesPourCreer)
        )
    }

    /**
     * Sépare l'élément du genre de liste qui le suit. `null` si aucune
     * séparation ne donne un élément et une liste par défaut.
     */
    private fun decouperVersListe(texte: String): Pair<String, GenreListe>? {
        val minuscule = texte.lowercase()
        // Split points are tried left to right, and the first one whose tail is a default list and
        // whose head is non-empty wins.
        for (prep in PREPOSITION.findAll(minuscule)) {
            val genre = genreListe(texte.substring(prep.range.last + 1)) ?: continue
            val avant = texte.substring(0, prep.range.first).trim()
            // A preposition at the very start leaves no element, so the loop moves on to the next
            // split point.
            if (avant.isNotEmpty()) return avant to genre
        }
        return null
    }

    /** Même découpe, pour les listes par défaut ou nommées. */
    private fun decouperVersRef(texte: String): Pair<String, Ref>? = texte.lowercase().let { minuscule ->
        for (prep in PREPOSITION.findAll(minuscule)) {
            // Same loop as decouperVersListe, but the tail may also be a named list through
            // refListe.
            val ref = refListe(texte.substring(prep.range.last + 1)) ?: continue
            val avant = texte.substring(0, prep.range.first).trim()
            if (avant.isNotEmpty()) return avant to ref
        }
        // No split point gave both an element and a list.
        null
    }

    /**
     * Phrase courte qui parle visiblement d'une liste sans qu'aucune règle
     * ne l'ait comprise.
     */
    private fun listeFloue(minuscule: String): Action? =
        if (minuscule.split(*charArrayOf()).size <= 14 &&
            MOT_LISTE.containsMatchIn(minuscule) &&
            VERBE_LISTE.containsMatchIn(minuscule) &&
            !AUTRE_QUE_LISTES.containsMatchIn(minuscule)
        ) Action.ListeIncomprise else null

    /** Dit si la phrase relève des listes. */
    fun estListe(texte: String, modules: Set<ModuleMia>): Boolean {
        // Without the LISTES module nothing counts as a list phrase.
        if (ModuleMia.LISTES !in modules) return false
        // Normalises exactly as analyser does. A true result only means listes would accept the
        // phrase: analyser runs briefing, routines, daily and deadline recognisers before lists.
        val phrase = texte.trim().trimEnd('.', '!', ' ').replace('’', '\'')
        return listes(phrase, phrase.lowercase()) != null
    }

    /**
     * Order matters. Named lists go first, then emptying, removing, checking, notes, adding,
     * purchase phrases and reading. listeFloue is the last resort, and it claims vague list talk
     * instead of returning null.
     */
    private fun listes(texte: String, minuscule: String): Action? {
        // d'abord les listes nommées
        listesNommees(texte, minuscule)?.let { return it }

        // Emptying a default list returns SupprimerListe with a null element, meaning the whole
        // list. Leading « toute », « tous » or « toutes » is dropped first.
        VERBE_VIDER.find(minuscule)?.let {
            genreListe(
                it.groupValues[1].removePrefix("toute ").removePrefix("tous ").removePrefix("toutes ")
            )?.let { liste -> return Action.SupprimerListe(liste, null) }
        }

        // Removal tries, in order, a whole default list, then a note, then an element taken off a
        // default list.
        VERBE_RETRAIT.find(minuscule)?.let {
            val cible = it.groupValues[1]
            genreListe(cible.removePrefix("toutes ").removePrefix("tous ").removePrefix("toute "))
                ?.let { liste -> return Action.SupprimerListe(liste, null) }
            Regex("").find(cible)?.let { note ->
                return Action.SupprimerListe(GenreListe.NOTES, note.groupValues[1].trim().trimEnd('.', '!', ' '))
            }
            // For example, « retire le lait de la liste de courses » gives the element « le lait »
            // on whichever default list the tail names.
            decouperVersListe(cible)?.let { (element, liste) -> return Action.SupprimerListe(liste, element) }
        }

        VERBE_COCHER.find(minuscule)?.let { return cocher(it.groupValues[1], true) }
        VERBE_DECOCHER.find(minuscule)?.let { return cocher(it.groupValues[1], false) }

        // une note : contenu libre donc on capture dans `texte`, pas la version minuscule.
        for (regle in listOf(NOTE_SECHE, NOTE_EXPLICITE)) {
            // The note is cut from the original text at group 1's offset to keep its case. For
            // example, « note que j'appelle Paul » gives « J'appelle Paul ». Notes shorter than
            // two characters, or starting with a task or appointment word, fall through to the
            // next rule.
            regle.find(minuscule)?.let {
                val note = texte.substring(it.groups[1]!!.range.first).trim().trimEnd('.', ' ')
                // une tâche ou un rendez-vous n'est pas une note
                if (note.length >= 2 && !PAS_UNE_NOTE.containsMatchIn(note.lowercase())) {
                    return Action.AjouterListe(
                        GenreListe.NOTES,
                        listOf(note.replaceFirstChar { c -> c.uppercase() })
                    )
                }
            }
        }

        // « ajoute/mets du lait [sur] la liste de courses »
        VERBE_AJOUT.find(minuscule)?.let {
            // The remainder keeps original case. A default list must follow a preposition, and a
            // null from ajout lets the purchase rules below still apply.
            val reste = texte.substring(it.groups[1]!!.range.first)
            decouperVersListe(reste)?.let { (element, liste) ->
                ajout(liste, element)?.let { a -> return a }
            }
        }

        // « il faut acheter du lait » → liste de courses
        ACHETER.find(minuscule)?.let {
            // For example, « il faut acheter du lait et des œufs » adds to groceries whatever
            // Listes.decouper extracts from « du lait et des œufs ».
            ajout(GenreListe.COURSES, texte.substring(it.groups[1]!!.range.first))?.let { a -> return a }
        }

        if (QUESTION_ACHETER.containsMatchIn(minuscule)) {
            return Action.LireListe(GenreListe.COURSES)
        }

        // une simple nomination lit la liste
        genreListe(minuscule)?.let { return Action.LireListe(it) }

        DEBUT_LECTURE.find(minuscule)?.let { debut ->
            val reste = minuscule.substring(debut.range.last + 1).replace(MOTS_LIAISON, "")
            genreListe(reste)?.let { return Action.LireListe(it) }
        }

        // Returns ListeIncomprise rather than null, so a vague list request is claimed by lists
        // and not passed on to later recognisers.
        return listeFloue(minuscule)
    }

    private fun musique(texte: String, minuscule: String): Action? {
        // Compared with the whole lowercase phrase, so « stop » or « passe » only controls
        // playback when said alone.
        when (minuscule) {
            "suivant", "passe à la suivante", "chanson suivante", "morceau suivant", "passe" ->
                return Action.Lecteur(Action.Commande.SUIVANT)
            "arrête la musique", "coupe la musique", "stop", "pause", "mets en pause" ->
                return Action.Lecteur(Action.Commande.PAUSE)
            "reprends", "lecture", "relance la musique", "reprends la musique" ->
                return Action.Lecteur(Action.Commande.REPRENDRE)
            "précédent", "morceau précédent", "chanson précédente" ->
                return Action.Lecteur(Action.Commande.PRECEDENT)
        }
        // « mets/joue/lance [moi] [la musique de] <morceau> »
        Regex("^(?:mets|joue|lance|écoute|ecoute)\\s+(?:moi\\s+)?(?:la musique de\\s+|la chanson\\s+|un peu de\\s+|du\\s+|de la\\s+|des\\s+)?(.+)$", RegexOption.IGNORE_CASE).find(texte)
            ?.let {
                // The query comes from the original-case text, which the case-insensitive pattern
                // matches directly.
                val requete = it.groupValues[1].trim()
                // A query of « pause » or « en pause » is not treated as a song search and ends
                // with null.
                if (requete.isNotBlank() && requete.lowercase() !in setOf("en pause", "pause")) {
                    return Action.Musique(requete)
                }
            }
        return null
    }

    /**
     * Sépare le nom d'une liste des articles qui le suivent. `null` :
     * rien qui y ressemble.
     */
    private fun nomPuisArticles(texte: String): Pair<String, String>? {
        // A leading « de courses » returns an empty name, which ajoutListeD_abord maps to the
        // default groceries list. For example, « de courses : ail, oignon » gives "" and « ail,
        // oignon ».
        val phrase = texte.trim()
        COURSES_DEBUT.find(phrase)?.let {
            return "" to phrase.substring(it.range.last + 1)
        }
        // A match at position 0 is ignored, since it would leave an empty name.
        val article = DEBUT_ARTICLE.find(phrase)?.takeIf { it.range.first > 0 }
        val virgule = phrase.indexOfAny(charArrayOf(',', ':', ';'))
        return when {
            // Whichever comes first, the article-like match or the punctuation, decides the split.
            // For example, « d'anniversaire, bougies » splits at the comma when no earlier article
            // match exists.
            article != null && (virgule < 0 || article.range.first < virgule) ->
                phrase.substring(0, article.range.first) to phrase.substring(article.range.last + 1)
            // A comma at index 0 falls through to the last case instead of giving an empty name.
            virgule > 0 -> phrase.substring(0, virgule) to phrase.substring(virgule + 1)
            else -> Regex("").split(phrase, 2).takeIf { it.size == 2 }?.let { it[0] to it[1] }
        }
    }

    /** « ajoute un rendez-vous à 16h » / « note une réunion demain à 9h30 avec Paul ». */
    private fun nouveauRdv(texte: String, minuscule: String, calendar: Calendar): Action.NouveauRdv? {
        // Group 1 is whatever follows the event word. Without a creation verb and an event word at
        // the start, no appointment is made.
        val verbe = Regex("^(?:ajoute|crée|cree|mets|planifie|note|cale)\\s+(?:un\\s+|une\\s+|le\\s+|la\\s+)?(?:rendez-vous|rdv|événement|evenement|réunion|reunion)\\s*(.*)$").find(minuscule) ?: return null
        // The offset comes from the lowercase copy and is capped at texte.length before cutting
        // the original.
        val contenu = texte.substring(verbe.groups[1]!!.range.first.coerceAtMost(texte.length))
        val hora = Regex("", RegexOption.IGNORE_CASE).find(contenu) ?: return null
        // Group 1 is the hour. A value outside 0..23 cancels the appointment instead of clamping
        // it.
        val heure = hora.groupValues[1].toInt().takeIf { it in 0..23 } ?: return null
        // Minutes default to 0 when group 2 is absent or not numeric.
        val minute = hora.groupValues[2].toIntOrNull() ?: 0
        // The time is removed so that what remains can become the title.
        var reste = contenu.removeRange(hora.range)
        var demain = false
        // The day word is removed from the title. « aujourd'hui » leaves demain false.
        Regex("\\s*\\b(demain|aujourd'hui)\\b", RegexOption.IGNORE_CASE).find(reste)?.let {
            demain = it.groupValues[1].equals("demain", ignoreCase = true)
            reste = reste.removeRange(it.range)
        }
        // Sans « demain » et déjà passé aujourd'hui, c'est demain qu'on vise
        if (!demain) demain = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE] >= heure * 60 + minute
        // The title is stripped of leading ':' and ',' and of trailing ',' and '.', then
        // capitalised with Locale.ROOT. A blank title returns null.
        val nom = reste.trim().trimStart(':', ',', ' ').trimEnd(',', '.').trim()
            .replaceFirstChar { it.titlecase(Locale.ROOT) }
        return if (nom.isBlank()) null else Action.NouveauRdv(nom, demain, heure, minute)
    }

    /** « ajoute une tâche appeler le plombier » / « à mes tâches : sortir les poubelles » /
     *  « nouvelle tâche vérifier le pneu ». */
    private fun nouvelleTache(texte: String, minuscule: String): Action.NouvelleTache? {
        // Two alternatives: a verb plus « une tâche » or « à/dans mes tâches », or « nouvelle
        // tâche ». Only one of groups 1 and 2 is set.
        val depart = Regex("^(?:ajoute|note|mets|crée|cree)\\s+(?:une\\s+tâche|une\\s+tache|à mes tâches|a mes taches|dans mes tâches|dans mes taches)\\s*:?\\s*(.+)$|^nouvelle tâche\\s*:?\\s*(.+)$")
            .find(minuscule) ?: return null
        val groupe = depart.groups[1] ?: depart.groups[2]!!
        var reste = texte.substring(groupe.range).trim()
        var aujourdhui = false
        var demain = false
        // « pour demain » or « aujourd'hui » is removed from the name and sets exactly one flag.
        // Without a day word, both flags stay false.
        Regex("\\s*\\b(?:pour\\s+)?(demain|aujourd'hui)\\b", RegexOption.IGNORE_CASE).find(reste)?.let {
            demain = it.groupValues[1].equals("demain", ignoreCase = true)
            aujourdhui = !demain
            reste = reste.removeRange(it.range)
        }
        // The name is capitalised with Locale.ROOT. A blank name after removing the day word gives
        // null.
        val nom = reste.trim().trimEnd(',', '.').replaceFirstChar { it.titlecase(Locale.ROOT) }
        return if (nom.isBlank()) null else Action.NouvelleTache(nom, demain, aujourdhui)
    }

    /** Liste désignée par le texte : par défaut ou nommée, sinon `null`. */
    private fun refListe(texte: String): Ref? {
        // A default list wins over a named one. Names starting with « des » or with an excluded
        // word (tasks, notes, music…) are rejected, and a name that Listes.estCoursesParDefaut
        // accepts maps back to the default groceries list.
        val nom = texte.trim().trimEnd('?', '!', '.', ' ')
        genreListe(nom)?.let { return Ref.Defaut(it) }
        LISTE_NOMMEE.find(nom)?.let {
            val brut = it.groupValues[1]
            if (!PAS_UNE_LISTE_NOMMEE.containsMatchIn(brut) && !brut.startsWith("des ")) {
                val propre = Listes.nettoyerNom(brut)
                if (propre.isNotEmpty()) {
                    return if (Listes.estCoursesParDefaut(propre)) Ref.Defaut(GenreListe.COURSES)
                    else Ref.Nommee(propre)
                }
            }
        }
        return null
    }

    internal fun briefing(texte: String): Action.Briefing? {
        // Works on the cleaned form, so BRIEFING, ATTEND and JOURNEE are written for that form,
        // not for the raw sentence.
        val phrase = Routines.INSTANCE.nettoyer(texte)
        BRIEFING.find(phrase)?.let {
            // Group 1 is « matin », « soir », « jour » or empty. Only the first two pick a moment;
            // « jour » or none gives a null moment.
            val moment = it.groupValues[1]
            val briefing = if (moment == "matin") MomentBriefing.MATIN
            else if (moment == "soir") MomentBriefing.SOIR
            else null
            return Action.Briefing(briefing)
        }
        ATTEND.find(phrase)?.let {
            // « aujourd hui » and « ce matin » give the morning briefing; « demain » and « ce soir
            // » give the evening one.
            val quand = it.groupValues[1]
            return Action.Briefing(
                if (quand != "demain" && quand != "ce soir") MomentBriefing.MATIN else MomentBriefing.SOIR
            )
        }
        if (JOURNEE.containsMatchIn(phrase)) return Action.Briefing(MomentBriefing.SOIR)
        return null
    }

    internal fun genreListe(texte: String): GenreListe? {
        // Trailing punctuation is dropped before the checks. Since matches needs the whole string,
        // « liste de courses demain » is not a list name.
        val nom = texte.lowercase().trimEnd('?', '!', '.', ' ')
        return when {
            // Order decides overlaps: wishes first, then groceries, then notes.
            REF_SOUHAITS.matches(nom) -> GenreListe.SOUHAITS
            REF_COURSES.matches(nom) -> GenreListe.COURSES
            REF_NOTES.matches(nom) -> GenreListe.NOTES
            else -> null
        }
    }

    /**
     * Runs before the default-list rules in listes. It returns a named-list action, a note or
     * list-creation action, or null so that listes can go on to the default lists.
     */
    internal fun listesNommees(texte: String, minuscule: String): Action? {
        // Listing all lists accepts a trailing question mark; a note about « ça » returns
        // NoterDernier without any content.
        if (MES_LISTES.matches(minuscule.trimEnd('?', '!', '.', ' '))) return Action.MesListes
        if (NOTE_DERNIERE.matches(minuscule.trimEnd('.', '!', ' '))) return Action.NoterDernier

        NOTE_MOI.find(minuscule)?.let {
            val note = texte.substring(it.groups[1]!!.range.first).trim().trimEnd('.', ' ')
            // Same rule as in listes: at least two characters, and not a task or appointment.
            if (note.length >= 2 && !PAS_UNE_NOTE.containsMatchIn(note.lowercase())) {
                return Action.AjouterListe(
                    GenreListe.NOTES,
                    listOf(note.replaceFirstChar { c -> c.uppercase() })
                )
            }
        }

        NOTE_COURSES.find(minuscule)?.let {
            // The items are cut from the original text at group 1. The list is always created
            // under the name « Courses ».
            return Action.CreerListe("Courses", articles(texte.substring(it.groups[1]!!.range.first)), true)
        }

        // A bare « prends une note » asks what to note instead of saving an empty note.
        if (NOTE_VIDE.matches(minuscule)) return Action.NoterQuoi

        // The old name is the shortest text before « en », « par » or « pour ». For example, «
        // renomme la liste vacances en été en Italie » gives « vacances » and « été en Italie ».
        RENOMMER_LISTE.find(minuscule)?.let { renommage ->
            fun groupe(indice: Int): String = texte.substring(renommage.groups[indice]!!.range)
            val ancien = Listes.nettoyerNom(groupe(1))
            val nouveau = Listes.nettoyerNom(groupe(2))
            // Both names must survive Listes.nettoyerNom, otherwise the later rules are tried.
            if (ancien.isNotEmpty() && nouveau.isNotEmpty()) return Action.RenommerListe(ancien, nouveau)
        }

        // Group 3, the list name, is optional. The lazy new value stops where the optional list
        // tail can start. For example, « remplace le lait par du jus sur la liste de courses »
        // gives « le lait », « du jus » and the list « de courses ».
        REMPLACER_ELEMENT.find(minuscule)?.let {
            val ancien = texte.substring(it.groups[1]!!.range).trim().trimEnd('.', '!', ' ')
            val nouveau = texte.substring(it.groups[2]!!.range).trim().trimEnd('.', '!', ' ')
            val liste = it.groups[3]?.let { g -> Listes.nettoyerNom(texte.substring(g.range)) }
            if (ancien.isNotEmpty() && nouveau.isNotEmpty()) {
                // sans liste citée, seul un court « corrige … » vaut modification
                if (liste != null ||
                    (minuscule.split(*charArrayOf()).size <= 7 && minuscule.startsWith("corrige"))
                ) {
                    // A list that Listes.estCoursesParDefaut recognises becomes a null name, which
                    // targets the default groceries list.
                    val nom = liste?.takeUnless { l -> Listes.estCoursesParDefaut(l) }
                    return Action.ModifierElementListe(nom, ancien, nouveau)
                }
            }
        }

        // Politeness is removed once. The four creation patterns match the lowercase form, and
        // creation cuts from the same string, so offsets agree.
        val poli = Listes.sansPolitesse(texte)
        val poliMinuscule = poli.lowercase()
        // The first of the four patterns to match wins, so the free-form variant takes priority
        // over the plain verb form.
        val demande = CREER_LISTE_LIBRE.find(poliMinuscule) ?: CREER_LISTE.find(poliMinuscule)
            ?: NOUVELLE_LISTE.find(poliMinuscule) ?: ENVIE_LISTE.find(poliMinuscule)
        if (demande != null) {
            // creation may return null, for example for a name starting with « des », and then the
            // remove, check and add rules below are tried.
            creation(poli.substring(demande.groups[1]!!.range.first))?.let { return it }
        }

        // Only named lists are emptied here; default lists fall through to listes. The second
        // argument is true only for emptying and is left at its default for removal below.
        VERBE_VIDER.find(minuscule)?.let {
            (refListe(it.groupValues[1]) as? Ref.Nommee)?.let { ref ->
                return Action.SupprimerListeEntiere(ref.nom, true)
            }
        }

        // A whole named list is removed when the target is one; otherwise an element is removed
        // from a named list after a preposition.
        VERBE_RETRAIT.find(minuscule)?.let {
            val cible = it.groupValues[1]
            (refListe(cible) as? Ref.Nommee)?.let { ref -> return Action.SupprimerListeEntiere(ref.nom) }
            decouperVersRef(cible)?.let { (element, ref) ->
                if (ref is Ref.Nommee) {
                    return Action.SupprimerDansListe(ref.nom, element.trim().trimEnd('.', '!', ' '))
                }
            }
        }

        // Checking and unchecking share one loop, with the boolean paired to each pattern. Default
        // lists are left to listes.
        for ((regle, valeur) in listOf(VERBE_COCHER to true, VERBE_DECOCHER to false)) {
            regle.find(minuscule)?.let {
                decouperVersRef(it.groupValues[1])?.let { (element, ref) ->
                    if (ref is Ref.Nommee) {
                        return Action.CocherListeNommee(ref.nom, element.trim().trimEnd('.', '!', ' '), valeur)
                    }
                }
            }
        }

        // Name-first adds are tried before VERBE_AJOUT, whose split on prepositions would
        // otherwise read the list name as the item.
        ajoutListeD_abord(texte, minuscule)?.let { return it }

        VERBE_AJOUT.find(minuscule)?.let {
            decouperVersRef(texte.substring(it.groups[1]!!.range.first))?.let { (element, ref) ->
                if (ref is Ref.Nommee) {
                    // The element is split into items. When nothing remains, it falls through
                    // instead of adding an empty list.
                    Listes.decouper(element.trim().trimEnd('.', '!', ' ')).takeIf { l -> l.isNotEmpty() }
                        ?.let { elements -> return Action.AjouterListeNommee(ref.nom, elements) }
                }
            }
        }

        DEBUT_LECTURE.find(minuscule)?.let { debut ->
            val reste = minuscule.substring(debut.range.last + 1).replace(MOTS_LIAISON, "")
            (refListe(reste) as? Ref.Nommee)?.let { return Action.LireListeNommee(it.nom) }
        }

        // A short sentence starting with « ma », « mon » or « notre » « liste » reads the named
        // list it designates, if refListe finds one.
        if (Regex("^(?:ma|mon|notre)\\s+liste\\b").containsMatchIn(minuscule) &&
            minuscule.split(*charArrayOf()).size <= 6
        ) {
            (refListe(minuscule) as? Ref.Nommee)?.let { return Action.LireListeNommee(it.nom) }
        }

        // Nothing named matched; listes continues with the default lists.
        return null
    }

    /**
     * Independent of the enabled modules. It only says whether a calendar word appears.
     */
    fun parleAgenda(texte: String): Boolean = AGENDA.containsMatchIn(texte.lowercase().replace('’', '\''))

    fun parleNotifications(texte: String): Boolean = NOTIFS.containsMatchIn(texte.lowercase().replace('’', '\''))

    /**
     * The pattern is not anchored, so « radar » may appear anywhere. The subject is everything
     * after it and an optional preposition.
     */
    internal fun radar(minuscule: String): Action.Radar? {
        RADAR.find(minuscule)?.let {
            // Trailing « s'il te plaît », « maintenant » and similar words, punctuation and quotes
            // are removed from the subject.
            val sujet = FIN_RADAR.replace(it.groupValues[1], "").trim()
                .trim('«', '»', '"', '\'', '“', '”', ' ')
            // An empty subject still gives a radar. A weather or speed subject, as in « radar de
            // pluie », gives null so other recognisers can take it.
            if (sujet.isEmpty() || !PAS_UN_RADAR.containsMatchIn(sujet)) return Action.Radar(sujet)
        }
        return null
    }

    /** Liste visée : une liste par défaut ou une liste nommée. */
    private sealed class Ref {
        /**
         * genre is private, so code outside the class only tells the two cases apart by type, as
         * listesNommees does with Nommee.
         */
        data class Defaut(private val genre: GenreListe) : Ref()

        /**
         * nom has already been through Listes.nettoyerNom in refListe.
         */
        data class Nommee(val nom: String) : Ref()
    }
}
