/*
 * Immutable TV guide state: programmes, channels, update time, busy flag and message.
 */
package fr.torrevo.android.modules

data class EtatGuideTv(
    val programmes: List<ProgrammeTv> = emptyList(),
    val maj: Long = 0,
    val occupe: Boolean = false,
    val message: String? = null,
    val chaines: List<String> = emptyList(),
)
