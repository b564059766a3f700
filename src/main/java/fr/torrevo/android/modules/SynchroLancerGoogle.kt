/*
 * Fetches Google data for a sync run. If asked, it first collects likely payment emails into
 * paiementsLignes. It then runs five branches (Gmail, Tasks, Calendar, Drive, Contacts) through
 * lancerSource, one after another. Each branch maps its service's results into Ligne rows tagged
 * with that branch's Source, and shares lignes, erreurs and ratees with lancerSource.
 */
package fr.torrevo.android.modules

/** Lance les 5 branches Google. */
internal suspend fun lancerGoogle(paiements: Boolean, paiementsLignes: MutableList<Ligne>, google: CompteGoogle, tokenG: String, lignes: LinkedHashMap<Source, List<Ligne>>, erreurs: MutableList<String>, ratees: MutableSet<Source>, services: ServicesGoogle) {
            // runCatching drops any error from the search or the mapping. paiementsLignes is then
            // left unchanged, and nothing is added to erreurs.
            if (paiements) runCatching {
                // The query covers the last 60 days and matches billing-type subjects or certain
                // payment senders. At most 80 messages are requested.
                val ids = google.rechercher(
                    tokenG,
                    "newer_than:60d (subject:(échéance OR echeance OR facture OR prélèvement OR prelevement OR " +
                        "\"à payer\" OR \"avis d'échéance\" OR renouvellement OR \"date limite\") OR " +
                        "from:(alma OR klarna OR oney OR floa OR paypal OR cofidis))",
                    80
                )
                // Each message becomes a MAIL row with the sender and an excerpt as subtitle, plus
                // a Gmail inbox link built from the message id.
                paiementsLignes += ids.map {
                    Ligne(
                        Source.MAIL,
                        it.sujet,
                        "de ${it.de} · ${it.extrait}",
                        it.quand,
                        "https://mail.google.com/mail/u/0/#inbox/${it.id}"
                    )
                }
            }
            lancerSource(
                lignes,
                erreurs,
                ratees,
                "Gmail",
                Source.MAIL
            ) { google.nonLus(tokenG, 20).map { Ligne(Source.MAIL, it.sujet, "de ${it.de} · ${it.extrait}", it.quand, "https://mail.google.com/mail/u/0/#inbox/${it.id}") } }
            // Blank or null list names and notes are left out before joining. For example, list
            // "Perso" with notes null gives "Perso". Tasks with no due date get 0L.
            lancerSource(
                lignes,
                erreurs,
                ratees,
                "Tâches",
                Source.TACHE
            ) { services.taches(tokenG).map { Ligne(Source.TACHE, it.titre, listOf(it.liste, it.notes).filter { s -> !s.isNullOrBlank() }.joinToString(" · "), it.echeance ?: 0L) } }
            // All-day events start with "journée". For timed events, removePrefix strips a leading
            // " · " so the subtitle does not begin with the separator.
            lancerSource(
                lignes,
                erreurs,
                ratees,
                "Agenda",
                Source.AGENDA
            ) { services.evenements(tokenG).map { Ligne(Source.AGENDA, it.titre, if (it.journee) "journée" + Synchro.lieu(it.lieu) else Synchro.lieu(it.lieu).removePrefix(" · "), it.debut, it.lien) } }
            lancerSource(
                lignes,
                erreurs,
                ratees,
                "Drive",
                Source.DRIVE
            ) { services.fichiers(tokenG).map { Ligne(Source.DRIVE, it.nom, it.type, it.modifie, it.lien) } }
            // The subtitle lists emails first, then phone numbers. The date is always 0.
            lancerSource(
                lignes,
                erreurs,
                ratees,
                "Contacts",
                Source.CONTACT
            ) { services.contacts(tokenG).map { Ligne(Source.CONTACT, it.nom, (it.emails + it.telephones).joinToString(" · "), 0) } }
        }
