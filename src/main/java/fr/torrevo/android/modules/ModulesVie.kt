/*
 * Scans indexed mail and incoming notifications for payment deadlines and parcels, stores them
 * through VieStock, mirrors them into IndexMia and turns manifest components on or off as modules
 * change. apresSynchro drives the mail path: it analyses deadlines and parcels, then
 * refleterDansIndex rewrites the ECHEANCE and COLIS sources, PlanVie is replanned and the widget
 * is refreshed. Every read-merge-write of the stored deadline list holds verrouEcheances, so a
 * dictated deadline and one found in a notification cannot overwrite each other. Component toggles
 * swallow any exception, so a failed toggle leaves the component as it was.
 */
package fr.torrevo.android.modules

import android.content.ComponentName
import android.content.Context

object ModulesVie {
    /**
     * Guards the read-merge-write of the stored deadline list in ajouterAChaud and
     * enregistrerEcheances.
     */
    private val verrouEcheances = Any()

    // Analyse les mails pour y repérer les colis, en s'appuyant sur l'état déjà connu.
    private fun analyserColis(c: Context, lignes: List<Ligne>) {
        // Kept as the reference list so that there is a single write at the end, and only when
        // some mail changed it.
        val liste = VieStock.colis(c)
        var mod = liste
        for (m in lignes) {
            val (exp, sujet, texte) = decouperMail(m)
            // Delivery marks are applied for every mail before detection, even when the mail
            // yields no parcel, so a delivery notice alone can close an existing entry.
            mod = ColisLogique.marquerLivre(mod, ColisLogique.numerosLivres(sujet, texte, exp))
            val vu = ColisLogique.detecter(exp, sujet, texte, m.quand) ?: continue
            val existant = mod.firstOrNull { it.id == vu.id }
            mod = when {
                // On n'avait jamais vu ce numéro : on l'ajoute.
                existant == null -> mod + vu
                // On l'a déjà et il est encore « en cours » : on rafraîchit date prévue et état.
                existant.statut == StatutColis.EN_COURS && !existant.ignore -> mod.map {
                    // An expected date of zero or less from the new mail means unknown, so the
                    // stored date is kept, while the state always takes the newer value.
                    if (it.id == vu.id) it.copy(
                        prevue = if (vu.prevue > 0) vu.prevue else it.prevue,
                        etat = vu.etat
                    ) else it
                }
                // Écarté ou plus en cours : on n'y touche pas.
                else -> mod
            }
        }
        // List comparison is element by element, so an unchanged list is not rewritten. Only the
        // last 200 entries, the most recently appended, are kept.
        if (mod != liste) VieStock.ecrireColis(c, mod.takeLast(200))
    }

    // Analyse les mails indexés pour y repérer des échéances (factures, abos…).
    private fun analyserEcheances(c: Context, lignes: List<Ligne>) {
        // One timestamp serves both detection and the purge, so both judge age against the same
        // instant.
        val maint = System.currentTimeMillis()
        val trouvees = ArrayList<Echeance>()
        for (m in lignes) {
            val (exp, sujet, texte) = decouperMail(m)
            trouvees += EcheancesPaiement.depuisMail(exp, sujet, texte, m.quand, maint, true)
        }
        enregistrerEcheances(c, trouvees, maint)
    }

    // Active/désactive un composant du manifest (réception d'intent, assistant, widget…).
    private fun composant(c: Context, nom: String, actif: Boolean) {
        // Package manager failures are swallowed, so an unknown class name changes nothing and
        // throws nothing.
        runCatching {
            // Names are resolved inside this fixed package, so nom must be a bare class name from
            // it.
            val comp = ComponentName(c.packageName, "fr.torrevo.android.modules.$nom")
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            c.packageManager.setComponentEnabledSetting(
                comp,
                if (actif) android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                android.content.pm.PackageManager.DONT_KILL_APP
            )
        }
    }

    // Les composants d'assistance passent en bloc : actifs avec l'accès rapide ou la présence.
    fun majAcces(c: Context, actif: Boolean = Modules(c).actifs().contains(ModuleMia.ACCES_RAPIDE)) {
        // Presence keeps these components on even when quick access is off.
        val on = actif || Presence.options(c).presence
        for (cls in listOf("TuileMia", "AssistanceMia", "MiaInteractionService", "MiaSessionService")) {
            composant(c, cls, on)
        }
    }

    // Ajout à chaud d'une échéance dictée ; renvoie la réplique à prononcer.
    fun ajouterAChaud(c: Context, ph: PhraseEcheance): String {
        // Without a date nothing is stored, and the reply asks again with an example phrase.
        val date = ph.date ?: return "Pour quelle date ? Dis par exemple " +
                "« Ajoute une échéance ${ph.titre} de 45,90 € le 3 décembre »."
        val e = Echeance(
            id = EcheancesLogique.cle(ph.titre, ph.genre, date),
            titre = ph.titre, genre = ph.genre, date = date,
            montant = ph.montant, origine = "manuel"
        )
        val ajoutee = synchronized(verrouEcheances) {
            val actuelles = VieStock.echeances(c)
            // A live entry with the same key counts as a repeat. An ignored one is replaced by the
            // new entry, which brings a dismissed deadline back.
            if (actuelles.any { it.id == e.id && !it.ignoree }) false else {
                VieStock.ecrireEcheances(c, actuelles.filter { it.id != e.id } + e)
                true
            }
        }
        // Index and reminder plan are refreshed only after a real addition, and a failure there
        // does not block the reply.
        if (ajoutee) runCatching { refleterDansIndex(c); PlanVie.replanifier(c) }
        val quand = EcheancesLogique.dateCourte(date) + " (" +
            EcheancesLogique.delai(date) + ")"
        // A blank amount is left out, so the reply has no dangling comma.
        val montant = if (ph.montant.isBlank()) "" else ", ${ph.montant}"
        return if (ajoutee) "C'est noté : ${ph.titre}$montant, le $quand."
        else "Je l'avais déjà : ${ph.titre}$montant, le $quand."
    }

    // Répercute l'activation ou la désactivation d'un module.
    fun apresChangement(c: Context, m: ModuleMia, actif: Boolean) {
        when (m) {
            ModuleMia.CUISINE -> composant(c, "CuisinePartage", actif)
            ModuleMia.ACCES_RAPIDE -> {
                composant(c, "WidgetMiaReceiver", actif)
                majAcces(c, actif)
                // The widget is refreshed only on activation. On deactivation, only its receiver
                // is disabled.
                if (actif) AccesRapide.majWidget(c)
            }
            ModuleMia.PAROLE -> {
                Presence.raccourcis(c)
                Presence.rafraichir(c)
            }
            ModuleMia.VOITURE -> composant(
                c, "VoitureReceveur", actif && VieStock.texte(c, "voiture_adresse").isNotBlank()
            )
            ModuleMia.ECHEANCES -> PlanVie.replanifier(c)
            ModuleMia.MEDICAMENTS -> PlanVie.replanifier(c)
            else -> {}
        }
        // Échéances et colis sont reflétés dans l'index.
        if (m == ModuleMia.ECHEANCES || m == ModuleMia.COLIS) {
            // This also runs on deactivation, so refleterDansIndex empties the matching index
            // source.
            runCatching { refleterDansIndex(c) }
        }
    }

    // Appelé après une synchronisation : repère échéances et colis dans les mails,
    // puis index, plan de rappel et tuile accueil s'alignent.
    fun apresSynchro(c: Context, frais: List<Ligne> = emptyList()) {
        val actifs = Modules(c).actifs()
        // Nothing runs, not even the widget refresh, unless deadlines or parcels are enabled.
        if (!actifs.contains(ModuleMia.ECHEANCES) &&
            !actifs.contains(ModuleMia.COLIS)
        ) return
        val indexes = IndexMia(c).parSource(Source.MAIL, 100)
        // Les mails indexés et ceux tout juste reçus passent à l'analyse des échéances.
        if (actifs.contains(ModuleMia.ECHEANCES)) analyserEcheances(c, indexes + frais)
        // L'analyse colis repasse sur les mails indexés : c'est elle qui marque les colis livrés.
        if (actifs.contains(ModuleMia.COLIS)) analyserColis(c, indexes)
        // Runs even when only parcels are on, since it also clears the deadline source when that
        // module is off.
        refleterDansIndex(c)
        if (actifs.contains(ModuleMia.ECHEANCES)) PlanVie.replanifier(c)
        AccesRapide.majWidget(c)
    }

    // Décompose une ligne de l'index « mail » (titre = sujet, detail = « de expéditeur ·
    // extrait ») en ses trois parties.
    internal fun decouperMail(m: Ligne): Triple<String, String, String> {
        // A detail without "de " is used whole. The sender is what precedes the first " · " and
        // the excerpt is what follows it, or empty without the separator. Example: "de Shop ·
        // Votre colis" gives "Shop" and "Votre colis".
        val reste = m.detail.substringAfter("de ")
        return Triple(reste.substringBefore(" · "), m.titre, reste.substringAfter(" · ", ""))
    }

    // Ajoute des échéances trouvées puis purge les entrées automatiques non ignorées
    // datant de plus de 60 jours. Les entrées manuelles ne sont jamais purgées.
    // Renvoie vrai quand la liste a réellement changé.
    internal fun enregistrerEcheances(c: Context, trouvees: List<Echeance>, maint: Long): Boolean {
        synchronized(verrouEcheances) {
            // fusionner returns the merged list and the count of new entries, and a nonzero count
            // alone marks a change.
            val (apres, nouvelles) = EcheancesPaiement.fusionner(VieStock.echeances(c), trouvees)
            val purgees = apres.filterNot {
                // 5 184 000 000 ms equals 60 × 24 × 3600 × 1000. Ignored entries are also kept
                // past this cutoff.
                it.origine != "manuel" && !it.ignoree && it.date <= maint - 5_184_000_000L
            }
            val changee = nouvelles > 0 || purgees.size != apres.size
            // The write keeps at most the last 300 entries.
            if (changee) VieStock.ecrireEcheances(c, purgees.takeLast(300))
            return changee
        }
    }

    // Active le réceptacle « envoyer à Mia » quand le module Voiture est actif et qu'une
    // adresse est enregistrée.
    fun majVoiture(c: Context) {
        val mod = Modules(c)
        val actif = mod.actifs().contains(ModuleMia.VOITURE) &&
                VieStock.texte(c, "voiture_adresse").isNotBlank()
        composant(c, "VoitureReceveur", actif)
    }

    // Reflète les échéances à venir et les colis en cours comme de petits
    // items dans l'Index Mia, que la voix sait relire.
    fun refleterDansIndex(c: Context) {
        val mod = Modules(c)
        val ix = IndexMia(c)
        val maint = System.currentTimeMillis()
        // With the module off, the source is replaced by an empty list, which clears earlier
        // items.
        ix.remplacer(Source.ECHEANCE, if (!mod.actifs().contains(ModuleMia.ECHEANCES)) emptyList()
        else EcheancesLogique.aVenir(VieStock.echeances(c), maint).take(50).map {
            Ligne(Source.ECHEANCE, it.titre,
                "${it.genre.libelle.lowercase()} ${EcheancesLogique.delai(it.date, maint)}" +
                        if (it.montant.isBlank()) "" else " (${it.montant})",
                it.date)
        })
        ix.remplacer(Source.COLIS, if (!mod.actifs().contains(ModuleMia.COLIS)) emptyList()
        else VieStock.colis(c).filter { !it.ignore && it.statut == StatutColis.EN_COURS }
            .take(50).map {
                // The detail drops the leading title and separator from the parcel's display line.
                // Without an expected date, the item is stamped with the current time.
                Ligne(Source.COLIS, it.titre, ColisLogique.ligne(it).substringAfter(it.titre + " · "),
                    if (it.prevue > 0) it.prevue else maint)
            })
    }

    // Détection factures/abonnements sur les notifications entrantes.
    fun surNotification(c: Context, nf: Notif) {
        // Notifications posted by this app itself are skipped.
        if (nf.paquet == c.packageName) return
        val trouvees = EcheancesPaiement.depuisNotification(
            appli = nf.app, titre = nf.titre, texte = nf.texte, texteGrand = nf.texte,
            date = nf.quand, filtrerPaiement = nf.message
        )
        if (trouvees.isEmpty()) return
        // The module is checked only once something was found, and nothing is stored while it is
        // off.
        if (!Modules(c).actifs().contains(ModuleMia.ECHEANCES)) return
        val maint = System.currentTimeMillis()
        // Index and plan are refreshed only when the stored list actually changed.
        if (enregistrerEcheances(c, trouvees, maint)) {
            runCatching { refleterDansIndex(c); PlanVie.replanifier(c) }
        }
    }
}
