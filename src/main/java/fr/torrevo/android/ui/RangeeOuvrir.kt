/*
 * Binds one programme to ouvrir as a no-argument callback. Its invoke calls ouvrir(p) and returns
 * UnitValue.INSTANCE.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv
import unnamed.Lambda0
import unnamed.UnitValue

internal class RangeeOuvrir(
    private val ouvrir: (ProgrammeTv) -> Unit,
    private val p: ProgrammeTv,
) : Lambda0 {
    fun ouvrirProgramme() {
        ouvrir(p)
    }

    override fun invoke(): Any? {
        ouvrirProgramme()
        return UnitValue.INSTANCE
    }
}
