/*
 * Stands for androidx.compose.foundation.layout.LayoutWeightElement(weight, fill) (ctor(float, boolean)),
 * the modifier that weight gives in a row or a column: a modifier that is the real element, and every
 * facade name of Modifier.
 */
package unnamed

import androidx.compose.ui.Modifier

class ElementPoids private constructor(private val reel: Modifier) :
    Modifier by reel, unnamed.Modifier, UiModifier, Modificateur, ModificateurVide, mr2, jr2 {
    constructor(weight: Float, fill: Boolean) : this(with(RowScopes.INSTANCE) { ModifierCompanion.reel(Modifier.weight(weight, fill)) })

    override fun then(other: Modifier): ModifierCompanion = ModifierCompanion.of(reel).then(other)

    override fun puis(other: Modifier): ModifierCompanion = then(other)

    override fun T(other: Modifier): ModifierCompanion = then(other)
}
