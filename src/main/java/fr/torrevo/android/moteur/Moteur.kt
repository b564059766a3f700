/*
 * Picks, for each role, how a model server is reached: through the Dalvevio bridge when it answers,
 * through a remote server whose key is in the vault, or through an embedded server started as a
 * foreground service on the role's local port. acces tries Dalvevio first and otherwise hands off to
 * accesIntegre. accesIntegre runs under a mutex, so checks and launches never overlap. Each launch
 * gets a fresh random key and proof, which stay in cles only while the process lives. arreter
 * discards them. Remote keys reach the vault through enregistrerCles, either by direct entry or
 * from GitHub.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import java.io.File
import java.security.SecureRandom
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Façade du moteur local.
 *
 * Les clés changent à chaque lancement d'un serveur.
 */
class Moteur(private val context: Context) {

    private val app = context.applicationContext
    private val reglages = Reglages(app)

    val coffre = CoffreCles(app)

    internal val client = ClientOpenAI()
    private val verrou = Mutex()

    /** Clé et preuve de chaque serveur, le temps du processus seulement. */
    private val cles = mutableMapOf<Role, Pair<String, String>>()

    /** Le temps que chaque modèle a mis à charger. */
    val chargements = mutableMapOf<Role, Long>()

    /**
     * L'accès pour un rôle : Dalvevio s'il répond, sinon le serveur distant ou
     * le serveur intégré.
     */
    suspend fun acces(role: Role, progres: ((String) -> Unit)? = null): Acces {
        // When Dalvevio answers, it is used before any other path. The fourth argument is true only
        // when no remote server is active for the role.
        if (PontDalvevio.assurer(app)) {
            return Acces("dalvevio", null, "dalvevio", distant(role) == null, null, true)
        }
        if (PontDalvevio.attendu(app) && distant(role) == null) {
            // Dalvevio est attendu et il manque des fichiers : on lui laisse une
            // seconde chance plutôt que de lancer le serveur intégré.
            val manque = gamme().fichiers(role).filterNot { File(dossierModeles(), it).isFile }
            // The retry happens only when Dalvevio is expected, no remote is active, and at least one
            // model file is absent from the models folder.
            if (manque.isNotEmpty()) {
                progres?.invoke("Dalvevio ne répond pas, je réessaie…")
                delay(1500)
                // The second attempt is forced. If it fails, the call throws DalvevioIndisponible
                // instead of falling back to the embedded server.
                if (!PontDalvevio.assurer(app, force = true)) throw DalvevioIndisponible()
                return Acces("dalvevio", null, "dalvevio", distant(role) == null, null, true)
            }
            // Tous les fichiers sont là : le serveur intégré suffit.
        }
        return accesIntegre(role)
    }

    /**
     * The mutex stops two callers from both starting the same server or overwriting each other's
     * entry in cles.
     */
    private suspend fun accesIntegre(role: Role): Acces = verrou.withLock {
        val distant = distant(role)
        if (distant == null) {
            val adresse = "http://127.0.0.1:${role.port}"

            // Serveur déjà lancé par ce processus : on vérifie qu'il répond
            // encore avec sa clé et sa preuve.
            cles[role]?.let { (cle, preuve) ->
                if (withContext(Dispatchers.IO) { client.pret(adresse, cle, preuve) }) {
                    // A running server is reused only if it still answers with the stored key and
                    // proof. Otherwise its entry is dropped and a new launch follows.
                    return@withLock Acces("$adresse/v1", cle, preuve, true, null, false)
                }
                cles.remove(role)
            }

            // Le port est tenu par un serveur inconnu : on l'arrête et on
            // attend qu'il se libère.
            if (withContext(Dispatchers.IO) { client.vivant(adresse) }) {
                // The stop request goes out first. The port is then polled every 200 ms for up to
                // 15 s. Once that time is up, check throws IllegalStateException.
                arreter(role)
                withContext(Dispatchers.IO) {
                    val fin = SystemClock.elapsedRealtime() + 15_000
                    while (client.vivant(adresse)) {
                        check(SystemClock.elapsedRealtime() < fin) {
                            "Port ${role.port} occupé par un autre processus : modèle ${role.name} non lancé."
                        }
                        delay(200)
                    }
                }
            }
            // Missing files raise ModeleAbsent before any key is generated or any service is
            // started.
            val absents = fichiersManquants(role)
            if (absents.isNotEmpty()) throw ModeleAbsent(role)

            // The key and the proof come from two separate calls, so they are unrelated
            // 48-character hex strings.
            val cle = alea()
            val preuve = "mia-${alea()}"
            cles[role] = cle to preuve
            // Le compte part avant le lancement du service.
            val depart = SystemClock.elapsedRealtime()
            // Fils de calcul : tous jusqu'à quatre cœurs, sinon deux de moins, six au plus.
            val coeurs = Runtime.getRuntime().availableProcessors()
            // Worked values: 4 cores give 4 threads, 6 cores give 4, 8 cores give 6, and 16 cores
            // give 14, capped to 6.
            val fils = if (coeurs <= 4) coeurs else (coeurs - 2).coerceAtMost(6)
            app.startForegroundService(
                Intent(app, role.service)
                    .putExtra(
                        "args",
                        role.arguments(dossierModeles().absolutePath, gamme(), cle, preuve, fils).toTypedArray(),
                    ),
            )
            // Trois minutes au plus pour que le serveur réponde.
            withContext(Dispatchers.IO) {
                // The deadline counts from depart, so the time spent starting the service is
                // included. Readiness is polled every 250 ms.
                val fin = depart + 180_000
                while (!client.pret(adresse, cle, preuve)) {
                    if (SystemClock.elapsedRealtime() >= fin) {
                        error(
                            "Le serveur ${role.name} ne répond pas (voir serveur-" +
                                "${role.name.lowercase(Locale.ROOT)}.log)",
                        )
                    }
                    delay(250)
                }
            }
            // Records the milliseconds from launch request to the first ready answer.
            chargements[role] = SystemClock.elapsedRealtime() - depart
            return@withLock Acces("$adresse/v1", cle, preuve, true, null, false)
        }
        // On the remote path the token comes from the vault. If it is unreadable, the call fails
        // instead of sending a request without a key.
        val jeton = coffre.lire(distant.serveur)
            ?: error("La clé du serveur n'est plus lisible : saisis-la de nouveau dans les Réglages.")
        Acces("${distant.base}/v1", jeton, distant.modele, false, distant.certificat, false)
    }

    /** Le serveur distant du rôle, s'il est utilisable et activé dans les réglages. */
    fun distant(role: Role): Distant? {
        // A remote server is returned only when it is usable and also enabled for this role in the
        // settings.
        val d = utilisable(role) ?: return null
        return d.takeIf { reglages.distantActif(role) }
    }
    /**
     * A role is ready when it has an active remote server or when none of its model files is
     * missing.
     */
    fun pret(role: Role) = distant(role) != null || fichiersManquants(role).isEmpty()
    fun dossierModeles(): File = Catalogue.INSTANCE.dossier(app)

    /** La gamme servie. */
    fun gamme(): Gamme = Gammes.INSTANCE.servie(app)
    /**
     * While Dalvevio is connected, no local file ever counts as missing.
     */
    fun fichiersManquants(role: Role): List<String> =
        if (dalvevioActif()) emptyList()
        else gamme().fichiers(role).filterNot { File(dossierModeles(), it).isFile }

    fun dalvevioActif(): Boolean = PontDalvevio.connecte()

    /**
     * While Dalvevio is connected, any remote mapped to the role counts as usable, whatever its
     * availability and whether a key is stored.
     */
    fun utilisable(role: Role): Distant? =
        Distants.INSTANCE.pour(role)?.takeIf {
            dalvevioActif() || (it.disponible && coffre.present(it.serveur))
        }

    /**
     * Relit les clés des serveurs depuis GitHub avec le jeton enregistré.
     */
    fun actualiserDepuisGitHub() {
        // Nothing happens when no GitHub token is stored.
        val jeton = coffre.jetonGitHub ?: return
        try {
            enregistrerCles(ConnexionGitHub().lireCles(jeton), activerLocal = false)
        } catch (_: ConnexionGitHub.JetonRevoque) {
            // A revoked token is forgotten together with every stored server key.
            coffre.jetonGitHub = null
            ServeurDistant.entries.forEach(coffre::effacer)
        } catch (_: ConnexionGitHub.AccesRefuse) {
            // Accès refusé aux secrets : les clés enregistrées sont effacées,
            // le jeton est gardé.
            ServeurDistant.entries.forEach(coffre::effacer)
        } catch (_: Exception) {
            // Autre échec : le jeton garde sa chance, pour la prochaine fois.
        }
    }

    /**
     * Every key is written to the vault. Only when activerLocal is set are the matching roles also
     * switched to their remote server in the settings.
     */
    fun enregistrerCles(cles: Map<ServeurDistant, String>, activerLocal: Boolean) {
        cles.forEach { (serveur, cle) -> coffre.ecrire(serveur, cle) }
        if (activerLocal) {
            Role.entries.forEach { role ->
                Distants.INSTANCE.pour(role)?.takeIf { it.serveur in cles }
                    ?.let { reglages.activerDistant(role, true) }
            }
        }
    }

    fun arreter(role: Role) {
        // The key is removed before the stop request, so accesIntegre cannot reuse it for a server
        // that is shutting down.
        cles.remove(role)
        app.startService(Intent(app, role.service).setAction("fr.torrevo.android.ARRETER"))
    }

    /**
     * 24 random bytes, each formatted as two lowercase hex digits, give a 48-character string.
     */
    private fun alea(): String = ByteArray(24)
        .also { SecureRandom().nextBytes(it) }
        .let { it.joinToString("") { octet -> "%02x".format(octet) } }
}
