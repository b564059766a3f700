package fr.torrevo.android.modules

/** Un instantane du volume media. */
data class VolumeMedia(
    val actuel: Int,
    val max: Int,
    val distant: Boolean = false,
    /** Vrai si le volume peut etre regle. */
    val reglable: Boolean = true
) {
    /** Position 0..1 du curseur (0 si max <= 0). */
    val fraction: Float
        get() = if (max <= 0) 0f else (actuel.toFloat() / max).coerceIn(0f, 1f)
}
