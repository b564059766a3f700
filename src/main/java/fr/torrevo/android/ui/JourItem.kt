/*
 * Composes one entry of a lazy list inside a single group. It takes the LigneChaine at index and
 * passes it to RangeeChaine, together with whether jour.decalage is 0, maintenant, choisi, pose
 * and ouvrir.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.JourGuide
import fr.torrevo.android.modules.LigneChaine
import fr.torrevo.android.modules.ProgrammeTv
import unnamed.ComposeScope
import unnamed.Composeur
import unnamed.Lambda4
import unnamed.ListScope
import unnamed.UnitValue

class JourItem(
    private val items: List<LigneChaine>,
    private val jour: JourGuide,
    private val maintenant: Long,
    private val choisi: ProgrammeTv?,
    private val pose: (ProgrammeTv) -> Boolean,
    private val ouvrir: (ProgrammeTv) -> Unit
) : Lambda4 {
    fun invoke(itemScope: ListScope, index: Int, composer: ComposeScope, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) changed = changed or (if ((composer as Composeur).changed(itemScope)) 4 else 2)
        if ((changed and 0x30) == 0) changed = changed or (if ((composer as Composeur).changedInt(index)) 32 else 16)
        val composeur = composer as Composeur
        // The second argument is false only when changed masked with 147 equals 146. For example,
        // scope unchanged (2) plus index unchanged (16) plus a caller bit 128 gives 146, while an
        // incoming 0 becomes 18 and always runs.
        if (composeur.shouldExecute(changed and 1, (changed and 147) != 146)) {
            val chaine = items[index]
            composeur.startGroup(-1469591302)
            RangeeChaine(
                chaine, jour.decalage == 0, maintenant, choisi, pose, ouvrir, composeur,
                // ProgrammeTv's stability bits are 0 (unknown): its $stable is not visible from Kotlin.
                LigneChaine.`$stable`,
            )
            composeur.end(false)
        } else composeur.skip()
    }

    override fun invoke(item: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(item as ListScope, (index as Number).toInt(), composer as ComposeScope, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}
