/*
 * A session with Dalvevio's bound service (fr.dalvevio.android.SERVICE), made by
 * DalvevioConnection once the service passed its checks. Each call goes through the IDalvevio
 * binder: a refused call becomes NON_AUTORISE and a dead binder DALVEVIO_ABSENT, both as
 * DalvevioException. Runs (chat, speech, transcription) go through IDalvevio.lancer with an
 * IRappel: a chat streams Chunk then Metrics through ChannelCallback, speech and transcription
 * resume their caller through ContinuationCallback. When the binding is lost, disconnect runs the
 * listeners in ecouteurs once.
 */
package fr.dalvevio.client

import android.content.Context
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Capacite
import unnamed.ChatMessage
import unnamed.Compte
import unnamed.DalvevioUtils
import unnamed.Execution
import unnamed.Niveau
import unnamed.RoleModele
import kotlin.jvm.internal.Ref
import unnamed.p20
import unnamed.we3
import unnamed.wk1
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Client du service Dalvevio lié. */
open class DalvevioClient(
    private val context: Context,
    private val service: IDalvevio,
    private val connexion: ServiceConnection,
) {
    /** Version du service, relevée à la connexion. */
    @JvmField
    @Volatile
    var version: Int = 0

    private val ferme = AtomicBoolean(false)

    /** Faux dès que la liaison est perdue ou fermée. */
    @Volatile
    var connecte: Boolean = true
        private set

    /** Rappels lancés une fois quand la liaison est perdue. */
    val ecouteurs: MutableCollection<() -> Unit> = CopyOnWriteArrayList()

    /** Liaison perdue : chaque écouteur est retiré puis lancé. */
    fun disconnect() {
        connecte = false
        for (ecouteur in ecouteurs.toList()) {
            if (ecouteurs.remove(ecouteur)) runCatching { ecouteur() }
        }
    }

    /** Ferme la session et rend la liaison. */
    fun close() {
        connecte = false
        if (!ferme.getAndSet(true)) {
            runCatching { context.unbindService(connexion) }
        }
    }

    fun etat(): EtatDalvevio = EtatDalvevio.depuisJson(lire(appel { service.etat() }))

    fun compte(): Compte = Compte.depuisJson(lire(appel { service.compte() }))

    /** Déclare le niveau voulu pour un rôle. */
    fun declarer(role: RoleModele, niveau: Niveau) {
        appel { service.demander(role.name, niveau.name) }
    }

    /** Lance le téléchargement du modèle manquant. */
    fun telecharger() {
        appel { service.telecharger() }
    }

    /** Synthèse vocale : l'audio que Dalvevio renvoie. */
    suspend fun parler(texte: String, voix: String): ByteArray =
        lancer(JSONObject().put("type", "parole").put("texte", texte).put("voix", voix), emptyArray()) { _, audio ->
            audio ?: throw DalvevioException("ERREUR", "Dalvevio n'a pas renvoyé d'audio.")
        }

    /** Transcription d'un fichier WAV. */
    suspend fun transcrire(wav: File, confidentiel: Boolean): String =
        ParcelFileDescriptor.open(wav, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
            lancer(JSONObject().put("type", "transcription").put("confidentiel", confidentiel), arrayOf(pfd)) { json, _ ->
                json.optString("texte")
            }
        }

    /** Conversation : un flot de Chunk (texte) puis un Metrics (fin). */
    fun discuter(
        messages: List<ChatMessage>, capacite: Capacite, niveau: Niveau, execution: Execution,
        confidentiel: Boolean, maxTokens: Int,
    ): Flow<Any?> = callbackFlow<Any?> {
        val fichiers = mutableListOf<ParcelFileDescriptor>()
        val liste = JSONArray()
        for (message in messages) {
            for (image in message.images) fichiers.add(descripteur(image))
            liste.put(
                JSONObject().put("role", message.role).put("texte", message.texte)
                    .put("images", message.images.size)
            )
        }
        val demande = JSONObject().put("type", "chat").put("messages", liste)
            .put("capacite", capacite.name).put("niveau", niveau.name)
            .put("execution", execution.name).put("confidentiel", confidentiel)
            .put("maxJetons", maxTokens)
        val id = try {
            appel { service.lancer(demande.toString(), fichiers.toTypedArray(), ChannelCallback(we3(channel))) }
        } finally {
            fichiers.forEach { runCatching { it.close() } }
        }
        awaitClose { if (id != null) runCatching { service.annuler(id) } }
    }

    private suspend fun <T> lancer(
        demande: JSONObject, fichiers: Array<ParcelFileDescriptor>, fin: (JSONObject, ByteArray?) -> T,
    ): T = suspendCoroutineUninterceptedOrReturn { appelant ->
        val suite = p20<T>(1, appelant.intercepted())
        suite.s()
        val rappel = ContinuationCallback(Ref.ObjectRef<Any?>(), object : wk1 {
            @Suppress("UNCHECKED_CAST")
            override fun invoke(json: Any?, audio: Any?): Any? = fin(json as JSONObject, audio as ByteArray?)
        }, suite)
        try {
            val id = appel { service.lancer(demande.toString(), fichiers, rappel) }
            if (id != null) suite.u { runCatching { service.annuler(id) } }
        } catch (e: DalvevioException) {
            suite.resumeWith(Result.failure<T>(e))
        }
        suite.q()
    }

    // An image travels as a descriptor on a cache file, deleted once opened.
    private fun descripteur(octets: ByteArray): ParcelFileDescriptor {
        val fichier = File.createTempFile("dalvevio", ".jpg", context.cacheDir)
        try {
            fichier.writeBytes(octets)
            return ParcelFileDescriptor.open(fichier, ParcelFileDescriptor.MODE_READ_ONLY)
        } finally {
            fichier.delete()
        }
    }

    private fun lire(texte: String?): JSONObject {
        val json = JSONObject(texte ?: throw DalvevioException("ERREUR", "Réponse vide de Dalvevio."))
        val code = json.optString("code")
        if (code.isNotEmpty()) throw DalvevioException(code, json.optString("message", code))
        return json
    }

    private inline fun <T> appel(bloc: () -> T): T = try {
        bloc()
    } catch (e: SecurityException) {
        throw DalvevioUtils.errorFrom(e)
    } catch (e: RemoteException) {
        throw DalvevioException("DALVEVIO_ABSENT", e.message ?: "Dalvevio ne répond pas.")
    }

    companion object {
        /** Vrai si l'app Dalvevio est installée. */
        @JvmStatic
        fun estInstalle(context: Context): Boolean = try {
            context.packageManager.getPackageInfo(DalvevioUtils.PAQUET, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        /** Vrai si l'app Dalvevio installée est signée par Dalvevio. */
        @JvmStatic
        fun estSigne(context: Context): Boolean = DalvevioUtils.isSignedByDalvevio(context)
    }
}
