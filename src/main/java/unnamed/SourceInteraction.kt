/*
 * Stands for androidx.compose.foundation.interaction.MutableInteractionSource() (new SourceInteraction()):
 * a real source, to which every member is handed.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource

class SourceInteraction private constructor(private val reel: MutableInteractionSource) :
    MutableInteractionSource by reel, EtatInteraction {
    constructor() : this(MutableInteractionSource())
}
