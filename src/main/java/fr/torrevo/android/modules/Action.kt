/*
 * Lists the decisions the assistant can take, as one sealed hierarchy, so a `when` over Action can
 * cover every case without an else branch. Variants without parameters are data objects, so each
 * has a single shared instance, and the others carry the values they need. Some list actions name
 * their target list with a string, while the others choose one with GenreListe. NouveauRdv and
 * NouvelleTache also compute a spoken label from their own fields: for NouveauRdv, demain=true
 * gives "demain à " followed by heureLisible(heure, minute).
 */
package fr.torrevo.android.modules

import fr.torrevo.android.modules.ActionsKt.heureLisible

/**
 * Ce que l'assistant décide de faire.
 */
abstract class Action() {

    /** Pour les actions écrites en Java (ActionQuotidien, ActionReveil) : le marqueur n'est pas lu. */
    constructor(marqueur: Any?) : this()

    /**
     * numero and preference default to null, so a call can be built from the target name alone.
     */
    data class Appel(
        val cible: String,
        val numero: String? = null,
        val preference: String? = null,
    ) : Action()

    /**
     * Because this is a data object, equality and toString come from the language, and every
     * request shares the same instance.
     */
    data object MesListes : Action()

    /** Crée une liste nommée. */
    data class CreerListe(
        val nom: String?,
        val textes: List<String> = emptyList(),
        val viaNote: Boolean = false,
    ) : Action()

    /** Ajoute à UNE liste nommée. */
    data class AjouterListeNommee(val nom: String, val textes: List<String>) : Action()

    /** Lit UNE liste nommée. */
    data class LireListeNommee(val nom: String) : Action()

    /** Coche/décoche un élément d'une liste nommée. */
    data class CocherListeNommee(val nom: String, val quoi: String, val fait: Boolean) : Action()

    /** Supprime un élément d'une liste nommée. */
    data class SupprimerDansListe(
        val nom: String, val quoi: String,
        val ids: List<Long> = emptyList(),
    ) : Action()

    /** Modifie un élément en place. */
    data class ModifierElementListe(val nom: String?, val ancien: String, val nouveau: String) : Action()

    /** Renomme une liste. */
    data class RenommerListe(val nom: String, val nouveau: String) : Action()

    /** Supprime une liste entière. */
    data class SupprimerListeEntiere(
        val nom: String,
        val vider: Boolean = false,
        val id: Long = 0,
        val nombre: Int = 0,
    ) : Action()

    /** Ajoute à UNE liste précise. */
    data class AjouterListe(
        val genre: GenreListe,
        val textes: List<String>,
        val lien: String = "",
        val prix: String = "",
    ) : Action()

    /** Lit UNE liste. */
    data class LireListe(val genre: GenreListe) : Action()

    /** Coche/décoche un élément d'une liste précise. */
    data class CocherListe(val genre: GenreListe, val quoi: String, val fait: Boolean) : Action()

    /** Supprime un élément d'une liste précise. */
    data class SupprimerListe(
        val genre: GenreListe,
        val quoi: String?,
        val ids: List<Long> = emptyList(),
    ) : Action()

    data class Web(val demande: DemandeWeb) : Action()

    data object NoterQuoi : Action()

    data object NoterDernier : Action()

    data class Agenda(val periode: Periode) : Action()

    /**
     * Periode is nested in Action but does not extend it, so it is not an action; its only use
     * here is as the parameter of Agenda.
     */
    enum class Periode { AUJOURDHUI, DEMAIN, SEMAINE, PROCHAIN }

    data class Maison(val phrase: String) : Action()

    data class Musique(val recherche: String) : Action()

    data object Taches : Action()
    data object Travail : Action()

    data class Lecteur(val commande: Commande) : Action()

    /**
     * Like Periode, Commande is not an Action; its only use here is inside Lecteur.
     */
    enum class Commande { PAUSE, REPRENDRE, SUIVANT, PRECEDENT }

    data object Heure : Action()
    /**
     * moment is nullable, so a briefing can be built without any MomentBriefing.
     */
    data class Briefing(val moment: MomentBriefing?) : Action()

    data object Manque : Action()

    data object RappelerManque : Action()

    data class Chercher(val terme: String) : Action()

    data class Document(val terme: String) : Action()

    data class LancerRoutine(val routine: Routine) : Action()

    data class Lieux(val demande: DemandeLieux) : Action()

    data class Depenses(val requete: RequeteDepenses) : Action()

    data class Meteo(val demain: Boolean) : Action()
    data class Navigation(val destination: String, val waze: Boolean) : Action()
    data class Radar(val nom: String) : Action()
    /**
     * app is nullable, so this variant can exist without naming an app.
     */
    data class Reseaux(val app: String?) : Action()
    data class Sms(val destinataire: String, val message: String) : Action()
    data object LireSms : Action()

    data object ListeIncomprise : Action()

    // — agenda —
    data class NouveauRdv(
        val titre: String,
        val demain: Boolean,
        val heure: Int,
        val minute: Int,
    ) : Action() {
        /** Libellé parlé du moment du rendez-vous. */
        val quand get() = (if (demain) "demain à " else "aujourd'hui à ") + heureLisible(heure, minute)
    }

    /** Tâche sans heure. */
    data class NouvelleTache(
        val titre: String,
        val demain: Boolean,
        val aujourdhui: Boolean,
    ) : Action() {
        /** Suffixe parlé selon le jour visé ; vide si aucun. */
        val quand get() = when {
            // The `when` tests demain before aujourdhui, so if both are true the suffix is " pour
            // demain". If both are false the suffix is empty. The leading space lets the suffix be
            // appended straight after a title.
            demain -> " pour demain"
            aujourdhui -> " pour aujourd'hui"
            else -> ""
        }
    }

    /**
     * The whole PhraseEcheance is kept as one field, so adding a deadline needs no parameters of
     * its own here.
     */
    data class AjouterEcheance(val echeance: PhraseEcheance) : Action()

    // — téléphone —
    data class Contact(val nom: String) : Action()
}
