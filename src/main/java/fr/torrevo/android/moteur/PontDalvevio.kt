/*
 * Keeps one process-wide binding to the bound service, publishes its state through etat, and keeps
 * the level the service holds for each role in line with the level chosen locally. assurer binds
 * under the mutex, stores the client and the application context, registers a disconnection
 * callback through surveiller and forces a first synchronisation; later calls resynchronise only
 * when a check is due. When a call reports the service missing or an access error, invalider
 * closes the client and resets the state to INCONNU. If a client existed, reconnecter then starts
 * a burst of rebinding attempts, at most four bursts per minute.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import fr.dalvevio.client.CompteDalvevio
import fr.dalvevio.client.ConnexionDalvevio
import fr.dalvevio.client.EtatDalvevio
import fr.dalvevio.client.DalvevioClient
import fr.dalvevio.client.DalvevioException
import fr.dalvevio.client.NiveauDalvevio
import fr.dalvevio.client.RoleDalvevio
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.p20

/**
 * Pont vers le service Dalvevio : établissement de la liaison, reprise après une perte de liaison
 * et déclaration du niveau voulu pour chaque rôle.
 */
object PontDalvevio {

    /**
     * Application context saved at the first successful bind; reconnecter needs it to call assurer
     * from a background coroutine and does nothing while it is null.
     */
    @Volatile
    private var contexteApp: Context? = null

    // Instant (horloge monotone) du dernier refus du service.
    private var dernierRefus = 0L

    // Instant (horloge monotone) de la dernière vérification réussie.
    @Volatile
    private var derniereVerif = 0L

    /**
     * Current client, or null when not bound; the non-suspending methods read it without the
     * mutex, so they copy it into a local before use.
     */
    @Volatile
    private var dalvevio: DalvevioClient? = null

    /**
     * Job of the running reconnection burst; reconnecter starts no new burst while this one is
     * active.
     */
    @Volatile
    private var reconnexion: Job? = null

    /**
     * Download progress copied from the last state read by etatDalvevio; null until a state has been
     * read, or when that state carries none.
     */
    @Volatile
    var telechargement: Pair<Long, Long>? = null
        private set

    /**
     * Starts at INCONNU, and invalider sets it back there; attendu treats that value as still
     * waiting.
     */
    private val _etat = MutableStateFlow(EtatPont.INCONNU)
    val etat: StateFlow<EtatPont> = _etat

    // Sérialise l'établissement de la connexion : deux appels simultanés ne créent pas deux liaisons.
    private val verrou = Mutex()

    /**
     * Level last resolved by synchroniser; etatDalvevio reuses it to redeclare roles without needing
     * a context.
     */
    @Volatile
    var niveau: NiveauDalvevio = NiveauDalvevio.STANDARD
        private set

    /**
     * The SupervisorJob keeps one failed reconnection coroutine from cancelling the scope for the
     * bursts that follow.
     */
    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Instants des derniers essais de reprise : au plus 4 par minute, pas de boucle sur erreur dure.
    private val essais = ArrayDeque<Long>()

    /**
     * States that mean the service answered but refused; they end a reconnection burst and start
     * the 30-second cool-down in assurer.
     */
    private val ETATS_REFUS: Set<EtatPont> = setOf(EtatPont.ANCIEN, EtatPont.ACCES_REFUSE, EtatPont.COMPTE_REQUIS)

    fun instance(): DalvevioClient? = dalvevio

    /**
     * Reading the volatile field once means the null check and the connecte read apply to the same
     * client.
     */
    fun connecte(): Boolean {
        val c = dalvevio
        return c != null && c.connecte
    }

    /**
     * Établit la liaison avec Dalvevio si besoin, puis synchronise le niveau déclaré.
     * `force` ignore le délai entre deux vérifications.
     */
    suspend fun assurer(context: Context, force: Boolean = false): Boolean = withContext(Dispatchers.IO) {
        // A second concurrent caller waits here, then finds dalvevio already set and only
        // synchronises.
        verrou.withLock {
            val app = context.applicationContext
            val existant = dalvevio
            if (existant != null) {
                synchroniser(app, existant, force)
                // synchroniser may call invalider, so dalvevio is read again instead of assuming
                // existant is still bound.
                return@withLock dalvevio != null
            }
            if (!DalvevioClient.estInstalle(app)) {
                _etat.value = EtatPont.ABSENT
                return@withLock false
            }
            // Un refus récent reste valable quelque temps : inutile de réinterroger Dalvevio aussitôt.
            if (_etat.value in ETATS_REFUS && SystemClock.elapsedRealtime() - dernierRefus < 30_000L) {
                return@withLock false
            }
            try {
                // The bind is bounded to 10 seconds; on timeout the state becomes ABSENT and
                // invokeOnCancellation unbinds the pending connection.
                val client = withTimeout(10_000L) {
                    // suspendCancellableCoroutine spelled out, since the connection takes its p20.
                    suspendCoroutineUninterceptedOrReturn<DalvevioClient> { appelant ->
                        val suite = p20<DalvevioClient>(1, appelant.intercepted())
                        suite.s()
                        run {
                        val appli = app.applicationContext
                        val connexion = ConnexionDalvevio(appli, suite)
                        // An installed package that fails the signature check is rejected before
                        // any bind, with the same code as a missing service.
                        if (DalvevioClient.estInstalle(appli) && !DalvevioClient.estSigne(appli)) {
                            suite.resumeWithException(
                                DalvevioException(
                                    "DALVEVIO_ABSENT",
                                    "Le Dalvevio install\u00e9 n'est pas sign\u00e9 par Dalvevio : r\u00e9installe-le depuis la source officielle."
                                )
                            )
                            return@run
                        }
                        val intent = Intent("fr.dalvevio.android.SERVICE").setPackage("fr.dalvevio.android")
                        val lie = try {
                            // A SecurityException from bindService is turned into NON_AUTORISE,
                            // which DalvevioLogique maps to a state like any other code.
                            appli.bindService(intent, connexion, Context.BIND_AUTO_CREATE)
                        } catch (e: SecurityException) {
                            suite.resumeWithException(
                                DalvevioException("NON_AUTORISE", e.message ?: "Connexion refus\u00e9e par Dalvevio")
                            )
                            return@run
                        }
                        if (!lie) {
                            // The unbind is wrapped so that a failure there cannot hide the
                            // DALVEVIO_ABSENT exception raised next.
                            runCatching { appli.unbindService(connexion) }
                            suite.resumeWithException(
                                DalvevioException("DALVEVIO_ABSENT", "Dalvevio n'est pas install\u00e9 sur ce t\u00e9l\u00e9phone.")
                            )
                        }
                        suite.invokeOnCancellation { runCatching { appli.unbindService(connexion) } }
                        }
                        suite.q()
                    }
                }
                // The client is stored before synchroniser runs, so a failure inside it can
                // invalidate this client and start a reconnection.
                dalvevio = client
                contexteApp = app
                surveiller(client)
                _etat.value = EtatPont.CONNECTE
                // Connexion nouvelle : toujours resynchroniser.
                synchroniser(app, client, true)
                dalvevio != null
            } catch (e: DalvevioException) {
                // Only refusal states start the cool-down; other codes are retried on the very
                // next call.
                val etatCode = DalvevioLogique.INSTANCE.etatPourCode(e.code, e.message)
                if (etatCode in ETATS_REFUS) {
                    dernierRefus = SystemClock.elapsedRealtime()
                }
                _etat.value = etatCode
                false
            } catch (e: TimeoutCancellationException) {
                _etat.value = EtatPont.ABSENT
                false
            }
        }
    }

    /** Synchro au premier plan : force la revalidation. */
    suspend fun auPremierPlan(context: Context): Boolean = assurer(context, true)

    /** Vrai si Dalvevio est installé mais que le pont n'est pas encore établi. */
    fun attendu(context: Context): Boolean {
        val app = context.applicationContext
        if (DalvevioClient.estInstalle(app)) {
            val valeur = _etat.value
            // True only when the package is installed and the state is INCONNU or ABSENT;
            // connected and refusal states give false.
            if (valeur == EtatPont.INCONNU || valeur == EtatPont.ABSENT) {
                return true
            }
        }
        return false
    }

    fun choisirNiveau(context: Context, choix: NiveauDalvevio?) {
        val editeur = context.getSharedPreferences("dalvevio", Context.MODE_PRIVATE).edit()
        if (choix == null) {
            editeur.remove("niveau_choisi")
        } else {
            editeur.putString("niveau_choisi", choix.name)
        }
        editeur.apply()
        // Clearing the last-check time means the next synchronisation compares against 0, so a
        // changed choice is pushed soon.
        derniereVerif = 0L
    }

    /** Compte Dalvevio, ou code d'erreur en second membre. */
    fun compte(): Pair<CompteDalvevio?, String?> {
        // Errors come back as codes: DALVEVIO_ABSENT when unbound, the exception's own code for
        // service errors, and ERREUR for anything else.
        val c = dalvevio ?: return Pair(null, "DALVEVIO_ABSENT")
        return try {
            Pair(c.compte(), null)
        } catch (e: DalvevioException) {
            Pair(null, e.code)
        } catch (e: Exception) {
            Pair(null, "ERREUR")
        }
    }

    fun etatDalvevio(): EtatDalvevio? {
        // On success the progress is stored and roles are redeclared with the cached niveau; only
        // a DALVEVIO_ABSENT failure invalidates the bridge.
        val resultat = runCatching { dalvevio?.etat() }
        resultat.onSuccess { etatLu ->
            telechargement = etatLu?.telechargement
            if (etatLu != null) {
                dalvevio?.let { redeclarer(it, etatLu.roles, niveau) }
            }
        }
        resultat.onFailure {
            if ((it as? DalvevioException)?.code == "DALVEVIO_ABSENT") {
                invalider()
            }
        }
        return resultat.getOrNull()
    }

    fun telecharger(): Boolean {
        // True only when a client exists and its telecharger returned non-null; false when
        // unbound, on a null result or on any failure.
        val resultat = runCatching { dalvevio?.telecharger() != null }
        resultat.onFailure {
            if ((it as? DalvevioException)?.code == "DALVEVIO_ABSENT") {
                invalider()
            }
        }
        return resultat.getOrDefault(false)
    }

    /** Ferme la liaison courante et, s'il y en avait une, tente de la rétablir. */
    fun invalider() {
        val c = dalvevio
        if (c != null) {
            // A failing close is ignored so that the reference is still cleared.
            runCatching { c.close() }
        }
        dalvevio = null
        _etat.value = EtatPont.INCONNU
        // Reconnection is attempted only when a client existed; with none, the call only resets
        // the state.
        if (c != null) {
            reconnecter()
        }
    }

    fun niveauChoisi(context: Context): NiveauDalvevio? {
        val nom = context.getSharedPreferences("dalvevio", Context.MODE_PRIVATE)
            .getString("niveau_choisi", null) ?: return null
        // An unknown stored name gives null, so niveauVoulu falls back to the level derived from
        // the wanted range.
        return runCatching { NiveauDalvevio.valueOf(nom) }.getOrNull()
    }

    /** Niveau choisi à la main, sinon celui qu'impose la gamme voulue. */
    fun niveauVoulu(context: Context): NiveauDalvevio =
        niveauChoisi(context) ?: DalvevioLogique.INSTANCE.niveauPour(Gammes.INSTANCE.voulue(context))

    private fun synchroniser(context: Context, c: DalvevioClient, force: Boolean) {
        val voulu = niveauVoulu(context)
        // niveau is updated even when no check is due, so etatDalvevio always uses the current
        // choice.
        niveau = voulu
        val maintenant = SystemClock.elapsedRealtime()
        if (!DalvevioLogique.INSTANCE.verificationDue(derniereVerif, maintenant, force)) return
        try {
            val roles = c.etat().roles
            // Reached only when etat() did not throw; redeclarer clears it again if a declaration
            // fails, and the pending niveau_demande key is removed only when it stays set.
            derniereVerif = maintenant
            redeclarer(c, roles, voulu)
            if (derniereVerif != 0L) {
                context.getSharedPreferences("dalvevio", Context.MODE_PRIVATE).edit().remove("niveau_demande").apply()
            }
        } catch (e: DalvevioException) {
            if (e.code == "DALVEVIO_ABSENT" || DalvevioLogique.INSTANCE.codeAcces(e.code)) {
                invalider()
            }
        }
    }

    /**
     * Declares the wanted level for each role that DalvevioLogique selects; the first failure stops
     * the loop, clears derniereVerif so a check is due again, and invalidates on missing-service
     * or access codes.
     */
    private fun redeclarer(c: DalvevioClient, roles: Map<RoleDalvevio, NiveauDalvevio>, voulu: NiveauDalvevio) {
        try {
            for (role in DalvevioLogique.INSTANCE.rolesARedeclarer(roles, voulu)) {
                c.declarer(role, voulu)
            }
        } catch (e: DalvevioException) {
            derniereVerif = 0L
            if (e.code == "DALVEVIO_ABSENT" || DalvevioLogique.INSTANCE.codeAcces(e.code)) {
                invalider()
            }
        }
    }

    // Invalide le pont quand ce client perd sa liaison.
    private fun surveiller(c: DalvevioClient) {
        // The identity check keeps a callback left on an old client from tearing down a newer one.
        val rappel: () -> Unit = {
            if (dalvevio === c) {
                invalider()
            }
        }
        c.ecouteurs.add(rappel)
        // Déjà déconnecté : le rappel ne viendra plus, on le lance soi-même.
        if (!c.connecte && c.ecouteurs.remove(rappel)) {
            runCatching { rappel() }
        }
    }

    private fun reconnecter() {
        val app = contexteApp ?: return
        // essais doubles as the lock, so the active check, the pruning and the scheduling happen
        // atomically across threads.
        synchronized(essais) {
            if (reconnexion?.isActive == true) return
            val maintenant = SystemClock.elapsedRealtime()
            // Oublier les essais sortis de la fenêtre d'une minute, puis plafonner.
            while (essais.isNotEmpty() && maintenant - essais.first() > 60_000L) {
                essais.removeFirst()
            }
            if (essais.size < 4) {
                essais.addLast(maintenant)
                reconnexion = portee.launch {
                    // Each burst waits 500 ms before the first try and 2000 ms before each later
                    // one, with three assurer calls at most; it stops on success, on a refusal
                    // state, or once the package is no longer installed.
                    repeat(3) { tentative ->
                        delay(if (tentative == 0) 500L else 2_000L)
                        // Called without force, so the refusal cool-down in assurer still applies;
                        // any exception counts as a failed try.
                        val ok = runCatching { assurer(app) }.getOrDefault(false)
                        if (ok || _etat.value in ETATS_REFUS) return@launch
                        if (!DalvevioClient.estInstalle(app)) return@launch
                    }
                }
            }
        }
    }
}
