/*
 * What Mia knows of the house alarm as Home Assistant shows it: the zones of the panel (each one
 * read through binary_sensor.<cle>, bypassed through switch.<cle>_contourne and reported in alarm
 * through binary_sensor.<cle>_en_alarme), its two partitions (Haut, Bas) and the faults it
 * reports. The panel, its partitions and the bypass switches are protected: Maison never drives
 * them, only the alarm card does. bloquants lists the zones that stop an arming: open, not
 * bypassed, not a motion detector, and in a partition the action arms (partial arming covers the
 * ground floor only). The tables name this house's entities; a zone whose bypass switch does not
 * exist is simply left out by ClientAlarme. It also words what a command from Mia comes to: a panel
 * out of reach, the zones that block an arming, a command that could not leave, the state read back
 * after the wait (phraseIssue) and a refusal with the zones left open (phraseRefus).
 */
package fr.torrevo.android.modules

import unnamed.Paire

object AlarmeLogique {

    private const val CENTRALE = "alarm_control_panel.alarme_maison"

    /** Zones de la centrale : clé des entités, nom, partition du haut, détecteur de mouvement. */
    val ZONES_DEF: List<ZoneDef> = listOf(
        ZoneDef("porte_entree", "Porte d'entrée", false, false),
        ZoneDef("porte_garage", "Porte du garage", false, false),
        ZoneDef("baie_salon", "Baie vitrée salon", false, false),
        ZoneDef("fenetres_cuisine", "Fenêtres cuisine", false, false),
        ZoneDef("detecteur_salon", "Détecteur salon", false, true),
        ZoneDef("detecteur_entree", "Détecteur entrée", false, true),
        ZoneDef("fenetres_etage", "Fenêtres étage", true, false),
        ZoneDef("detecteur_etage", "Détecteur étage", true, true),
    )

    /** Interrupteur de contournement de chaque zone, avec son nom. */
    val ZONES: List<Paire<String, String>> = ZONES_DEF.map { Paire("switch.${it.cle}_contourne", it.nom) }

    /** Entité de chaque partition, avec son libellé (celui de ZoneDef.partition). */
    val PARTITIONS: List<Paire<String, String>> = listOf(
        Paire("alarm_control_panel.alarme_bas", "Bas"),
        Paire("alarm_control_panel.alarme_haut", "Haut"),
    )

    /** Capteurs de défaut de la centrale, avec ce qu'ils signalent. */
    val DEFAUTS: List<Paire<String, String>> = listOf(
        Paire("binary_sensor.alarme_secteur", "Coupure de courant"),
        Paire("binary_sensor.alarme_batterie", "Batterie faible"),
        Paire("binary_sensor.alarme_sabotage", "Sabotage"),
        Paire("binary_sensor.alarme_liaison", "Liaison perdue avec un détecteur"),
    )

    /** Le nom d'une zone d'après son interrupteur : celui de sa définition, sinon celui de Home Assistant. */
    fun nomZone(id: String, nom: String?): String =
        ZONES_DEF.firstOrNull { "switch.${it.cle}_contourne" == id }?.nom
            ?: nom?.replace(Regex("\\s*[Cc]ontourn[ée]e?s?$"), "")?.trim()?.takeIf { it.isNotEmpty() }
            ?: id.substringAfter('.').removeSuffix("_contourne").replace('_', ' ')
                .replaceFirstChar { it.uppercase() }

    /** Les zones qui empêchent [action] ; désarmer n'est jamais bloqué. */
    fun bloquants(action: ActionAlarme, zones: List<ZoneAlarme>): List<ZoneAlarme> =
        if (action == ActionAlarme.DESARMER) emptyList()
        else zones.filter {
            it.ouverte == true && it.exclue != true && !it.mouvement &&
                (action == ActionAlarme.TOTAL || it.partition == "Bas")
        }

    /** La centrale, ses partitions et les contournements ne se pilotent que depuis la carte Alarme. */
    fun estProtegee(id: String): Boolean =
        id == CENTRALE || PARTITIONS.any { it.premier == id } || estContournement(id)

    fun estContournement(id: String): Boolean =
        id.startsWith("switch.") && id.endsWith("_contourne")

    /** La centrale se commande depuis la maison : son état est lu et elle est joignable. */
    fun commandable(etat: EtatAlarme?): Boolean = etat != null && etat != EtatAlarme.INDISPONIBLE

    /** Pourquoi l'armement n'est pas tenté : les zones ouvertes qui le bloquent. */
    fun raisonBlocage(bloquants: List<ZoneAlarme>): String =
        "Je n'arme pas : " + bloquants.joinToString(", ") { it.nom } +
            (if (bloquants.size > 1) " sont ouvertes" else " est ouverte") +
            ". Fermez ou contournez depuis la carte Alarme."

    /** Une commande qui n'a pas pu partir : l'erreur dite par [expliquer] (celle de la maison). */
    fun erreur(e: Throwable, expliquer: (Throwable) -> String): String =
        "La commande de l'alarme n'est pas partie. " + expliquer(e)

    /** La phrase d'une issue relue sur la centrale, autre qu'un refus. */
    fun phraseIssue(action: ActionAlarme, issue: AttenteAlarme.Issue): String = when (issue) {
        AttenteAlarme.Issue.Confirme ->
            if (action == ActionAlarme.DESARMER) "Alarme désarmée." else "Alarme armée en ${action.libelle}."
        is AttenteAlarme.Issue.Autre ->
            if (issue.etat == EtatAlarme.DECLENCHEE) "Attention : l'alarme est déclenchée."
            else "La centrale est passée en ${issue.etat.libelle}, pas en ${action.vise.libelle}."
        else -> "La centrale n'a pas confirmé « ${action.libelle} » : vérifiez sur le clavier."
    }

    /** La centrale est restée désarmée : le refus, avec ce qui est ouvert s'il y a lieu. */
    fun phraseRefus(ouvertes: List<ZoneAlarme>): String =
        if (ouvertes.isEmpty()) {
            "La centrale a refusé l'armement et reste désarmée. Vérifiez le clavier."
        } else {
            "La centrale a refusé l'armement, sans doute à cause de : " +
                ouvertes.joinToString(", ") { it.nom } + "."
        }
}
