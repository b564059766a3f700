/*
 * Talks to a Home Assistant server over its REST and WebSocket APIs. Every authenticated call goes
 * through requete, which picks an address with adresseActive, applies the envoiPermis network rule
 * and adds the bearer token from CoffreCles. adresseActive probes the home address with a
 * short-timeout client and keeps the verdict for a minute. The state list and the area table are
 * cached in companion fields that every instance shares, and some write calls clear the state
 * cache. Login runs as a chain: connecter or validerCode, wrapped by garde, feed suite, which
 * exchanges the finished flow for a short token and then trades it over the WebSocket for a
 * long-lived one. Companion functions turn JSON states into entities and French descriptions
 * without any network access.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import fr.torrevo.android.moteur.CoffreCles
import java.net.UnknownServiceException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Le bras du module Maison : Mia parle à Home Assistant.
 */
class Maison(private val context: Context, private val coffre: CoffreCles = CoffreCles(context)) {

    /**
     * Only the two addresses are kept here; the token is read from the CoffreCles instead.
     */
    private val prefs = context.applicationContext.getSharedPreferences("maison", Context.MODE_PRIVATE)
    /**
     * Main client: 5 s to connect and 15 s per read. The probe client in the companion uses
     * tighter limits, so an unreachable home address fails fast.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** L'adresse de la maison, enregistrée dans les préférences. */
    var adresse: String
        get() = prefs.getString(CLE_ADRESSE, ADRESSE_DEFAUT) ?: ""
        set(valeur) {
            prefs.edit().putString(CLE_ADRESSE, valeur.trim().trimEnd('/')).apply()
            sondage = null
        }

    /** L'adresse de l'extérieur : Mia ne s'en sert qu'en https. */
    var adresseExterieure: String
        get() = prefs.getString(CLE_EXTERIEURE, "") ?: ""
        set(valeur) {
            // Same normalisation as adresse. The probe cache is dropped because the fallback
            // target has changed.
            prefs.edit().putString(CLE_EXTERIEURE, valeur.trim().trimEnd('/')).apply()
            sondage = null
        }

    /**
     * Le module sait quelque chose de la maison : une adresse —
     * intérieure ou extérieure — et un jeton.
     */
    val configuree: Boolean
        get() = (adresse.isNotBlank() || adresseExterieure.isNotBlank()) && coffre.jetonMaison != null

    /**
     * L'adresse que Mia emprunte tout de suite : celle de la maison quand elle
     * est permise et qu'elle répond, sinon celle de l'extérieur si elle est en
     * https.
     *
     * Sans adresse de l'extérieur, pas de sonde : l'adresse de la maison se
     * rend telle quelle. Sinon, le verdict de la sonde vaut une minute.
     */
    fun adresseActive(): String {
        // Only an https outside address counts; an http one is treated here as if there were none.
        val exterieure = adresseExterieure.takeIf { it.startsWith("https://") }
        val wifi = enWifi(context)
        // If the home address is empty or not allowed on the current network (http while on mobile
        // data, for example), there is nothing to probe. The method then returns the https outside
        // address, or else the home address unchanged, which the caller's own envoiPermis check
        // then rejects.
        if (adresse.isBlank() || !envoiPermis(adresse, wifi)) return exterieure ?: adresse
        // With no fallback, a probe could not change the answer.
        if (exterieure == null) return adresse
        val maintenant = SystemClock.elapsedRealtime()
        // The verdict is reused only if it was taken for this same address less than DUREE_SONDAGE
        // ago. elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        val connu = sondage?.takeIf { it.first == adresse && maintenant - it.second < DUREE_SONDAGE }
        // Any HTTP response, even an error status, counts as reachable; only an exception
        // (timeout, refusal, unknown host) gives false. The outcome, true or false, is stored with
        // the address and the time.
        val chez = connu?.third ?: runCatching {
            // This is a blocking call, so adresseActive, and every method that relies on requete,
            // must run off the main thread.
            sonde.newCall(Request.Builder().url("$adresse/").get().build()).execute().close()
            true
        }.getOrDefault(false).also { sondage = Triple(adresse, maintenant, it) }
        return if (chez) adresse else exterieure
    }

    /**
     * Appelle le service qui actionne une entité : bascule, lancement,
     * volet ou lecture.
     */
    fun agir(entite: EntiteMaison, service: String? = null) {
        // Checked first, so a protected entity never reaches the network.
        refuserProtegee(entite.id)
        // The companion service returns null for cameras, sensors and protected entities, which
        // becomes an IllegalStateException here. For a cover, the optional service string picks
        // open ("ouvrir") or close ("fermer"); any other value toggles.
        val appel = Companion.service(entite, service) ?: error("Élément en lecture seule")
        val corps = JSONObject().put("entity_id", entite.id).toString().toRequestBody(JSON)
        // Only the status matters and the body is discarded. Like appeler, this clears the state
        // cache after success.
        http.newCall(requete("/api/services/$appel").post(corps).build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
        }
        recents = null
    }

    /** Appelle un service sur une entité. */
    fun appeler(service: String, entiteId: String) {
        // Throws for a protected entity before any request is sent.
        refuserProtegee(entiteId)
        val corps = JSONObject().put("entity_id", entiteId).toString().toRequestBody(JSON)
        http.newCall(requete("/api/services/$service").post(corps).build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
        }
        // Cleared only after success; a failing call has already thrown before this line.
        recents = null // Un geste change l'état de la maison
    }

    /**
     * Appelle le même service sur plusieurs entités, en une demande si
     * Home Assistant l'accepte. Revient aux entités qui n'ont pas suivi.
     */
    fun appelerPlusieurs(service: String, entiteIds: List<String>): List<String> {
        // Empty input: there is nothing to send and nothing has failed.
        if (entiteIds.isEmpty()) return emptyList()
        // A single protected id aborts the whole batch before sending, so no entity is touched.
        entiteIds.forEach { refuserProtegee(it) }
        // entity_id is sent as an array. The outcome is kept as a Result, so a failure falls
        // through to the one-by-one retry instead of throwing.
        val ensemble = runCatching {
            val corps = JSONObject().put("entity_id", JSONArray(entiteIds)).toString().toRequestBody(JSON)
            http.newCall(requete("/api/services/$service").post(corps).build()).execute().use { reponse ->
                if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
            }
        }
        // Cleared even when the batch fails, since part of it may still have changed state.
        recents = null
        if (ensemble.isSuccess) return emptyList()
        // La demande groupée a échoué : on réessaie une à une pour isoler
        // les entités qui refusent.
        if (entiteIds.size == 1 || ensemble.exceptionOrNull() is HorsMaison) return entiteIds
        // Each retry goes through appeler, which repeats the protection check and clears the cache
        // again.
        return entiteIds.filter { runCatching { appeler(service, it) }.isFailure }
    }

    /** Donne une instruction à Assist, comme l'appellerait une commande vocale. */
    fun demander(texte: String): String {
        // L'alarme d'abord : elle se pilote depuis la carte Alarme.
        if (AlarmeCommandes.INSTANCE.interditAssist(texte)) {
            // Returned without contacting the server.
            return "Pour l'alarme et ses zones, fais-le depuis la carte Alarme : elle demande ton empreinte."
        }
        // The language is fixed to French whatever the text.
        val corps = JSONObject().put("text", texte).put("language", "fr").toString().toRequestBody(JSON)
        val reponse = http.newCall(requete("/api/conversation/process").post(corps).build()).execute().use { r ->
            if (!r.isSuccessful) throw ReponseMaison(r.code)
            // The body is read inside use, before the response is closed.
            r.body!!.string()
        }
        // Falls back to a generic confirmation when the reply carries no plain speech.
        return reponseAssist(reponse)
    }

    /** L'état complet de la maison, déjà réduit à ce que Mia montre. */
    fun elements(): List<EntiteMaison> {
        // All states arrive in one call; filtering and sorting happen in analyserEtats.
        val etats = http.newCall(requete("/api/states").get().build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
            reponse.body!!.string()
        }
        return analyserEtats(etats)
    }

    /** L'état de la maison, gardé une minute. */
    fun elementsRecents(): List<EntiteMaison> {
        // Read once into a local, so a concurrent write to the volatile field cannot swap the pair
        // between the check and the return.
        val cache = recents
        // Example: data cached at t=10 000 ms is reused by a call at t=69 999, and a call at t=70
        // 000 fetches again.
        if (cache != null && SystemClock.elapsedRealtime() - cache.first < 60_000L) return cache.second
        // An exception from elements propagates and leaves the old cache in place.
        val etats = elements()
        // The timestamp is taken after the fetch, so the minute starts when the data arrived.
        recents = SystemClock.elapsedRealtime() to etats
        return etats
    }

    /** Ajoute un article à une liste To-do. */
    fun ajouterTodo(entiteId: String, texte: String) {
        // item is the text of the new entry.
        serviceTodo("add_item", JSONObject().put("entity_id", entiteId).put("item", texte))
    }

    /** Case cochée ou non : l'achat fait n'a pas à quitter la liste. */
    fun cocherTodo(entiteId: String, nom: String, fait: Boolean) {
        // Unchecking sets needs_action rather than removing the entry. item identifies the
        // existing entry by its current text.
        serviceTodo("update_item", JSONObject().put("entity_id", entiteId).put("item", nom).put("status", if (fait) "completed" else "needs_action"))
    }

    /** Un article change de nom. */
    fun renommerTodo(entiteId: String, nom: String, nouveauNom: String) {
        // Only the summary changes; the status is not sent.
        serviceTodo("update_item", JSONObject().put("entity_id", entiteId).put("item", nom).put("rename", nouveauNom))
    }

    /** L'article quitte la liste. */
    fun supprimerTodo(entiteId: String, nom: String) {
        // item is sent as an array holding one name.
        serviceTodo("remove_item", JSONObject().put("entity_id", entiteId).put("item", JSONArray(listOf(nom))))
    }

    /** Les articles d'une liste To-do, lus dans la réponse du service todo/get_items. */
    fun articlesTodo(entiteId: String): List<ArticleTodo> {
        // Both statuses are requested, so checked items come back too.
        val corps = JSONObject()
            .put("entity_id", entiteId)
            .put("status", JSONArray(listOf("needs_action", "completed")))
            .toString()
            .toRequestBody(JSON)
        // return_response asks the service call to include its data in the reply.
        // analyserArticlesTodo accepts both the wrapped and the bare shape.
        val reponse = http.newCall(requete("/api/services/todo/get_items?return_response").post(corps).build()).execute().use { r ->
            if (!r.isSuccessful) throw ReponseMaison(r.code)
            r.body!!.string()
        }
        // entiteId selects the list's own object inside the reply.
        return analyserArticlesTodo(reponse, entiteId)
    }

    /** Un appel d'un service todo ; une réponse en erreur lève ReponseMaison. */
    private fun serviceTodo(service: String, corps: JSONObject) {
        // requete applies the address and network checks before the body is built.
        val requete = requete("/api/services/todo/$service")
        val contenu = corps.toString().toRequestBody(JSON)
        // The body is ignored, so callers learn only success or ReponseMaison. These To-do writes
        // do not clear the state cache.
        http.newCall(requete.post(contenu).build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
        }
    }

    /**
     * La pièce de chaque entité, gardée dix minutes. Vide si la requête
     * échoue : les pièces sont un agrément, jamais une raison d'échouer.
     */
    fun pieces(): Map<String, String> {
        // 600 000 ms is ten minutes.
        piecesGardees?.let { (quand, table) ->
            if (SystemClock.elapsedRealtime() - quand < 600_000L) return table
        }
        // Any failure (network, status or JSON) makes runCatching yield null. The early return
        // then skips caching, so the next call tries again.
        val table = runCatching {
            // Un gabarit, pas les pièces une à une : une seule requête.
            val corps = JSONObject().put(
                "template",
                "{% set ns = namespace(d={}) %}{% for a in areas() %}{% for e in area_entities(a) %}" +
                    "{% set ns.d = dict(ns.d, **{e: area_name(a)}) %}{% endfor %}{% endfor %}" +
                    "{{ ns.d | tojson }}",
            ).toString().toRequestBody(JSON)
            // The template renders a JSON object that maps each entity id to its area name.
            val reponse = http.newCall(requete("/api/template").post(corps).build()).execute()
                .use { r ->
                    if (!r.isSuccessful) throw ReponseMaison(r.code)
                    r.body!!.string()
                }
            // Values are read as strings and blank area names are dropped. For example,
            // {"light.a":"Salon","light.b":""} gives {light.a=Salon}.
            val brut = JSONObject(reponse)
            brut.keys().asSequence().associateWith { brut.optString(it) }.filterValues { it.isNotBlank() }
        }.getOrNull() ?: return emptyMap()
        // Only a table obtained from the server is cached.
        piecesGardees = SystemClock.elapsedRealtime() to table
        return table
    }

    /**
     * L'adresse de l'extérieur que déclare l'instance : son external_url en
     * https, sinon le domaine de son accès distant cloud quand il est actif.
     */
    fun urlExterieureDeclaree(): String? {
        fun https(valeur: String?): String? = valeur?.trim()?.trimEnd('/')?.takeIf { it.startsWith("https://") }

        // A failed or non-2xx config call yields null instead of throwing.
        val config = runCatching {
            http.newCall(requete("/api/config").get().build()).execute().use { r ->
                if (r.isSuccessful) JSONObject(r.body!!.string()) else null
            }
        }.getOrNull()
        // external_url wins whenever it is https.
        https(config?.optString("external_url"))?.let { return it }
        // Otherwise the WebSocket command cloud/status is tried; any failure ends with null.
        val nuage = runCatching { commandeWs("cloud/status") }.getOrNull() ?: return null
        // optString returns the text "null" for a JSON null, hence the extra check.
        val domaine = nuage.optString("remote_domain").takeUnless { it.isBlank() || it == "null" } ?: return null
        // The domain is used only when remote access is enabled or connected.
        return if (nuage.optBoolean("remote_enabled") || nuage.optBoolean("remote_connected")) "https://$domaine" else null
    }

    /**
     * Enregistre l'adresse que l'instance déclare, quand aucune adresse de
     * l'extérieur n'est encore enregistrée et qu'un jeton existe.
     */
    fun completerAdresseExterieure(): String? {
        // Never overwrites an address the user saved, and without a token the requests could not
        // be signed.
        if (adresseExterieure.isNotBlank() || coffre.jetonMaison == null) return null
        // Assigning through the property normalises the value and clears the probe cache.
        return urlExterieureDeclaree()?.also { adresseExterieure = it }
    }

    /** Refuse de piloter un élément protégé par l'alarme. */
    private fun refuserProtegee(id: String) {
        // Ids that are not protected return at once.
        if (!AlarmeLogique.estProtegee(id)) return
        error("Élément protégé : à piloter depuis la carte Alarme")
    }

    /**
     * Une commande directe au WebSocket de Home Assistant, jetable comme
     * une visite : connecter, parler, répondre, raccrocher.
     */
    private fun commandeWs(type: String): JSONObject {
        // Same address choice and network rule as requete, but the token travels in the auth
        // message rather than in a header.
        val adresseSocket = adresseActive()
        if (!envoiPermis(adresseSocket, enWifi(context))) throw HorsMaison()
        val jeton = coffre.jetonMaison ?: error("Jeton Home Assistant absent")
        // The listener runs on OkHttp threads; the queue hands each message, in order, to this
        // blocking caller.
        val file = LinkedBlockingQueue<JSONObject>()
        val socket = http.newWebSocket(
            Request.Builder().url("$adresseSocket/api/websocket").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Frames that are not JSON objects are dropped.
                    runCatching { file.put(JSONObject(text)) }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    // A failure becomes a marker message, so the waiting loop wakes up instead of
                    // sitting until the timeout.
                    file.put(JSONObject().put("type", "echec"))
                }
            },
        )

        // Every wait is bounded by 10 s, and a timeout throws.
        fun attendre(): JSONObject = file.poll(10, TimeUnit.SECONDS) ?: error("Home Assistant ne répond plus")

        try {
            // The server opens with auth_required. If the first frame is anything else, it is
            // checked directly against auth_ok.
            var message = attendre()
            if (message.optString("type") == "auth_required") {
                socket.send(JSONObject().put("type", "auth").put("access_token", jeton).toString())
                message = attendre()
            }
            // Any other type, including the failure marker, ends the command.
            if (message.optString("type") != "auth_ok") error("Connexion refusée par Home Assistant")
            // Id 1 is enough because each socket carries a single command.
            socket.send(JSONObject().put("id", 1).put("type", type).toString())
            var reponse: JSONObject
            // Frames without id 1 (optInt gives 0 when the id is missing) are skipped until the
            // reply arrives; the failure marker stops the loop.
            do {
                reponse = attendre()
                if (reponse.optString("type") == "echec") error("Home Assistant ne répond plus")
            } while (reponse.optInt("id") != 1)
            // success false means the server rejected the command.
            if (!reponse.optBoolean("success")) error("Commande refusée")
            // A missing or non-object result yields an empty object.
            return reponse.optJSONObject("result") ?: JSONObject()
        } finally {
            // Runs on success and on every throw, so no socket stays open; 1000 is the normal
            // closure code.
            socket.close(1000, null)
        }
    }

    /** Connexion par identifiant et mot de passe. */
    fun connecter(adresse: String, identifiant: String, motDePasse: String): ConnexionMaison = garde(adresse) {
        // Opens a login flow. handler names the auth provider, and the flow_id in the reply is
        // needed for every following step.
        val flowId = postJson(
            "$adresse/auth/login_flow",
            JSONObject()
                .put("client_id", "https://app.example/")
                .put("handler", JSONArray().put("homeassistant").put(JSONObject.NULL))
                .put("redirect_uri", "https://app.example/auth"),
        ).optString("flow_id")
        // A blank flow id means the server offered no usable flow.
        if (flowId.isBlank()) {
            return@garde ConnexionMaison.Refus("Home Assistant refuse la connexion par mot de passe.")
        }
        // The credentials step. suite reads the reply, which may be a finished flow, an mfa form
        // or a form with an error.
        suite(
            adresse,
            postJson(
                "$adresse/auth/login_flow/$flowId",
                JSONObject().put("client_id", "https://app.example/").put("username", identifiant).put("password", motDePasse),
            ),
        )
    }

    /** Le second facteur : le code envoyé au parcours de connexion en cours. */
    fun validerCode(adresse: String, flowId: String, code: String): ConnexionMaison = garde(adresse) {
        // Sends the code to the same flow; the flow id comes from an earlier ConnexionMaison.Code
        // result.
        suite(
            adresse,
            postJson("$adresse/auth/login_flow/$flowId", JSONObject().put("client_id", "https://app.example/").put("code", code)),
        )
    }

    /** Vérifie que l'adresse est permise, puis dit les échecs en clair. */
    private fun garde(adresse: String, action: () -> ConnexionMaison): ConnexionMaison {
        // Checked before any request, because the login calls use the given address directly
        // rather than going through requete.
        if (!envoiPermis(adresse, enWifi(context))) {
            return ConnexionMaison.Refus("Tu n'es pas sur le Wi-Fi de la maison : en http, Mia ne s'y connecte que depuis le Wi-Fi. Sinon, une adresse https.")
        }
        // Every exception inside the flow becomes a Refus, so callers never see a throw.
        return runCatching { action() }.getOrElse { e ->
            if (e is UnknownServiceException) {
                ConnexionMaison.Refus("En http, Mia ne parle qu'à 192.168.1.27 ou homeassistant.local. Sinon, https.")
            } else {
                ConnexionMaison.Refus("Home Assistant injoignable à cette adresse.")
            }
        }
    }

    /** La suite du parcours de connexion. */
    private fun suite(adresse: String, reponse: JSONObject): ConnexionMaison {
        // errors.base carries the form's error code; when it is absent this is an empty string.
        val erreur = reponse.optJSONObject("errors")?.optString("base").orEmpty()
        return when (reponse.optString("type")) {
            // Terminé : le code s'échange contre un jeton.
            "create_entry" -> {
                // The flow result is an authorization code, exchanged through a form post for an
                // access token and a refresh token.
                val jetons = postForm("$adresse/auth/token",
                    "grant_type" to "authorization_code",
                    "code" to reponse.getString("result"),
                    "client_id" to "https://app.example/",
                )
                // The short access token serves once, to open the socket that creates the
                // long-lived token returned to the caller.
                val jetonDurable = jetonLongue(adresse, jetons.getString("access_token"))
                // Le jeton de rafraîchissement ne sert plus : on le révoque,
                // sans tenir à la réponse.
                runCatching {
                    // Wrapped in runCatching, so a failed revoke never fails the login.
                    postForm("$adresse/auth/token", "action" to "revoke", "token" to jetons.optString("refresh_token"))
                }
                ConnexionMaison.Jeton(jetonDurable)
            }
            "form" -> if (reponse.optString("step_id") == "mfa") {
                // An mfa form means a second step is needed. The "Code incorrect." hint is set
                // only when the form came back with an error, that is, after a wrong code.
                ConnexionMaison.Code(reponse.getString("flow_id"), "Code incorrect.".takeIf { erreur.isNotBlank() })
            } else if (erreur == "invalid_auth") {
                ConnexionMaison.Refus("Identifiant ou mot de passe incorrect.")
            } else {
                ConnexionMaison.Refus("Home Assistant refuse la connexion ($erreur).")
            }
            else -> {
                // For abort and any other type, the message shows the reason if present, else the
                // type itself. For example, type "abort" with reason "x" shows "(x)".
                val raison = reponse.optString("reason").ifBlank { reponse.optString("type") }
                ConnexionMaison.Refus("Connexion interrompue par Home Assistant ($raison).")
            }
        }
    }

    /** Le jeton longue durée, créé par le WebSocket avec le jeton court. */
    private fun jetonLongue(adresse: String, jetonCourt: String): String {
        // Same queue-and-marker pattern as commandeWs, but it waits 15 s and authenticates with
        // the short token.
        val file = LinkedBlockingQueue<JSONObject>()
        val socket = http.newWebSocket(
            Request.Builder().url("$adresse/api/websocket").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    runCatching { file.put(JSONObject(text)) }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    file.put(JSONObject().put("type", "echec"))
                }
            },
        )

        fun attendre(): JSONObject = file.poll(15, TimeUnit.SECONDS) ?: error("Home Assistant ne répond plus")

        try {
            var message = attendre()
            if (message.optString("type") == "auth_required") {
                socket.send(JSONObject().put("type", "auth").put("access_token", jetonCourt).toString())
                message = attendre()
            }
            if (message.optString("type") != "auth_ok") error("Connexion refusée par Home Assistant")
            // The formatted current time makes the client name differ from one login to the next.
            val quand = SimpleDateFormat("d MMM yyyy HH:mm", Locale.FRANCE).format(Date())
            // lifespan is in days, so 3650 is about ten years.
            socket.send(
                JSONObject()
                    .put("id", 1)
                    .put("type", "auth/long_lived_access_token")
                    .put("client_name", "Mia · $quand")
                    .put("lifespan", 3650)
                    .toString(),
            )
            var reponse: JSONObject
            // Frames whose id is not 1 are skipped. The failure marker has no id, so it is skipped
            // too, and the loop then ends when the 15 s wait runs out.
            do {
                reponse = attendre()
            } while (reponse.optInt("id") != 1)
            if (!reponse.optBoolean("success")) error("Home Assistant n'a pas créé le jeton")
            // result is the token string itself.
            return reponse.getString("result")
        } finally {
            socket.close(1000, null)
        }
    }

    /**
     * Form post to a full URL without requete. It serves the login steps, which run before a token
     * exists.
     */
    private fun postForm(chemin: String, vararg champs: Pair<String, String>): JSONObject {
        val corps = FormBody.Builder().apply {
            champs.forEach { (nom, valeur) -> add(nom, valeur) }
        }.build()
        return http.newCall(
            Request.Builder().url(chemin).post(corps).build(),
        ).execute().use { reponse ->
            val brut = reponse.body?.string().orEmpty()
            // The body is read before the status check; an empty body gives an empty object.
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
            if (brut.isBlank()) JSONObject() else JSONObject(brut)
        }
    }

    /**
     * Unauthenticated JSON post to a full URL. The status is not checked, because login flow
     * errors come back as JSON that suite reads.
     */
    private fun postJson(chemin: String, corps: JSONObject): JSONObject {
        val requete = Request.Builder().url(chemin).post(corps.toString().toRequestBody(JSON)).build()
        return http.newCall(requete).execute().use { reponse ->
            JSONObject(reponse.body!!.string())
        }
    }

    // La requête authentifiée de base : garde d'adresse, Bearer du coffre.
    internal fun requete(chemin: String): Request.Builder {
        // Every authenticated call first probes the address or reuses the probe verdict, so it
        // blocks.
        val adresseActuelle = adresseActive()
        // Checked again because adresseActive can return a home address that is not allowed on
        // this network.
        if (!envoiPermis(adresseActuelle, enWifi(context))) throw HorsMaison()
        val builder = Request.Builder().url("$adresseActuelle$chemin")
        // A missing token throws IllegalStateException, which expliquer reports through its
        // generic branch.
        val jeton = coffre.jetonMaison ?: error("Jeton Home Assistant absent")
        return builder.header("Authorization", "Bearer $jeton")
    }

    /** Le client de l'alarme, qui signe ses requêtes comme le module. */
    fun alarme(): ClientAlarme = ClientAlarme(unnamed.HttpClient(http)) { unnamed.RequestBuilder(requete(it as String)) }

    /** Un message d'erreur à montrer, avec l'endroit où régler le module. */
    fun expliquer(erreur: Throwable): String {
        // Decides how the generic-failure message is worded.
        val sansExterieure = adresseExterieure.isBlank()
        // HorsMaison means the network rule blocked the call. 401 and 403 mean the token was
        // refused, and other codes are shown as they are. Any other exception is treated as
        // unreachable.
        val texte = when (erreur) {
            is HorsMaison ->
                "Tu n'es pas sur le Wi-Fi de la maison et aucune adresse de l'extérieur (https) n'est enregistrée."
            is ReponseMaison ->
                if (erreur.code != 401 && erreur.code != 403) {
                    "Home Assistant répond par une erreur (${erreur.code})."
                } else {
                    "Home Assistant refuse le jeton de Mia : reconnecte le module Maison."
                }
            else ->
                if (!sansExterieure) {
                    "Home Assistant ne répond ni à l'adresse de la maison, ni à celle de l'extérieur."
                } else {
                    "Home Assistant ne répond pas à l'adresse de la maison, et aucune adresse de l'extérieur n'est enregistrée."
                }
        }
        // Every message ends with where the module is configured.
        return texte + "\nÀ régler dans Réglages › Modules et comptes › Maison."
    }

    /** L'image d'une caméra. */
    fun image(entiteId: String): ByteArray =
        http.newCall(requete("/api/camera_proxy/$entiteId").get().build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
            // The whole image is read into memory.
            reponse.body!!.bytes()
        }

    /** La liste To-do des courses, s'il y en a une. */
    fun listeCourses(): ListeTodo? = choisirListeCourses(listesTodo())

    /** Les listes To-do de la maison. */
    fun listesTodo(): List<ListeTodo> {
        // Same states call as elements, but not cached; analyserListesTodo keeps only the To-do
        // entities.
        val etats = http.newCall(requete("/api/states").get().build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
            reponse.body!!.string()
        }
        return analyserListesTodo(etats)
    }

    /** Règle la position d'un volet, entre 0 et 100. */
    fun positionner(entiteId: String, position: Int) {
        // Out-of-range positions are clamped, so 150 becomes 100 and -5 becomes 0.
        val corps = JSONObject().put("entity_id", entiteId).put("position", position.coerceIn(0, 100))
            .toString().toRequestBody(JSON)
        http.newCall(requete("/api/services/cover/set_cover_position").post(corps).build()).execute().use { reponse ->
            if (!reponse.isSuccessful) throw ReponseMaison(reponse.code)
        }
        // The state cache is cleared because the cover has moved.
        recents = null
    }

    /** Le code HTTP de l'API, ou -1 si elle est injoignable. */
    fun verifier(): Int = runCatching {
        // Any status, 401 included, is returned as it is. -1 covers every exception, including
        // HorsMaison and a missing token.
        http.newCall(requete("/api/").get().build()).execute().use { it.code }
    }.getOrDefault(-1)

    companion object {
        // Used as the home address when none has been saved.
        internal const val ADRESSE_DEFAUT = "http://192.168.1.27:8123"
        // Probe client with a 1.5 s connect and a 2 s read limit, so an absent home network delays
        // calls by only a few seconds, once a minute at most.
        private val sonde = OkHttpClient.Builder()
            .connectTimeout(1500, TimeUnit.MILLISECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .build()
        private val JSON = "application/json".toMediaType()
        private const val CLE_ADRESSE = "adresse"
        private const val CLE_EXTERIEURE = "adresseExterieure"
        // The caches live in the companion, so every Maison in the process shares them. @Volatile
        // makes a value written on one thread visible to others.
        @Volatile
        private var piecesGardees: Pair<Long, Map<String, String>>? = null
        /** Le dernier verdict de la sonde : adresse, instant, réponse. */
        @Volatile
        private var sondage: Triple<String, Long, Boolean>? = null
        // A probe verdict is trusted for one minute.
        private const val DUREE_SONDAGE = 60_000L
        @Volatile
        private var recents: Pair<Long, List<EntiteMaison>>? = null
        /** Les classes de volet montrées en lecture seule, comme des capteurs. */
        private val GARAGE = setOf("garage", "gate", "door")

        /** Un état numérique, sans décimale inutile. */
        private fun nombre(etat: String): String {
            // States that are not numeric pass through unchanged.
            val valeur = etat.toDoubleOrNull() ?: return etat
            // Whole values lose their decimals, and others keep one with a French comma: "21.0"
            // gives "21" and "21.46" gives "21,5".
            return if (valeur % 1.0 == 0.0) valeur.toLong().toString() else "%.1f".format(Locale.FRANCE, valeur)
        }

        /** Le service qui actionne l'entité, ou null si elle ne s'actionne pas. */
        fun service(entite: EntiteMaison, alarme: String? = null): String? {
            // Protected entities never get a service, which also makes agir refuse them.
            if (AlarmeLogique.estProtegee(entite.id)) return null
            return when (entite.genre) {
                GenreMaison.BASCULE -> "homeassistant/toggle"
                // Buttons are pressed, while scripts and scenes are turned on. For example,
                // scene.soir gives "scene/turn_on".
                GenreMaison.LANCER -> if (entite.domaine == "button" || entite.domaine == "input_button") "${entite.domaine}/press" else "${entite.domaine}/turn_on"
                // Here the alarme parameter only chooses the cover direction.
                GenreMaison.VOLET -> when (alarme) {
                    "ouvrir" -> "cover/open_cover"
                    "fermer" -> "cover/close_cover"
                    else -> "cover/toggle"
                }
                GenreMaison.MEDIA -> "media_player/media_play_pause"
                // Cameras and sensors cannot be actuated.
                GenreMaison.CAMERA, GenreMaison.CAPTEUR -> null
            }
        }

        fun analyserArticlesTodo(json: String, entiteId: String): List<ArticleTodo> {
            val brut = JSONObject(json)
            // Accepts the reply both wrapped in service_response and bare.
            val racine = brut.optJSONObject("service_response") ?: brut
            // Uses the entity's own object if present, else reads items at the current level. With
            // no items array the result is empty.
            val articles = (racine.optJSONObject(entiteId) ?: racine).optJSONArray("items") ?: return emptyList()
            return (0 until articles.length()).mapNotNull { articles.optJSONObject(it) }.mapNotNull { article ->
                val nom = article.optString("summary").trim()
                // Items without a summary are dropped.
                if (nom.isBlank()) {
                    null
                } else {
                    // uid falls back to the name, so it is never blank.
                    val uid = article.optString("uid").ifBlank { nom }
                    ArticleTodo(uid, nom, article.optString("status") == "completed")
                }
            }
        }

        // The result is sorted by the GenreMaison declaration order, then by lowercase name.
        fun analyserEtats(json: String): List<EntiteMaison> {
            val tableau = JSONArray(json)
            // getJSONObject throws on an element that is not an object, which fails the whole
            // parse.
            return (0 until tableau.length()).map { tableau.getJSONObject(it) }.mapNotNull { etat ->
                val id = etat.optString("entity_id")
                val attributs = etat.optJSONObject("attributes") ?: JSONObject()
                // Hidden entities, and those that AlarmeLogique.estContournement matches, are
                // skipped.
                if (attributs.optBoolean("hidden") || AlarmeLogique.estContournement(id)) return@mapNotNull null
                // Domains that genre does not know are skipped too.
                val genre = genre(id.substringBefore('.'), attributs.optString("device_class")) ?: return@mapNotNull null
                val valeur = etat.optString("state")
                // A light's brightness (0–255) becomes a percentage, and only while the light is
                // on: 128 gives 50.2, rounded to 50. A cover's current_position is kept as it is.
                val niveau = when (id.substringBefore('.')) {
                    "light" ->
                        if (valeur == "on" && attributs.has("brightness") && !attributs.isNull("brightness")) {
                            (attributs.optDouble("brightness") / 255.0 * 100.0).roundToInt()
                        } else {
                            null
                        }
                    "cover" ->
                        if (attributs.has("current_position") && !attributs.isNull("current_position")) {
                            attributs.optInt("current_position")
                        } else {
                            null
                        }
                    else -> null
                }
                // The name falls back to the entity id.
                val nom = attributs.optString("friendly_name").ifBlank { id }
                EntiteMaison(
                    id,
                    nom,
                    valeur,
                    genre,
                    detail(id.substringBefore('.'), valeur, attributs),
                    niveau,
                    attributs.optString("device_class"),
                )
            }.sortedWith(compareBy<EntiteMaison> { it.genre.ordinal }.thenBy { it.nom.lowercase(Locale.ROOT) })
        }

        fun analyserListesTodo(json: String): List<ListeTodo> {
            val tableau = JSONArray(json)
            return (0 until tableau.length()).map { tableau.getJSONObject(it) }.mapNotNull { etat ->
                val id = etat.optString("entity_id")
                val attributs = etat.optJSONObject("attributes") ?: JSONObject()
                // Keeps only To-do entities that are visible and not unavailable.
                if (id.startsWith("todo.") && !attributs.optBoolean("hidden") && etat.optString("state") != "unavailable") {
                    val nom = attributs.optString("friendly_name").ifBlank { id.substringAfter('.').replace('_', ' ') }
                    ListeTodo(id, nom)
                } else {
                    null
                }
            }
        }

        /** La liste des courses : todo.shopping_list, sinon la première qui parle de courses. */
        fun choisirListeCourses(listes: List<ListeTodo>): ListeTodo? =
            listes.firstOrNull { it.id == "todo.shopping_list" }
                ?: listes.sortedBy { it.id }.firstOrNull {
                    // Matches on the normalised name plus object id. Sorting by id first makes the
                    // choice stable when several lists match.
                    val texte = CommandesMaison.normaliser(it.nom + " " + it.id.substringAfter('.'))
                    texte.contains("courses") || texte.contains("shopping")
                }

        /** L'état d'une entité, dit en français. */
        fun detail(domaine: String, etat: String, attributs: JSONObject): String {
            // These two states override every domain.
            if (etat == "unavailable" || etat == "unknown") return "indisponible"
            val classe = attributs.optString("device_class")
            // A sensor joins its value and unit: "19.0" with "°C" gives "19 °C", and without a
            // unit trim removes the trailing space.
            return when (domaine) {
                "binary_sensor" -> when (classe) {
                    "door", "window", "garage_door", "opening" -> if (etat == "on") "ouvert" else "fermé"
                    "motion", "occupancy", "presence" -> if (etat == "on") "mouvement" else "calme"
                    "smoke", "gas", "carbon_monoxide" -> if (etat == "on") "alerte !" else "normal"
                    "moisture" -> if (etat == "on") "fuite !" else "sec"
                    else -> if (etat == "on") "actif" else "inactif"
                }
                "person" -> when (etat) {
                    "home" -> "à la maison"
                    "not_home" -> "absent"
                    else -> etat
                }
                "sensor" -> (nombre(etat) + " " + attributs.optString("unit_of_measurement")).trim()
                "vacuum" -> when (etat) {
                    "cleaning" -> "nettoie"
                    "returning" -> "rentre"
                    "docked" -> "à la base"
                    else -> etat
                }
                "lock" -> when (etat) {
                    "locked" -> "verrouillée"
                    "unlocked" -> "déverrouillée"
                    "jammed" -> "bloquée !"
                    else -> etat
                }
                "media_player" -> when (etat) {
                    "playing" -> {
                        // The title is appended only when it is not blank.
                        val titre = attributs.optString("media_title").takeIf { it.isNotBlank() }
                        "lecture" + (if (titre != null) " · $titre" else "")
                    }
                    "paused" -> "en pause"
                    "off" -> "éteint"
                    else -> etat
                }
                "cover" -> when (etat) {
                    "closed" -> "fermé"
                    "opening" -> "s'ouvre"
                    "open" -> "ouvert"
                    "closing" -> "se ferme"
                    else -> etat
                }
                "climate" -> {
                    // optString gives "null" for a JSON null, so both blank and "null" mean
                    // absent.
                    val actuelle = attributs.optString("current_temperature").takeUnless { it.isBlank() || it == "null" }
                    val consigne = attributs.optString("temperature").takeUnless { it.isBlank() || it == "null" }
                    // Example: current 20.5, target 21, state heat gives "20,5° · consigne 21°".
                    // When every part is missing, the raw state is shown instead.
                    listOfNotNull(
                        actuelle?.let { nombre(it) + "°" },
                        consigne?.let { "consigne " + nombre(it) + "°" },
                        if (etat == "off") "arrêté" else null,
                    ).joinToString(" · ").ifBlank { etat }
                }
                "alarm_control_panel" -> when {
                    etat == "disarmed" -> "désarmée"
                    etat == "triggered" -> "déclenchée !"
                    // Every armed_* mode shows as armed.
                    etat.startsWith("armed") -> "armée"
                    else -> etat
                }
                "weather" -> {
                    // The temperature prefix is added only when the attribute is not blank.
                    val temperature = attributs.optString("temperature").takeIf { it.isNotBlank() }
                    (if (temperature != null) nombre(temperature) + "° · " else "") + etat
                }
                else -> when (etat) {
                    "on" -> "allumé"
                    "off" -> "éteint"
                    else -> etat
                }
            }
        }

        /** Le téléphone est-il sur un réseau local (Wi-Fi ou Ethernet) ? */
        fun enWifi(context: Context): Boolean = runCatching {
            // Any failure, including a missing service, counts as not local.
            val connectivite = context.getSystemService(ConnectivityManager::class.java)!!
            val capacites = connectivite.getNetworkCapabilities(connectivite.activeNetwork)
            // Ethernet counts as local too, and no active network gives false.
            capacites != null &&
                (capacites.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capacites.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        }.getOrDefault(false)

        /**
         * En https, toujours. En http, seulement depuis le Wi-Fi, sans
         * identifiants dans l'adresse, vers un nom en .local ou une adresse
         * IPv4 privée.
         */
        fun envoiPermis(adresse: String, wifi: Boolean): Boolean {
            // An address that cannot be parsed is never allowed.
            val url = adresse.toHttpUrlOrNull() ?: return false
            if (url.isHttps) return true
            // Plain http needs a local network and no credentials in the URL.
            if (!wifi || url.username.isNotEmpty() || url.password.isNotEmpty()) return false
            val hote = url.host.lowercase(Locale.ROOT)
            // The length test rules out a bare ".local".
            if (hote.endsWith(".local") && hote.length > 6) return true
            val parties = hote.split('.')
            if (parties.size != 4) return false
            // Requires exactly four parts of one to three digits each, so "nas.home.lan.x" and
            // "10.0.0" are both rejected.
            if (!parties.all { partie -> partie.isNotEmpty() && partie.length <= 3 && partie.all { it.isDigit() } }) return false
            val octets = parties.map { it.toInt() }
            if (!octets.all { it <= 255 }) return false
            return octets[0] == 10 ||
                (octets[0] == 192 && octets[1] == 168) ||
                (octets[0] == 172 && octets[1] in 16..31)
        }

        /** Le genre d'une entité selon son domaine, ou null si Mia ne la montre pas. */
        fun genre(domaine: String, classe: String): GenreMaison? = when (domaine) {
            "light", "switch", "input_boolean", "fan", "humidifier" -> GenreMaison.BASCULE
            "script", "scene", "button", "input_button" -> GenreMaison.LANCER
            "cover" -> if (classe in GARAGE) GenreMaison.CAPTEUR else GenreMaison.VOLET
            "media_player" -> GenreMaison.MEDIA
            "camera" -> GenreMaison.CAMERA
            "sensor", "binary_sensor", "person", "climate", "vacuum", "lock", "alarm_control_panel", "weather" ->
                GenreMaison.CAPTEUR
            else -> null
        }

        /** La phrase d'Assist, ou une confirmation par défaut. */
        fun reponseAssist(json: String): String =
            JSONObject(json).optJSONObject("response")
                ?.optJSONObject("speech")
                ?.optJSONObject("plain")
                ?.optString("speech")
                ?.takeUnless { it.isBlank() }
                ?: "C'est fait."
    }
}
