/*
 * Watches the pressing finger on the Initial pass without consuming anything, and returns true as
 * soon as the press should stop counting as a long press.
 */
package fr.torrevo.android.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Suit le doigt d'appui sur la passe Initial tant qu'il reste pressé et
 * sous le seuil de glissement.
 *
 * @return vrai dès que le doigt se lève, disparaît ou dépasse le seuil ;
 *   le délai d'appui long est borné par l'appelant.
 */
internal suspend fun AwaitPointerEventScope.appuiLongAvant(down: PointerInputChange): Boolean {
    while (true) {
        val ev = awaitPointerEvent(PointerEventPass.Initial)
        val change = ev.changes.firstOrNull { it.id == down.id }
        // A move from (0,0) to (6,8) covers 10 px, which ends the wait when touchSlop is below 10;
        // events from other pointers are skipped.
        if (change == null || !change.pressed ||
            (change.position - down.position).getDistance() > viewConfiguration.touchSlop
        ) return true
    }
}
