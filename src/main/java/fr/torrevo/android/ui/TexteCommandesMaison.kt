/*
 * Analyses a command question against recent elements. Rooms are supplied only when
 * CommandesMaison.pluriel judges the question plural.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.CommandesMaison
import fr.torrevo.android.modules.Maison

internal fun Conversation.texteCommandesMaison(question: String, maison: Maison): CommandesMaison.Resultat? {
    val groupes = if (CommandesMaison.pluriel(question)) {
        // Unlike texteClimatMaison, an exception from pieces() is not caught here.
        maison.pieces()
    } else {
        emptyMap()
    }
    return CommandesMaison.analyser(question, maison.elementsRecents(), groupes)
}
