/*
 * Saves an extracted draft document to local storage off the main thread, then bumps a version
 * counter and may offer a reminder.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.DocumentExtrait
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Enregistre le document hors du fil principal, incrémente [version], puis propose un rappel
 * si [rappel] est demandé et que le document a une échéance.
 */
suspend fun enregistrerDocumentBrouillon(
    rappel: Boolean,
    extrait: DocumentExtrait,
    context: Context,
    document: BrouillonDocument,
    version: MutableState<Int>,
) {
    // A failing save throws out of here, so neither the counter nor the reminder happens.
    withContext(Dispatchers.IO) { ajouterDocumentBrouillon(context, extrait, document) }
    version.value++
    if (rappel && extrait.echeance != null) {
        proposerRappel(context, extrait.titre, extrait.echeance)
    }
}
