/*
 * Composable list item that draws one guide day as a selectable chip labelled with its libelle.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.JourGuide
import unnamed.Chips
import unnamed.ListScope
import unnamed.plainText

private class ItemJourGuide(
    private val items: List<JourGuide>,
    private val jourIdx: MutableIntState,
    private val tousJours: MutableState<Boolean>,
) : @Composable (ListScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: ListScope, i: Int) {
        val guide = items[i]
        // A day is selected when its decalage equals jourIdx: with jourIdx 1, only the day with
        // decalage 1 is highlighted.
        val selectionne = guide.decalage == jourIdx.intValue
        // Tapping stores this day's decalage in jourIdx and sets tousJours to false.
        Chips.selectableChip(
            selectionne,
            { jourIdx.intValue = guide.decalage; tousJours.value = false },
            { plainText(guide.libelle) }
        )
    }

}
