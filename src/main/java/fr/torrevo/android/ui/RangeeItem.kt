/*
 * Composes one programme card in a lazy row. It takes the programme at index and checks whether
 * pose accepts it and whether it equals choisi. It then passes both flags, maintenant and a
 * remembered RangeeOuvrir callback to CarteProgramme.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv
import unnamed.ComposeScope
import unnamed.Composeur
import unnamed.Lambda0
import unnamed.Lambda4
import unnamed.ListScope
import unnamed.Slots
import unnamed.UnitValue

class RangeeItem(
    private val items: List<ProgrammeTv>,
    private val maintenant: Long,
    private val pose: (ProgrammeTv) -> Boolean,
    private val choisi: ProgrammeTv?,
    private val ouvrir: (ProgrammeTv) -> Unit
) : Lambda4 {
    fun invoke(itemScope: ListScope, index: Int, composer: ComposeScope, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) changed = changed or (if ((composer as Composeur).changed(itemScope)) 4 else 2)
        if ((changed and 0x30) == 0) changed = changed or (if ((composer as Composeur).changedInt(index)) 32 else 16)
        val composeur = composer as Composeur
        // Returns right after skip when the body need not run, so the group below is opened only
        // on the running path.
        if (!composeur.shouldExecute(changed and 1, (changed and 147) != 146)) return composeur.skip()
        val p = items[index]
        composeur.startGroup(1325081640)
        val estPose = pose(p)
        val estChoisi = p == choisi
        val clic = composeur.changed(ouvrir) or composeur.changedInstance(p)
        var action = composeur.rememberedValue()
        // A new RangeeOuvrir is built and stored only when ouvrir or p changed or the slot is
        // still empty; otherwise the remembered instance is passed on.
        if (clic || action === Slots.empty) {
            action = RangeeOuvrir(ouvrir, p)
            composeur.updateRememberedValue(action)
        }
        // ProgrammeTv's stability bits are 0 (unknown): its $stable is not visible from Kotlin.
        CarteProgramme(p, maintenant, estPose, estChoisi, action as Lambda0, composeur, 0)
        composeur.end(false)
    }

    override fun invoke(item: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(item as ListScope, (index as Number).toInt(), composer as ComposeScope, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}
