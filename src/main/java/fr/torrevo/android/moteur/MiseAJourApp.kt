/*
 * Checks GitHub releases for a newer build of the app, downloads and vets the APK, then hands it
 * to Android's PackageInstaller while publishing progress as an EtapeMaj state flow. verifier and
 * installer both run under one mutex, and installer expects a VersionMia taken from a previous
 * Verifiee result. A download goes to the cache, is hashed and checked by controlerApk, and is
 * then re-hashed while it is copied into the install session. The session reports back through
 * InstallationRecue into retourInstallation, which closes the cycle. Shared preferences hold the
 * last check time and the release notes shown after an update.
 */
package fr.torrevo.android.moteur

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import fr.torrevo.android.moteur.MiseAJourKt.*
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Mise à jour de l'app depuis les releases GitHub : vérification, téléchargement,
 * contrôles, puis installation par le `PackageInstaller`.
 *
 * 1. Downgrade refusé : [comparerVersions].
 * 2. L'APK téléchargée est contrôlée par [controlerApk] avec sa taille, son
 *    empreinte, ses infos de paquet et le `versionCode` installé.
 * 3. SHA-256 recalculé pendant la copie vers le `PackageInstaller` : en cas
 *    d'écart avec l'empreinte contrôlée, la session est abandonnée.
 * 4. Requêtes authentifiées avec le jeton GitHub du [CoffreCles].
 *
 * L'installation exige la confirmation de l'utilisateur ; son statut revient par
 * [InstallationRecue].
 */
class MiseAJourApp private constructor(private val contexte: Context) {

    /**
     * Falls back to "?" when the package info cannot be read. The value is used both as the local
     * side of comparerVersions and as the suffix of the notes preference key.
     */
    val versionInstallee: String = paquetInstalle()?.versionName ?: "?"

    /**
     * Falls back to Long.MAX_VALUE when the package info cannot be read. It is passed to
     * controlerApk as the installed versionCode.
     */
    private val versionCodeInstalle: Long =
        paquetInstalle()?.longVersionCode ?: Long.MAX_VALUE

    /**
     * Holds three kinds of key: "derniere" (time of the last check), "nouveautes_vues" (version
     * whose notes were seen) and "notes_<versionName>" (saved release notes).
     */
    private val prefs =
        contexte.getSharedPreferences("mia_maj", Context.MODE_PRIVATE)

    /**
     * Single source of the update state. Every public method reads or replaces it, and callers
     * observe it through etape.
     */
    private val _etape = MutableStateFlow<EtapeMaj>(EtapeMaj.Inactive.INSTANCE)
    val etape: StateFlow<EtapeMaj> = _etape.asStateFlow()

    /**
     * Serialises verifier and installer, so a check and a download never overlap.
     */
    private val verrou = Mutex()

    /**
     * One HTTP client, built once per instance and reused by interroger and
     * telechargerVerifierInstaller.
     */
    private val http =
        OkHttpClient.Builder().apply {
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(60L, TimeUnit.SECONDS)
        }.build()

    /**
     * Vérifie auprès de GitHub s'il existe une version plus récente.
     * Hors ligne ou erreur de GitHub : [EtapeMaj.Impossible].
     *
     * @param forcer transmis à [verificationDue] pour décider si la vérification est due.
     */
    suspend fun verifier(forcer: Boolean): EtapeMaj {
        return verrou.withLock {
            // A download or installation in progress is returned unchanged, so a check cannot
            // overwrite its state.
            if (occupe(_etape.value)) return@withLock _etape.value

            val aDate = Instant.now()
            // Pas d'appel GitHub si la vérification n'est pas due, tant qu'un
            // résultat vérifié est déjà en mémoire.
            if (!verificationDue(derniereVerification, aDate, forcer) &&
                _etape.value is EtapeMaj.Verifiee
            ) {
                return@withLock _etape.value
            }

            // Chercher une mise à jour n'est possible qu'avec le compte GitHub connecté.
            val jeton = runCatching { CoffreCles(contexte).jetonGitHub }.getOrNull()
            if (jeton == null) {
                _etape.value = EtapeMaj.Impossible(
                    "Connecte GitHub dans Réglages › Modules et comptes pour chercher les mises à jour."
                )
                return@withLock _etape.value
            }

            // An existing Verifiee result stays visible during a refresh. Only a first check shows
            // Verification.
            if (_etape.value !is EtapeMaj.Verifiee) _etape.value = EtapeMaj.Verification.INSTANCE

            // CancellationException is rethrown so that coroutine cancellation propagates. Any
            // other exception becomes the generic offline failure.
            val résultat = try {
                withContext(Dispatchers.IO) { interroger(jeton) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(IOException("Hors ligne : mise à jour non vérifiée."))
            }
            // derniereVerification is only advanced on success, so a failed check does not delay
            // the next attempt.
            _etape.value = résultat.fold(
                onSuccess = {
                    derniereVerification = aDate
                    EtapeMaj.Verifiee(it, aDate)
                },
                onFailure = { e ->
                    EtapeMaj.Impossible(
                        e.message?.takeUnless { it.isBlank() } ?: "Hors ligne : mise à jour non vérifiée."
                    )
                }
            )
            _etape.value
        }
    }

    /** Télécharge la version, la contrôle, puis confie l'installation au système.
     *  Rien n'est jamais installé sans confirmation. */
    suspend fun installer(version: VersionMia) {
        // The check happens before taking the lock: a second call during a download or
        // installation is dropped, not queued.
        if (verrou.isLocked || occupe(_etape.value)) return
        // Mémoriser les notes de cette version tout de suite, sous une clé par
        // version : [nouveautesInstallees] les relira une fois la mise à jour faite.
        resumeNouveautes(version.notes)
            ?.let { prefs.edit().putString("notes_${version.versionName}", it).apply() }
        verrou.withLock {
            // Sans autorisation d'installer, on ne télécharge rien.
            if (!contexte.packageManager.canRequestPackageInstalls()) {
                // Nothing is downloaded. The UI can use intentAutorisation and then call installer
                // again with the carried version.
                _etape.value = EtapeMaj.AutorisationRequise(version)
                return@withLock
            }
            _etape.value = EtapeMaj.Telechargement(version)
            val résultat = withContext(Dispatchers.IO) { telechargerVerifierInstaller(version) }
            _etape.value = résultat
        }
    }

    /** Note que les nouveautés de la version installée ont été vues. */
    fun marquerNouveautesVues() {
        prefs.edit().putString("nouveautes_vues", versionInstallee).apply()
    }

    /**
     * Les nouveautés de la version installée, si l'utilisateur ne les a pas encore
     * vues — sinon `null`.
     */
    fun nouveautesAMontrer(): String? =
        nouveautesInstallees()?.takeIf { prefs.getString("nouveautes_vues", null) != versionInstallee }

    /** Les notes mémorisées de la version installée, ou `null` si aucune n'a été mémorisée. */
    fun nouveautesInstallees(): String? = prefs.getString("notes_$versionInstallee", null)

    /** Retour de la session d'installation (relayé par [InstallationRecue]). */
    internal fun retourInstallation(statut: Int, message: String?) {
        // Null when the state has already moved on from Installation. The failure states then
        // carry no version.
        val version = (_etape.value as? EtapeMaj.Installation)?.version
        _etape.value = when (statut) {
            PackageInstaller.STATUS_SUCCESS -> EtapeMaj.Inactive.INSTANCE
            // The session still waits for the user, so the state is left as it is.
            PackageInstaller.STATUS_PENDING_USER_ACTION -> _etape.value
            PackageInstaller.STATUS_FAILURE_ABORTED ->
                EtapeMaj.Echec("Installation annulée.", version)
            else ->
                EtapeMaj.Echec(
                    "Android a refusé l'installation" +
                        (if (message != null) " : ${message.take(200)}" else "."),
                    version
                )
        }
    }

    /** Le droit d'installer depuis Mia est-il déjà accordé ? */
    fun autorisationAccordee(): Boolean =
        contexte.packageManager.canRequestPackageInstalls()

    /** Intent ouvrant l'écran système d'autorisation, préfixé du nom du paquet. */
    fun intentAutorisation(): Intent =
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${contexte.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Efface un échec ou une demande d'autorisation une fois lu. Sans effet
     *  dans les autres états. */
    fun oublierEchec() {
        // Download and installation states are never cleared here, so an operation in progress
        // cannot be hidden.
        if (_etape.value is EtapeMaj.Echec || _etape.value is EtapeMaj.AutorisationRequise) {
            _etape.value = EtapeMaj.Inactive.INSTANCE
        }
    }

    /**
     * Fetches the latest release with the token. A response whose r.isSuccessful is false yields a failure
     * built by messageErreurGitHub from r.code, and a null from analyserRelease yields the
     * "unreadable" failure. Any IOException along the way becomes the offline failure.
     */
    private fun interroger(jeton: String): Result<EtatMiseAJour> {
        try {
            val réponse = http.newCall(
                requete(
                    "https://api.github.com/repos/exemple/mia/releases/latest",
                    jeton,
                    "application/vnd.github+json"
                ),
            ).execute().use { r ->
                if (!r.isSuccessful) return Result.failure(IOException(messageErreurGitHub(r.code)))
                analyserRelease(r.body?.string() ?: "")
            } ?: return Result.failure(
                IOException("Réponse de GitHub illisible : mise à jour non vérifiée.")
            )
            // A remote version equal to or older than the installed one (comparison result 0 or
            // below) ends the check as AJour without fetching any fingerprint.
            if (comparerVersions(réponse.versionName, versionInstallee) <= 0) {
                return Result.success(EtatMiseAJour.AJour.INSTANCE)
            }

            // Version plus récente : on cherche l'empreinte, d'abord dans l'asset
            // dédié ([choisirSha256]), sinon dans les notes de la release.
            var contenuEmpreinte: String? = null
            // When choisirSha256 finds no asset, or the asset request fails, contenuEmpreinte
            // stays null and only the release notes are searched.
            choisirSha256(réponse)?.let { asset ->
                http.newCall(requete(urlAssetRelease(asset.id), jeton, "application/octet-stream"))
                    .execute().use { r ->
                        if (r.isSuccessful) {
                            r.body?.source()?.let { source ->
                                // lecture limitée à 4096 octets
                                source.request(4096L)
                                contenuEmpreinte = source.buffer.readString(minOf(source.buffer.size, 4096L), Charsets.UTF_8)
                            }
                        }
                    }
            }
            // A fingerprint found in the asset wins over one in the notes. sha256 may still be
            // null when it is passed to evaluerRelease.
            val sha256 = extraireSha256(contenuEmpreinte) ?: extraireSha256(réponse.notes)
            return Result.success(evaluerRelease(réponse, versionInstallee, sha256))
        } catch (e: IOException) {
            return Result.failure(IOException("Hors ligne : mise à jour non vérifiée."))
        }
    }

    /**
     * Downloads into a cache folder that is emptied first, so leftovers from an earlier attempt
     * are removed. The APK file is deleted on every failure path.
     */
    private fun telechargerVerifierInstaller(version: VersionMia): EtapeMaj {
        val dossierTravail = File(contexte.cacheDir, "maj").apply { deleteRecursively(); mkdirs() }
        val apk = File(dossierTravail, "mia.apk")
        try {
            val jeton = CoffreCles(contexte).jetonGitHub
                ?: return EtapeMaj.Echec("Connecte GitHub dans Réglages › Modules et comptes pour chercher les mises à jour.", version)
            http.newCall(requete(urlAssetRelease(version.assetApkId), jeton, "application/octet-stream"))
                .execute().use { r ->
                    if (!r.isSuccessful) return EtapeMaj.Echec(messageErreurGitHub(r.code), version)
                    val corps = r.body ?: return EtapeMaj.Echec("Téléchargement vide.", version)
                    // 250 Mio au plus
                    if (corps.contentLength() > 262_144_000L) return EtapeMaj.Echec("APK trop grosse : refusée.", version)
                    var lus = 0L
                    FileOutputStream(apk).use { sortie ->
                        corps.source().inputStream().use { entree ->
                            val tampon = ByteArray(64 * 1024)
                            while (true) {
                                val n = entree.read(tampon)
                                if (n < 0) break
                                lus += n
                                // 262,144,000 bytes is exactly 4,000 buffers of 65,536 bytes. A
                                // stream of that size passes, and one more byte is refused with
                                // the partial file deleted.
                                if (lus > 262_144_000L) {
                                    apk.delete()
                                    return EtapeMaj.Echec("APK trop grosse : refusée.", version)
                                }
                                sortie.write(tampon, 0, n)
                            }
                        }
                    }
                }

            // Empreinte et infos de l'APK, contrôlées avant de la confier au système.
            val sha256 = shaFichier(apk)
            // controlerApk receives the real file size, its hash, the archive infos (null if
            // unreadable) and the installed versionCode. Only a Refuse result stops the flow.
            val c = controlerApk(version, apk.length(), sha256, lireInfos(apk), versionCodeInstalle)
            if (c is ControleApk.Refuse) {
                apk.delete()
                return EtapeMaj.Echec(
                    "APK refusée par le téléphone : ${c.raison}. Rien n'a été installé.",
                    version
                )
            }

            // The hash computed from the file is passed on so that confierAAndroid can compare it
            // with the bytes it actually copies.
            return confierAAndroid(apk, sha256, version)
        } catch (e: CancellationException) {
            apk.delete()
            throw e
        } catch (e: IOException) {
            apk.delete()
            return EtapeMaj.Echec("Téléchargement interrompu : réessaie sur un réseau stable.", version)
        } catch (e: Exception) {
            apk.delete()
            return EtapeMaj.Echec("Mise à jour interrompue (${e.javaClass.simpleName}). Réessaie.", version)
        }
    }

    /**
     * Confie l'APK au `PackageInstaller`. Le SHA-256 est recalculé pendant la copie
     * (jamais de seconde lecture substituable) et la session est abandonnée s'il
     * diffère de l'empreinte contrôlée. Le statut remonte à [InstallationRecue].
     */
    private fun confierAAndroid(
        apk: File, sha256Attendu: String, version: VersionMia,
    ): EtapeMaj {
        val gestionnaire = contexte.packageManager.packageInstaller
        val parametres = PackageInstaller.SessionParams(
            PackageInstaller.SessionParams.MODE_FULL_INSTALL
        ).apply {
            // The session is bound to the fixed package name "fr.torrevo.android".
            setAppPackageName("fr.torrevo.android")
            setSize(apk.length())
            setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_REQUIRED)
        }
        // The session id is also used as the PendingIntent request code, so each session gets its
        // own PendingIntent.
        val idSession = gestionnaire.createSession(parametres)
        val session = gestionnaire.openSession(idSession)
        try {
            // Hachage streamé pendant la copie vers `session.openWrite` : on vérifie
            // exactement les octets confiés à la session.
            val sha = MessageDigest.getInstance("SHA-256")
            session.openWrite("mia.apk", 0, apk.length()).use { sortie ->
                apk.inputStream().use { entree ->
                    val tampon = ByteArray(64 * 1024)
                    while (true) {
                        val n = entree.read(tampon)
                        if (n < 0) break
                        sha.update(tampon, 0, n)
                        sortie.write(tampon, 0, n)
                    }
                }
                // Flushes the written bytes to storage before the stream is closed and the session
                // is committed.
                session.fsync(sortie)
            }
            // Each byte becomes two lowercase hex digits, and a negative byte such as -1 prints as
            // "ff". A 32-byte digest therefore gives 64 characters, in the same format as
            // shaFichier.
            val sha256 = sha.digest().joinToString("") { "%02x".format(it) }
            if (sha256 != sha256Attendu) {
                session.abandon()
                return EtapeMaj.Echec(
                    "APK modifiée pendant l'installation : abandon.", version
                )
            }
            val retour = Intent(contexte, InstallationRecue::class.java).setPackage(contexte.packageName)
            val pending = PendingIntent.getBroadcast(
                contexte, idSession, retour,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            ).intentSender
            session.commit(pending) // l'écran de confirmation système s'affiche
        } catch (e: Exception) {
            // runCatching keeps a failure of abandon from masking the original exception, which is
            // rethrown.
            runCatching { session.abandon() }
            throw e
        } finally {
            // Runs on every path. After commit the session holds its own copy of the bytes, so the
            // cache file is deleted either way.
            session.close()
            apk.delete()
        }
        // Only reached after commit. The final outcome arrives later through retourInstallation.
        return EtapeMaj.Installation(version)
    }

    /** Lit le paquet, les versions et les certificats de l'archive téléchargée,
     *  ou `null` si elle est illisible. */
    private fun lireInfos(apk: File): InfosApk? {
        val gestionnaire = contexte.packageManager
        // From API 33 the PackageInfoFlags overload is used, and older versions use the deprecated
        // int-flag overload. Both request signing certificates.
        val info = (if (Build.VERSION.SDK_INT >= 33) {
            gestionnaire.getPackageArchiveInfo(
                apk.path,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            gestionnaire.getPackageArchiveInfo(apk.path, PackageManager.GET_SIGNING_CERTIFICATES)
        }) ?: return null
        // With no signing info, the infos are still returned with an empty certificate list.
        val signataire = info.signingInfo ?: return InfosApk(
            packageNom = info.packageName,
            versionCode = info.longVersionCode,
            versionName = info.versionName,
            empreintesCerts = emptyList(),
            rotationDeCert = false,
        )
        // Empreintes SHA-256 des certificats de signature de l'APK.
        val certs = (signataire.apkContentsSigners ?: emptyArray())
            .map { sha256Hex(it.toByteArray()) }
        return InfosApk(
            packageNom = info.packageName,
            versionCode = info.longVersionCode,
            versionName = info.versionName,
            empreintesCerts = certs,
            rotationDeCert = signataire.hasPastSigningCertificates(),
        )
    }

    /**
     * Only Telechargement and Installation count as busy, so Verification does not block a new
     * call.
     */
    private fun occupe(étape: EtapeMaj) =
        étape is EtapeMaj.Telechargement || étape is EtapeMaj.Installation

    /**
     * runCatching turns a lookup failure into null. The fallbacks of versionInstallee and
     * versionCodeInstalle both rely on it.
     */
    private fun paquetInstalle(): PackageInfo? = runCatching {
        contexte.packageManager.getPackageInfo(contexte.packageName, 0)
    }.getOrNull()

    /** Requête GitHub authentifiée par [jeton], avec l'en-tête `Accept` [accept]. */
    private fun requete(url: String, jeton: String, accept: String): Request {
        // Every request carries the bearer token, the given Accept type and a fixed API version
        // header.
        val constructeur = Request.Builder()
        constructeur.url(url.toHttpUrl())
        constructeur.header("Authorization", "Bearer $jeton")
        constructeur.header("Accept", accept)
        constructeur.header("X-GitHub-Api-Version", "2022-11-28")
        return constructeur.build()
    }

    /**
     * Stored as whole epoch seconds, so sub-second precision is lost. A stored 0 (or nothing)
     * reads back as null, and setting null writes 0.
     */
    private var derniereVerification: Instant?
        get() = prefs.getLong("derniere", 0L).takeIf { it > 0 }?.let(Instant::ofEpochSecond)
        set(value) {
            prefs.edit().putLong("derniere", value?.epochSecond ?: 0L).apply()
        }

    /** SHA-256 sur le fichier (streaming). */
    private fun shaFichier(fichier: File): String {
        // Reads the file in 64 KiB chunks, so memory use stays flat even for a 250 MiB APK.
        val sha = MessageDigest.getInstance("SHA-256")
        fichier.inputStream().use { entree ->
            val tampon = ByteArray(64 * 1024)
            while (true) {
                val n = entree.read(tampon)
                if (n < 0) break
                sha.update(tampon, 0, n)
            }
        }
        return sha.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        @Volatile private var instance: MiseAJourApp? = null

        /** Instance unique par processus, liée au contexte de l'application. */
        fun obtenir(context: Context): MiseAJourApp =
            instance ?: synchronized(this) {
                // applicationContext is stored, so the process-wide instance does not hold on to
                // the caller's Activity.
                instance ?: MiseAJourApp(context.applicationContext).also { instance = it }
            }
    }
}
