/*
 * Function object that answers for a ProgrammeTv by passing it, together with the captured
 * mesRappels list, to pose.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv
import fr.torrevo.android.modules.RappelTv

private class EstRappeleRef(
    private val mesRappels: List<RappelTv>,
) : (ProgrammeTv) -> Boolean {
    override fun invoke(programme: ProgrammeTv): Boolean {
        return pose( mesRappels, programme)
    }

}
