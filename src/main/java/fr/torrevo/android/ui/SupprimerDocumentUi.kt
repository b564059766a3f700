/*
 * Deletes a document from local storage, either directly or off the main thread followed by a
 * caller-supplied callback.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.DocumentMia
import fr.torrevo.android.modules.StockDocuments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suppression du document dans le stock local. */
fun supprimerDocumentVisionneuse(context: Context, document: DocumentMia) {
    StockDocuments(context).supprimer(document)
}

/** Suppression hors du fil principal, puis appel de [supprime]. */
suspend fun supprimerDocumentEtFermer(
    supprime: () -> Unit,
    context: Context,
    document: DocumentMia,
) {
    withContext(Dispatchers.IO) { supprimerDocumentVisionneuse(context, document) }
    // The callback runs back on the caller's context, and only once the deletion has returned
    // without throwing.
    supprime()
}
