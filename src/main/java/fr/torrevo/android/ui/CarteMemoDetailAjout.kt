/*
 * Adds one proposed task from a memo in three suspending steps.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.widget.Toast
import fr.torrevo.android.modules.Memo
import fr.torrevo.android.modules.Memos
import fr.torrevo.android.modules.TachePropose

/**
 * Ajoute une tache proposee par le memo, affiche le message obtenu
 * puis marque la proposition comme ajoutee.
 */
internal suspend fun ajouterTacheMemo(ctx: Context, t: TachePropose, m: Memo, i: Int) {
    val r = Memos.ajouterTache(ctx, t.titre)
    Toast.makeText(ctx, r, Toast.LENGTH_SHORT).show()
    // The index i marks the proposal within memo m, whatever message r held.
    Memos.marquerTacheAjoutee(ctx, m.id, i)
}
