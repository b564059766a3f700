/*
 * Runs memo processing for one id and discards any failure.
 */
package fr.torrevo.android.modules

import fr.torrevo.android.MiaApp

internal suspend fun traiterMemoEnArriere(app: MiaApp, id: Long) {
    runCatching { Memos.traiterMemo(app, app.moteur, id) }
}
