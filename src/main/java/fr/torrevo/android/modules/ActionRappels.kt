/*
 * Defines the commands the reminders module can produce, as a sealed hierarchy so a `when` over
 * them must cover every case. Two variants carry their own reply text: a creation confirmation and
 * a fixed refusal for place-based reminders.
 */
package fr.torrevo.android.modules

/**
 * Les commandes du module des rappels.
 *
 *  - Nouveau : quoi, quand (l'horodatage exact), les jours éventuels, l'heure, la minute, un
 *    libellé, et un drapeau [heureParDefaut] quand la phrase ne donnait pas d'heure. C'est ce
 *    drapeau qui permet de dire dans la confirmation quelle heure a été prise.
 *  - Supprimer : un terme, et éventuellement l'identifiant et le texte du rappel visé.
 *  - Lister : les rappels enregistrés.
 *  - Dire : un texte à répondre tel quel.
 *  - Lieu : « rappelle-moi quand j'arrive chez mamie ». On dit non, et on dit pourquoi,
 *    plutôt que de créer un rappel qui ne se déclenchera jamais.
 */
sealed class ActionRappels : Action() {
    /**
     * `confirmation` reads only `libelle`, `quoi`, and `heure`/`minute` when the default time was
     * used; `quand` and `jours` play no part in it.
     */
    data class Nouveau(val quoi: String, val quand: Long, val jours: Set<Int>, val heure: Int, val minute: Int, val libelle: String, val heureParDefaut: Boolean) : ActionRappels() {
        /** La confirmation du rappel ; elle précise l'heure choisie quand la phrase n'en
         *  donnait pas. */
        val confirmation: String get() = "Rappel enregistré : $libelle, « $quoi »." +
            if (heureParDefaut) " Tu n'as pas dit l'heure : j'ai pris ${Temps.heureLisible(heure, minute)}." else ""
    }
    /**
     * `id` defaults to 0 and `texte` to empty, so a deletion can be built from `terme` alone.
     */
    data class Supprimer(val terme: String, val id: Long = 0L, val texte: String = "") : ActionRappels()
    data class Dire(val texte: String) : ActionRappels()
    data class Lieu(val lieu: String) : ActionRappels() {
        /**
         * A getter rather than a stored field, so the text is built on each read and only `lieu`
         * varies.
         */
        val reponse: String get() =
            "Je ne sais pas encore te rappeler quelque chose à ton arrivée ($lieu) : ça demanderait ta " +
                "position précise en permanence. Dis-moi plutôt une heure, par exemple « rappelle-moi ce soir à 18 h »."
    }
    /**
     * A data object is one shared instance with a readable `toString`, since listing needs no
     * parameters.
     */
    data object Lister : ActionRappels()
}
