/*
 * Sends chat, speech and transcription requests either over HTTP to an OpenAI-style server or
 * through a Dalvevio client, chosen per call from the Acces flags. The HTTP chat path reads a stream
 * of server-sent events, hands each text fragment to a callback as it arrives and builds the full
 * reply. The Dalvevio path collects a flow of token and end events, and certain errors lead to a
 * second pass run locally. Both paths clean the text with nettoyer and pack the timings into a
 * Reponse. Probe helpers check readiness, liveness and pinned-certificate access, and every public
 * call blocks the calling thread.
 */
package fr.torrevo.android.moteur

import android.os.SystemClock
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Capacite
import unnamed.ClientDalvevio
import unnamed.ErreurDalvevio
import unnamed.FinDalvevio
import unnamed.JetonDalvevio
import unnamed.MessageDalvevio
import java.io.File
import java.util.UUID

class ClientOpenAI {

    /**
     * Shared client for unpinned calls; OkHttp applies the 300 s read timeout to each read, so a
     * stream stays open as long as fragments keep arriving within that gap.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(300, java.util.concurrent.TimeUnit.SECONDS)
        .build()
    private val json = "application/json".toMediaType()

    /**
     * Blocks until the stream ends and calls surJeton on the calling thread for each non-empty
     * fragment; surJeton sees raw fragments, while only the returned text goes through nettoyer.
     */
    fun chat(acces: Acces, messages: List<Message>, maxTokens: Int = 256,
             surJeton: (String) -> Unit = {}): Reponse = if (acces.dalvevio) chatDalvevio(acces, messages, maxTokens, surJeton) else {
        val body = JSONObject()
            .put("model", acces.modele)
            .put("stream", true)
            .put("temperature", 0.3)
            .put("max_tokens", maxTokens)
            .put("chat_template_kwargs", JSONObject().put("enable_thinking", false))
            .put("messages", JSONArray().apply { messages.forEach { put(enJson(it)) } })
        // Only non-local servers receive reasoning_effort; local requests carry just the
        // chat_template_kwargs flag.
        if (!acces.local) body.put("reasoning_effort", "none")

        val requete = Request.Builder()
            .url("${acces.base}/chat/completions")
            .withBearer(acces.cle)
            .post(body.toString().toRequestBody(json))
            .build()

        val t0 = SystemClock.elapsedRealtime()
        val buffer = StringBuilder()
        var tChatMs = -1L
        var timings: JSONObject? = null

        client(acces).newCall(requete).execute().use { rep ->
            if (!rep.isSuccessful) error("chat : HTTP ${rep.code} ${rep.body?.string()?.takeLast(300)}")
            val flux = rep.body!!.source()
            while (!flux.exhausted()) {
                val ligne = flux.readUtf8Line() ?: break
                // Blank separator lines and non-data fields are skipped.
                if (!ligne.startsWith("data:")) continue
                val charge = ligne.removePrefix("data:").trim()
                // The [DONE] sentinel stops reading even if the connection stays open.
                if (charge == "[DONE]") break
                val segment = JSONObject(charge)
                // Keeps the latest timings object seen, so a later segment without one does not
                // erase it.
                timings = segment.optJSONObject("timings") ?: timings
                val choix = segment.optJSONArray("choices")?.optJSONObject(0)
                // Checking isNull first makes a JSON null content an empty fragment, and empty
                // fragments are neither buffered nor forwarded.
                val jeton = choix?.optJSONObject("delta")
                    ?.takeUnless { it.isNull("content") }?.optString("content").orEmpty()
                if (jeton.isNotEmpty()) {
                    // Set only on the first non-empty fragment, so this is time to first token; it
                    // stays -1 when nothing arrives.
                    if (tChatMs < 0) tChatMs = SystemClock.elapsedRealtime() - t0
                    buffer.append(jeton)
                    surJeton(jeton)
                }
            }
        }
        val nettoye = nettoyer(buffer.toString())
        val tTotal = SystemClock.elapsedRealtime() - t0
        // listOf yields a List<Any> that destructures into four parts, hence the casts below.
        // Without timings all four are zero, and inside timings a missing key gives 0 for counts
        // and NaN for rates. Example: prompt_n 120 and predicted_per_second 35.5 give nP = 120 and
        // tpsD = 35.5.
        val (nP, tpsP, nD, tpsD) = timings?.let { t ->
            listOf(t.optInt("prompt_n"), t.optDouble("prompt_per_second"),
                t.optInt("predicted_n"), t.optDouble("predicted_per_second"))
        } ?: listOf(0, 0.0, 0, 0.0)
        Reponse(nettoye, tChatMs, tTotal, nP as Int, tpsP as Double, nD as Int, tpsD as Double)
    }

    /** Synthétise une phrase en audio WAV via l'API `/audio/speech`. */
    fun parler(acces: Acces, texte: String, voix: String = "female"): ByteArray = if (acces.dalvevio) viaDalvevio { dalvevio -> runBlocking { dalvevio.parler(texte, voix) } } else {
        // WAV is requested; the body bytes are returned whole, as received, without checking their
        // format.
        val body = JSONObject()
            .put("model", acces.modele)
            .put("input", texte)
            .put("voice", voix)
            .put("response_format", "wav")

        val requete = Request.Builder()
            .url("${acces.base}/audio/speech")
            .withBearer(acces.cle)
            .post(body.toString().toRequestBody(json))
            .build()

        client(acces).newCall(requete).execute().use { rep ->
            if (!rep.isSuccessful) error("voix : HTTP ${rep.code} ${rep.body?.string()?.takeLast(300)}")
            rep.body!!.bytes()
        }
    }

    /** Vrai si le serveur répond et que ce modèle figure dans `/v1/models`. */
    fun pret(base: String, cle: String, modele: String): Boolean {
        // Any exception, from a bad URL to a network failure, yields false.
        return runCatching {
            val rep = Request.Builder().url("$base/v1/models").withBearer(cle).build()
            // Readiness needs both a 2xx status and an exact id match in the data array.
            http.newCall(rep).execute().use { it.isSuccessful && estNotreServeur(it.body?.string().orEmpty(), modele) }
        }.getOrDefault(false)
    }

    /** Transcrit un fichier WAV via l'API `/audio/transcriptions`. */
    fun transcrire(acces: Acces, wav: File, langue: String = "fr"): String = if (acces.dalvevio) nettoyer(viaDalvevio { dalvevio -> runBlocking { dalvevio.transcrire(wav, true) } }) else {
        // The whole WAV file is read into memory, and a random boundary separates the parts.
        val body = MultipartBody.Builder(UUID.randomUUID().toString()).setType(MultipartBody.FORM)
            .addFormDataPart("model", acces.modele)
            .addFormDataPart("language", langue)
            .addFormDataPart("file", wav.name, wav.readBytes().toRequestBody("audio/wav".toMediaType()))
            .build()
        val requete = Request.Builder().url("${acces.base}/audio/transcriptions")
            .withBearer(acces.cle).post(body).build()
        client(acces).newCall(requete).execute().use { rep ->
            val brut = rep.body?.string().orEmpty()
            // The body is read before this check so that the error message can include its tail.
            check(rep.isSuccessful) { "transcription : HTTP ${rep.code} ${brut.takeLast(300)}" }
            // A missing text field gives an empty string.
            nettoyer(JSONObject(brut).optString("text"))
        }
    }

    /** Codes HTTP de trois sondes sous le certificat épinglé : `/api/tags` avec la clé,
     *  `/api/tags` sans clé, puis `POST /api/pull` avec la clé ; -1 si l'appel échoue. */
    fun verifier(distant: Distant, cle: String): List<Int> {
        // All three probes share one pinned client, and a failure maps to -1 only for its own
        // probe, so the list always holds three codes in request order.
        val wz = epingle(distant.certificat)
        return listOf(
            Request.Builder().url("${distant.base}/api/tags").withBearer(cle).build(),
            Request.Builder().url("${distant.base}/api/tags").build(),
            Request.Builder().url("${distant.base}/api/pull").withBearer(cle)
                .post("{}".toRequestBody(json)).build(),
        ).map { requete -> runCatching { wz.newCall(requete).execute().use { it.code } }.getOrDefault(-1) }
    }

    /** Vrai si `GET /health` aboutit, quel que soit le code HTTP rendu. */
    fun vivant(base: String): Boolean =
        runCatching {
            // Only a transport failure counts as down; close releases the response.
            http.newCall(Request.Builder().url("$base/health").build()).execute().close()
        }.isSuccess

    /**
     * A certificate in Acces selects the cached pinned client from epingle; otherwise the shared
     * client is used.
     */
    private fun client(acces: Acces) = acces.certificat?.let { epingle(it) } ?: http

    /**
     * A null key adds no Authorization header.
     */
    private fun Request.Builder.withBearer(cle: String?) =
        apply { if (cle != null) header("Authorization", "Bearer $cle") }

    /** Le chemin Dalvevio. Une passe qui échoue peut être relancée en local
     *  selon [DalvevioLogique.INSTANCE.relancerEnLocal]. */
    private fun chatDalvevio(acces: Acces, messages: List<Message>, maxTokens: Int,
                          surJeton: (String) -> Unit): Reponse {
        val noms = DalvevioLogique.INSTANCE.messages(messages)
        val texte = StringBuilder()
        val assignation = DalvevioLogique.INSTANCE.plan(!acces.local)
        val t0 = SystemClock.elapsedRealtime()

        var relance = false
        // texte is shared by both passes, so text received before a failure stays and the retry
        // appends to it; relancerEnLocal is told whether any text had arrived.
        val fin = try { chatDalvevioPasse(noms, maxTokens, texte, surJeton, assignation) }
        catch (e: ErreurDalvevio) {
            val recuperable = DalvevioLogique.INSTANCE.relancerEnLocal(e.code, assignation.execution, texte.isNotEmpty())
            // Unrecoverable errors propagate unchanged, and an error from the retry also
            // propagates, so at most two passes run.
            if (!recuperable) throw e
            relance = true
            chatDalvevioPasse(noms, maxTokens, texte, surJeton, DalvevioLogique.INSTANCE.plan(false))
        }
        val nettoye = nettoyer(texte.toString())
        // Timing from the end event wins; without one, the duration is measured here and tChatMs
        // is -1.
        val tTotal = if (fin != null) fin.dureeMs else SystemClock.elapsedRealtime() - t0
        val tChatMs = fin?.premierJetonMs ?: -1L
        // Without an end event, the location is LOCAL after a retry or for a local Acces, and null
        // otherwise.
        val execution = fin?.lieu?.name
            ?: if (relance || acces.local) "LOCAL" else null
        return Reponse(nettoye, tChatMs, tTotal, 0, 0.0, 0, 0.0, execution,
            relance || (fin?.relance ?: false),
            fin?.niveau,
            fin?.accelerateur)
    }

    /** Une passe de génération via Dalvevio : les jetons sont ajoutés à [texte] et
     *  transmis à [surJeton] ; renvoie l'événement de fin, ou `null` s'il n'est pas arrivé. */
    private fun chatDalvevioPasse(
        noms: List<MessageDalvevio>, maxTokens: Int, texte: StringBuilder,
        surJeton: (String) -> Unit, plan: DalvevioLogique.Plan,
    ): FinDalvevio? {
        // Set by the collector; stays null if the flow completes without a FinDalvevio.
        var fin: FinDalvevio? = null
        // runBlocking holds the calling thread until the flow completes. flowOn moves only
        // upstream production to Dispatchers.IO, so collection and surJeton run in the runBlocking
        // coroutine.
        viaDalvevio { dalvevio ->
            runBlocking {
                // Capacité vision dès qu'un message porte des images.
                val capacite = if (noms.any { it.images.isNotEmpty() }) Capacite.VISION else Capacite.TEXTE
                dalvevio.discuter(noms, capacite, PontDalvevio.niveau, plan.execution, plan.confidentiel, maxTokens)
                    .flowOn(Dispatchers.IO)
                    .collect { ev ->
                        when (ev) {
                            is JetonDalvevio -> { texte.append(ev.texte); surJeton(ev.texte) }
                            is FinDalvevio -> fin = ev
                        }
                    }
            }
        }
        return fin
    }

    /** Exécute [action] sur l'instance Dalvevio ; selon le code d'erreur, invalide
     *  l'instance ou appelle [PontDalvevio.etatDalvevio], puis relance l'erreur. */
    private fun <T> viaDalvevio(action: (ClientDalvevio) -> T): T {
        // This throw happens before the try, so the handling below never sees it.
        val dalvevio = PontDalvevio.instance() ?: throw ErreurDalvevio("DALVEVIO_ABSENT", "Dalvevio n'est pas connecté.")
        try {
            return action(dalvevio)
        } catch (e: ErreurDalvevio) {
            val code = e.code
            // Each branch only updates PontDalvevio state. The error is rethrown in every case, and
            // exceptions other than ErreurDalvevio pass through untouched.
            when {
                code == "DALVEVIO_ABSENT" -> PontDalvevio.invalider()
                DalvevioLogique.INSTANCE.codeAcces(code) -> PontDalvevio.invalider()
                code == "EN_TELECHARGEMENT" -> PontDalvevio.etatDalvevio()
            }
            throw e
        }
    }

    companion object {
        /**
         * Met au format de l'API OpenAI un [Message], avec ses images éventuelles
         * en blocs `image_url` (data: URI base64) avant le texte.
         */
        fun enJson(m: Message): JSONObject {
            val obj = JSONObject().put("role", m.role)
            // imageJpeg, when present, comes first, then autresImages in order.
            val toutes = buildList { m.imageJpeg?.let { add(it) }; addAll(m.autresImages) }
            if (toutes.isEmpty()) return obj.put("content", m.texte)
            val blocs = JSONArray()
            for (image in toutes) {
                // NO_WRAP keeps the base64 on one line, so the data URI has no line breaks; every
                // image is labelled image/jpeg.
                val b64 = Base64.encodeToString(image, Base64.NO_WRAP)
                blocs.put(JSONObject().put("type", "image_url")
                    .put("image_url", JSONObject().put("url", "data:image/jpeg;base64,$b64")))
            }
            blocs.put(JSONObject().put("type", "text").put("text", m.texte))
            return obj.put("content", blocs)
        }

        /** Retire le raisonnement `<think>`, les jetons spéciaux et le balisage Markdown. */
        fun nettoyer(s: String): String {
            // substringAfter returns the whole string when there is no closing tag. So
            // "<think>a</think>Bonjour" becomes "Bonjour", and everything before the first closing
            // tag is dropped, even without an opening tag.
            var t = s.substringAfter("</think>")
            // Removes any further complete blocks; DOT_MATCHES_ALL lets them span lines.
            t = t.replace(Regex("<think>.*?</think>", setOf(RegexOption.DOT_MATCHES_ALL)), "")
            // Drops lowercase tokens such as "<|im_end|>".
            t = t.replace(Regex("<\\|[a-z_]+\\|>"), "")
            // Bold is unwrapped before single asterisks, so "**oui**" becomes "oui" and not
            // "*oui*".
            t = t.replace(Regex("\\*\\*(.+?)\\*\\*"), "$1")
            // Unwraps single asterisks only when they touch no word character or other asterisk,
            // so "*oui*" becomes "oui" while "2*3*4" stays.
            t = t.replace(Regex("(?<![\\w*])\\*(\\S(?:.*?\\S)?)\\*(?![\\w*])"), "$1")
            t = t.replace(Regex("__(.+?)__"), "$1")
            t = t.replace(Regex("`([^`]+)`"), "$1")
            // Multiline mode strips one to six leading # plus the following whitespace on every
            // line.
            t = t.replace(Regex("(?m)^#{1,6}\\s+"), "")
            return t.trim()
        }

        /**
         * Pinned clients keyed by the exact certificate string; entries are never removed.
         */
        private val epingles = java.util.concurrent.ConcurrentHashMap<String, OkHttpClient>()

        /** Un client HTTP qui ne fait confiance qu'au certificat donné (X.509 en base64),
         *  réutilisé par certificat. */
        fun epingle(pem: String): OkHttpClient = epingles.getOrPut(pem) {
            // The basic decoder rejects header lines and line breaks, so pem must be the bare
            // base64 body; a bad value throws here and nothing is cached.
            val autorite = java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(java.io.ByteArrayInputStream(
                    java.util.Base64.getDecoder().decode(pem)))
            // An empty keystore holding only this certificate makes it the sole trust anchor, in
            // place of the system authorities.
            val magasin = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType())
                .apply { load(null); setCertificateEntry("mia", autorite) }
            val tf = javax.net.ssl.TrustManagerFactory
                .getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm()).apply { init(magasin) }
            // single() throws if the factory returns anything other than exactly one trust
            // manager.
            val tm = tf.trustManagers.single() as javax.net.ssl.X509TrustManager
            val tls = javax.net.ssl.SSLContext.getInstance("TLS")
                .apply { init(null, arrayOf(tm), null) }
            // Timeouts are 10 s to connect and 600 s per read, both longer than the shared
            // client's.
            OkHttpClient.Builder().sslSocketFactory(tls.socketFactory, tm)
                .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(600, java.util.concurrent.TimeUnit.SECONDS).build()
        }

        /** Vrai si la réponse de /v1/models contient le modèle attendu. */
        fun estNotreServeur(corps: String, modele: String): Boolean =
            runCatching {
                // Malformed JSON or a missing data array yields false.
                val modeles = JSONObject(corps).getJSONArray("data")
                (0 until modeles.length()).any { modeles.getJSONObject(it).optString("id") == modele }
            }.getOrDefault(false)
    }

}
