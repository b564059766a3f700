/*
 * Searches every document listed by StockDocuments for the term of a Document action, using
 * AnalyseDocument.chercher.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.AnalyseDocument
import fr.torrevo.android.modules.StockDocuments

internal suspend fun chercherDocument(
    ctx: Context,
    action: Action,
) = AnalyseDocument.chercher(
    StockDocuments(ctx).lister(),
    (action as Action.Document).terme,
)
