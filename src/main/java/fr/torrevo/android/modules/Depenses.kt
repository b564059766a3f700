/*
 * Answers spending questions from the expenses read by StockDepenses. grapheDepenses builds a
 * per-category ranking block for the query's period, while texteDepenses hands the text answer to
 * QuestionsDepenses.
 */
package fr.torrevo.android.modules

import android.content.Context

import java.time.LocalDate

/**
 * Classement des dépenses locales par catégorie sur la période de [depenses] → bloc
 * [ReponseRiche]. Vide si la requête porte sur une catégorie ou un commerçant.
 */
fun grapheDepenses(
    context: Context,
    depenses: RequeteDepenses,
    date: LocalDate = LocalDate.now(),
): List<ElementRiche> {
    // A per-category ranking has no meaning once the query is narrowed to a single category or
    // merchant.
    if (depenses.categorie != null || depenses.commercant != null) return emptyList()
    val b = depenses.bornes(date)
    val found = StatsDepenses.INSTANCE.entre(StockDepenses(context).lister(), b.first, b.second)
    val devise = StatsDepenses.INSTANCE.deviseUsuelle(found)
    val symbole = if (devise == "EUR") "€" else devise
    val donnees = StatsDepenses.INSTANCE.parCategorie(found, devise)
        .map { r -> r.first.libelle to r.second / 100.0 }
    return listOfNotNull(ReponseRiche.classement("Dépenses par catégorie", donnees, symbole))
}

/**
 * Réponse textuelle à [depenses] à partir des dépenses stockées localement.
 */
fun texteDepenses(context: Context, depenses: RequeteDepenses, date: LocalDate = LocalDate.now()): String =
    QuestionsDepenses.INSTANCE.repondre(StockDepenses(context).lister(), depenses, date)
