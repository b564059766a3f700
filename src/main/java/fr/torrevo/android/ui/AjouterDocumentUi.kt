package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.DocumentExtrait
import fr.torrevo.android.modules.StockDocuments

/** Ajout du document extrait, avec l'image du brouillon, dans le stock local. */
fun ajouterDocumentBrouillon(
    context: Context,
    extrait: DocumentExtrait,
    document: BrouillonDocument,
) = StockDocuments(context).ajouter(extrait, document.image)
