package fr.torrevo.android.modules

/** Un mémo ou une réunion. */
data class Memo(
    val id: Long,
    val quand: Long,
    val reunion: Boolean,
    val etat: EtatMemo,
    val titre: String,
    val dureeS: Double = 0.0,
    val audio: String? = null,
    val transcription: String = "",
    val resume: String = "",
    val taches: List<TachePropose> = emptyList(),
    val rappels: List<RappelPropose> = emptyList(),
    val erreur: String? = null,
)
