package fr.torrevo.android.moteur

/**
 * Ce que le téléphone lit d'une APK téléchargée : son paquet, ses versions et les
 * empreintes SHA-256 de ses certificats de signature. [controlerApk] s'en sert pour
 * la contrôler avant l'installation.
 */
class InfosApk(
    val packageNom: String?,
    val versionCode: Long,
    val versionName: String?,
    val empreintesCerts: List<String>,
    /** Vrai si l'APK a plusieurs signataires. */
    val rotationDeCert: Boolean,
)
