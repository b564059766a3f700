/*
 * Renders one entry of a lazy guide list. The typed invoke takes the programme at index in items
 * and keeps a click callback for it in the composer's remembered slot. It then draws a clickable
 * rounded surface whose content is a ListeGuideLigne. The boxed four-argument invoke unpacks its
 * arguments and forwards them to the typed one.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv
import unnamed.Borders
import unnamed.ComposableLambdas
import unnamed.ComposeScope
import unnamed.Composeur
import unnamed.Couleurs
import unnamed.Lambda0
import unnamed.Lambda4
import unnamed.ListScope
import unnamed.Shapes
import unnamed.Slots
import unnamed.Surfaces
import unnamed.UnitValue

class ListeGuideItem(
    private val items: List<ProgrammeTv>,
    private val ouvrir: (ProgrammeTv) -> Unit,
    private val couleurs: Couleurs,
    private val choisi: ProgrammeTv?,
    private val pose: (ProgrammeTv) -> Boolean,
    private val maintenant: Long,
) : Lambda4 {
    fun invoke(itemScope: ListScope, index: Int, composer: ComposeScope, changed: Int) {
        var changed = changed
        // When the caller leaves bits 6 at 0, the composer is asked about itemScope and marks 4 if
        // it changed or 2 if not; bits 48 get 32 or 16 for index in the same way.
        if ((changed and 6) == 0) changed = changed or (if ((composer as Composeur).changed(itemScope)) 4 else 2)
        if ((changed and 48) == 0) changed = changed or (if ((composer as Composeur).changedInt(index)) 32 else 16)
        val composeur = composer as Composeur
        // Skipped when neither the item nor its index changed and no recomposition is forced
        if (composeur.shouldExecute(changed and 1, (changed and 147) != 146)) {
            val tv = items[index]
            composeur.startGroup(6894454)
            val clic = composeur.changed(ouvrir) or composeur.changedInstance(tv)
            var moiCl = composeur.rememberedValue()
            // The stored lambda is reused while ouvrir and tv stay the same; a new RangeeOuvrir is
            // built and stored when either changes or the slot is still Slots.empty.
            if (clic || moiCl === Slots.empty) { moiCl = RangeeOuvrir(ouvrir, tv); composeur.updateRememberedValue(moiCl) }
            // Only the programme equal to choisi gets a 2-wide accent border, and when choisi is
            // null no entry has one.
            Surfaces.clickableSurface(
                moiCl as Lambda0, null, false, Shapes.rounded(16.0f), couleurs.carte, 0L, 0.0f,
                if (tv == choisi) Borders.stroke(couleurs.accent, 2.0f) else null, null,
                ComposableLambdas.remember(1051466198, ListeGuideLigne(tv, pose, couleurs, maintenant), composeur),
                composeur, 0, 742,
            )
            composeur.end(false)
            return
        }
        composeur.skip()
    }

    override fun invoke(item: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(item as ListScope, (index as Number).toInt(), composer as ComposeScope, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}
