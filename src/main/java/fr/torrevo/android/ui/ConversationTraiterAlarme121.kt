/*
 * Returns the text that the given Maison's expliquer gives for the error.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

internal fun ConversationTraiterAlarme121(e: Throwable, receiver: Maison): String =
    receiver.expliquer(e)
