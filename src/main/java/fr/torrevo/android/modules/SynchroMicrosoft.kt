/*
 * Pulls Microsoft data into the caller's collections using one shared token: an optional payment
 * mail search, unread mail and calendar events. Each step is wrapped on its own, so one failure
 * never stops the others.
 */
package fr.torrevo.android.modules

/**
 * Synchronise le compte Microsoft : mails non lus, notifications d'échéance
 * présumées, évènements de l'agenda.
 */
internal suspend fun synchroMicrosoft(
    cherchePaiements: Boolean,
    microsoft: CompteMicrosoft,
    erreurs: MutableList<String>,
    ratees: MutableSet<Source>,
    paiements: MutableList<Ligne>,
    lignes: MutableMap<Source, List<Ligne>>
) {
    // Without a token nothing else can run, so both mail and agenda are marked failed and the
    // function returns early.
    val jeton = runCatching { microsoft.jeton() }
        .onFailure {
            erreurs += "Microsoft"
            ratees += listOf(Source.MAIL, Source.AGENDA)
        }.getOrNull() ?: return
    if (cherchePaiements) {
        // Mails évoquant un paiement ou une échéance ; un échec est ignoré.
        runCatching {
            // Results are appended to paiements. A failed search leaves it untouched and reports
            // no error.
            paiements += microsoft.rechercher(
                jeton,
                "subject:échéance OR subject:facture OR subject:prélèvement " +
                    "OR subject:\"à payer\" OR subject:renouvellement " +
                    "OR subject:\"date limite\" OR from:alma OR from:klarna OR from:oney " +
                    "OR from:floa OR from:paypal OR from:cofidis"
            ).map { m ->
                Ligne(Source.MAIL, m.sujet, "de ${m.de} · ${m.extrait}", m.quand, m.lien)
            }
        }
    }
    // lignes[MAIL] is set only on success. On failure, MAIL goes into ratees instead.
    runCatching {
        microsoft.nonLus(jeton).map { m ->
            Ligne(Source.MAIL, m.sujet, "de ${m.de} · ${m.extrait}", m.quand, m.lien)
        }
    }.onSuccess { lignes[Source.MAIL] = it }
        .onFailure { erreurs += "Outlook"; ratees += Source.MAIL }
    runCatching {
        // All-day events read "journée" followed by the place. Other events drop a leading " · "
        // from the place text.
        microsoft.evenements(jeton).map { e ->
            Ligne(
                Source.AGENDA, e.titre,
                if (e.journee) "journée${Synchro.lieu(e.lieu)}" else Synchro.lieu(e.lieu).removePrefix(" · "),
                e.debut, e.lien
            )
        }
    }.onSuccess { lignes[Source.AGENDA] = it }
        .onFailure { erreurs += "Agenda Microsoft"; ratees += Source.AGENDA }
}
