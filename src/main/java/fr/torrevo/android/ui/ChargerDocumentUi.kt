package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.StockDocuments

/** Lecture d'un document unique à partir de son identifiant. */
fun trouverDocumentParId(context: Context, id: Long) =
    StockDocuments(context).trouver(id)
