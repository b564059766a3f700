/*
 * Builds the climate answer from recent elements and rooms. If reading the rooms throws, the
 * answer is built with no groups instead of failing.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ClimatMaison
import fr.torrevo.android.modules.Maison

internal fun Conversation.texteClimatMaison(question: ClimatMaison.Question, maison: Maison): String =
    ClimatMaison.INSTANCE.reponse(
        question,
        maison.elementsRecents(),
        try {
            maison.pieces()
        } catch (e: Throwable) {
            emptyMap()
        },
    )
