/*
 * Describes which display options each module offers, and stores each module's chosen ids as one
 * newline-joined string in private shared preferences. Options flagged exclusif behave like radio
 * buttons within their group, and the others behave like checkboxes. basculer applies that rule to
 * one toggle, and parDefaut derives the starting selection when nothing has been saved. Each write
 * increments version so that observers can reload.
 */
package fr.torrevo.android.modules

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Chaque utilisateur choisit quelle information afficher dans
 * quel module. On décrit ici les options possibles par module, ainsi que les choix par
 * défaut.
 */
object Personnalisation {

    /**
     * Ids take the form "lignes:5" and labels are the bare number, all in one group, so basculer
     * keeps a single line count.
     */
    private fun lignes(valeurs: IntArray, groupe: String = "Nombre de lignes"): List<OptionModule> =
        valeurs.map { OptionModule("lignes:$it", it.toString(), groupe, true) }

    /** Réseaux proposés pour « réseaux suivis ». */
    private val RESEAUX = linkedMapOf(
        "instagram" to "Instagram", "whatsapp" to "WhatsApp", "messenger" to "Messenger",
        "facebook" to "Facebook", "snapchat" to "Snapchat", "tiktok" to "TikTok", "x" to "X",
        "telegram" to "Telegram", "signal" to "Signal", "linkedin" to "LinkedIn",
        "discord" to "Discord", "bereal" to "BeReal"
    )

    fun options(module: ModuleMia): List<OptionModule> = when (module) {
        ModuleMia.HEY_MIA -> listOf(
            OptionModule("pauseEcran", "Pause quand l'écran est éteint", "Économiser la batterie")
        )
        ModuleMia.MAILS -> listOf(
            OptionModule("ranger", "Bouton « Ranger » (Gmail)", "Afficher")
        ) + lignes(intArrayOf(3, 5))
        ModuleMia.RESEAUX -> RESEAUX.map { (slug, nom) -> OptionModule(slug, nom, "Réseaux suivis") }
        ModuleMia.TRAVAIL -> ElementGitHub.Genre.entries.map {
            OptionModule(it.name, it.libelle + "s", "Afficher")
        } + lignes(intArrayOf(3, 5, 8))
        ModuleMia.AGENDA, ModuleMia.TACHES, ModuleMia.DRIVE -> lignes(intArrayOf(3, 5, 8))
        else -> emptyList()
    }

    /** Vrai si le module propose des réglages. */
    fun aDesOptions(module: ModuleMia): Boolean =
        module == ModuleMia.MAISON || options(module).isNotEmpty()

    /**
     * Every non-exclusive id plus only the first exclusive one: for options a, b, x:3, x:5 where
     * the x ones are exclusive, the result is [a, b, x:3].
     */
    fun parDefaut(module: ModuleMia): List<String> =
        options(module).filter { !it.exclusif }.map { it.id } +
            listOfNotNull(options(module).firstOrNull { it.exclusif }?.id)

    /**
     * Null means the module was never written, so choix falls back to defaults; a saved empty list
     * reads back as an empty list, not as null, because blank pieces are filtered out.
     */
    fun lire(context: Context, module: ModuleMia): List<String>? =
        prefs(context).getString(module.name, null)?.split('\n')?.filter { it.isNotBlank() }

    fun choix(context: Context, module: ModuleMia): List<String> = lire(context, module) ?: parDefaut(module)

    fun ecrire(context: Context, module: ModuleMia, ids: List<String>) {
        // Duplicates are dropped before joining; apply writes asynchronously, while version
        // changes at once.
        prefs(context).edit().putString(module.name, ids.distinct().joinToString("\n")).apply()
        version.value += 1
    }

    /** Incrémenté à chaque écriture des réglages. */
    val version = MutableStateFlow(0)

    /**
     * An exclusive choice first removes the ids of other exclusive options in its group, so with
     * [a, x:3] choosing x:5 gives [a, x:5]; a non-exclusive choice is simply added or removed.
     */
    fun basculer(actuels: List<String>, option: OptionModule, autresOptions: List<OptionModule>): List<String> =
        if (option.exclusif) {
            actuels
                .filter { id -> autresOptions.none { it.id == id && it.groupe == option.groupe && it.exclusif } }
                .plus(option.id)
        } else {
            if (option.id in actuels) actuels - option.id else actuels + option.id
        }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("personnalisation", Context.MODE_PRIVATE)
}
