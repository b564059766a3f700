/*
 * Runs an encrypted online backup of app modules, with sign-in by Google token or by GitHub with
 * PKCE. The session and the backup key go to CoffreCles, while the key header, module choice and
 * per-module tracking go to the "sauvegarde" shared preferences. Every sign-in passes through
 * ouvrir, which drops state tied to a previous account and aligns the header with the server.
 * Later calls get their access token from jeton, which refreshes it under a process-wide mutex.
 * Uploads and restores share a second mutex and record a fingerprint, a version and a time per
 * module through noter, which later decisions compare against.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import fr.torrevo.android.modules.SauvegardeDonnees
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Façade de la sauvegarde en ligne. La session Supabase et la clé de
 * sauvegarde vont dans [CoffreCles] ; l'en-tête, les préférences et les
 * empreintes vont dans les préférences partagées.
 *
 * Les opérations réseau basculent d'elles-mêmes sur Dispatchers.IO.
 */
class Sauvegarde(
    context: Context,
    private val client: SupabaseClient = SupabaseClient(),
) {

    /**
     * The application context is kept because it is reused for preferences, the vault, file writes
     * and export or import long after the caller's context.
     */
    private val ctx = context.applicationContext

    private val prefs: SharedPreferences = ctx.getSharedPreferences("sauvegarde", Context.MODE_PRIVATE)
    private val coffre = CoffreCles(ctx)

    /**
     * The session is decoded again from the vault on every access, so changes made by jeton or
     * deconnecter show at once. connecte is true for any stored session, even an expired one,
     * which jeton then refreshes.
     */
    val session: SessionSupabase? get() = SessionSupabase.depuisJson(coffre.sessionSupabase)
    val connecte: Boolean get() = session != null

    /** E-mail du compte, vide si inconnu. */
    val adresse: String get() = session?.adresse.orEmpty()

    /**
     * The header is stored as JSON text. Malformed text becomes null before Entete.depuisJson, and
     * assigning null removes the key.
     */
    private var entete: SauvegardeCrypto.Entete?
        get() = SauvegardeCrypto.Entete.depuisJson(prefs.getString("entete", null)?.let {
            runCatching { JSONObject(it) }.getOrNull()
        })
        set(valeur) { prefs.edit { if (valeur == null) remove("entete") else putString("entete", valeur.versJson().toString()) } }

    /** Vrai si l'en-tête local est connu du serveur. */
    private var entetePublie: Boolean
        get() = prefs.getBoolean("entete_publie", false)
        set(valeur) { prefs.edit { putBoolean("entete_publie", valeur) } }

    /** Modules choisis pour la sauvegarde. */
    var modules: Set<ModuleSauvegarde>
        get() = ModuleSauvegarde.Companion.selectionDepuisTexte(prefs.getString("modules", null))
        set(v) { prefs.edit { putString("modules", ModuleSauvegarde.Companion.selectionVersTexte(v)) } }

    /**
     * Every access decodes the stored key again through cle.
     */
    val cleDisponible: Boolean get() = cle() != null
    /**
     * This is true when a header exists but no key does, for example after oublierCle or after
     * accorderEntete adopts a different server header.
     */
    val phraseASaisir: Boolean get() = entete != null && !cleDisponible
    val pret: Boolean get() = connecte && cleDisponible && modules.isNotEmpty()
    /**
     * This returns 0 when the module was never uploaded or restored, or after oublierSuivi.
     */
    fun derniereDuModule(m: ModuleSauvegarde) = prefs.getLong("t.${m.code}", 0L)
    val derniere: Long get() = prefs.getLong("derniere", 0L)
    fun oublierCle() { coffre.cleSauvegarde = null }

    private fun empreinteVue(m: ModuleSauvegarde) = prefs.getString("emp.${m.code}", null)
    /**
     * contains tells an absent version (null) apart from a stored 0, so decider and
     * versionAcceptable can see that a module was never tracked.
     */
    private fun versionVue(m: ModuleSauvegarde) = if (prefs.contains("ver.${m.code}")) prefs.getInt("ver.${m.code}", 0) else null

    /**
     * The Google ID token is exchanged on the IO dispatcher, and the resulting session goes
     * through ouvrir like any other sign-in.
     */
    suspend fun connecter(idToken: String) = withContext(Dispatchers.IO) {
        ouvrir(client.connecterGoogle(idToken) ?: throw ErreurSupabase(0, "Réponse de connexion sans utilisateur."))
    }

    /** Prépare la connexion GitHub (PKCE) : retient le vérificateur et renvoie
     *  l'adresse d'autorisation. */
    fun preparerGithub(): String {
        // The verifier and its creation time stay in preferences until terminerGithub consumes
        // them, so that call must come from the same install within ten minutes.
        val verificateur = SauvegardeLogique.verificateurPkce()
        prefs.edit {
            putString("pkce", verificateur)
            putLong("pkce_t", System.currentTimeMillis())
        }
        // Only the derived challenge goes into the authorisation URL. The verifier itself is sent
        // later, in echangerCode.
        return client.urlGithub(SauvegardeLogique.defiPkce(verificateur))
    }

    suspend fun terminerGithub(code: String) = withContext(Dispatchers.IO) {
        val verificateur = prefs.getString("pkce", null)
        // If pkce_t is missing, age equals the current epoch time and exceeds the limit. A limit
        // of 10 * 60_000 means 600000 ms.
        val age = System.currentTimeMillis() - prefs.getLong("pkce_t", 0L)
        // Both keys are removed before the check, so each preparation allows only one exchange
        // attempt, whether or not it succeeds.
        prefs.edit { remove("pkce").remove("pkce_t") }
        if (verificateur == null || age > 10 * 60_000L) {
            throw ErreurSupabase(400, "Connexion GitHub expirée : recommence.")
        }
        ouvrir(client.echangerCode(code, verificateur) ?: throw ErreurSupabase(0, "Réponse de connexion sans utilisateur."))
    }

    private suspend fun ouvrir(session: SessionSupabase) {
        // Clé, en-tête et suivi sont liés au compte qui les a créés : avec un
        // autre compte, on les oublie.
        val precedent = prefs.getString("utilisateur", null)
        // The first sign-in (precedent is null) keeps any local header, such as one created
        // offline by creerPhrase, so that header can be published now.
        if (precedent != null && precedent != session.utilisateur) {
            entete = null
            entetePublie = false
            coffre.cleSauvegarde = null
            oublierSuivi()
        }
        prefs.edit { putString("utilisateur", session.utilisateur) }
        // The session is stored before alignment, so the sign-in holds even if accorderEntete
        // throws; runCatching discards that failure.
        coffre.sessionSupabase = session.versJson()
        // Aligne l'en-tête avec le serveur, au mieux : un échec n'annule pas
        // la connexion elle-même.
        runCatching { accorderEntete(session.acces) }
    }

    /**
     * Jeton d'accès d'une session valide, renouvelée au besoin, sous verrou :
     * un seul renouvellement à la fois. Seule une réponse 4xx du serveur au
     * renouvellement vaut expiration de la session.
     */
    private suspend fun jeton(): String = verrouSession.withLock {
        // The local val shadows the property, so the vault is decoded only once per call.
        val session = session
            ?: throw ErreurSupabase(401, "Pas connecté : connecte-toi (Google ou GitHub).")
        // expireBientot receives seconds, so milliseconds are divided by 1000.
        if (!session.expireBientot(System.currentTimeMillis() / 1000)) return@withLock session.acces
        try {
            // The refreshed session is saved before its token is returned, so callers waiting on
            // the lock read the new session instead of refreshing again.
            withContext(Dispatchers.IO) { client.renouveler(session.renouvellement) ?: throw ErreurSupabase(0, "Réponse de connexion sans utilisateur.") }
                .also { coffre.sessionSupabase = it.versJson() }
                .acces
        } catch (e: ErreurSupabase) {
            // 4xx : le serveur refuse le renouvellement. Autre erreur : propagée
            // sans déconnecter.
            if (e.code in 400..499) {
                // Clearing the stored session makes connecte false, so callers are asked to sign
                // in again.
                coffre.sessionSupabase = null
                throw ErreurSupabase(401, "Session expirée : reconnecte-toi (Google ou GitHub).")
            }
            throw e
        }
    }

    /**
     * Only the session is dropped; the key, header and tracking remain. If the server call throws,
     * the stored session is left in place.
     */
    suspend fun deconnecter() = withContext(Dispatchers.IO) {
        session?.let { client.deconnecter(it.acces) }
        coffre.sessionSupabase = null
    }

    /** Aligne l'en-tête local sur celui du serveur : reprend celui du serveur
     *  s'il existe, sinon publie l'en-tête local (deux essais). */
    private fun accorderEntete(jeton: String) {
        // Two rounds: when publishing fails, the second round rereads the server header, which may
        // have been published by someone else in the meantime. After two failures, nothing changes
        // locally.
        repeat(2) {
            val enLigne = client.lireEntete(jeton)
            val local = entete
            if (enLigne != null) {
                val recu = SauvegardeCrypto.Entete.depuisJson(enLigne)
                    ?: throw ErreurSupabase(0, "L'en-tête de la sauvegarde en ligne est d'un format inconnu ou trop faible : refusé.")
                // A matching salt keeps the local key valid, so only the published flag changes.
                if (local != null && local.memeSel(recu)) {
                    entetePublie = true; return // en-tête identique : accord acquis
                }
                // En-tête différent : la clé locale ne vaut plus.
                entete = recu; entetePublie = true; coffre.cleSauvegarde = null
                return
            }
            // If only the server lacks a header and a local one exists, execution continues to
            // publication.
            if (local == null) return // aucun en-tête nulle part : rien à faire
            // Publication refusée : l'en-tête du serveur est relu au tour suivant.
            if (client.publierEntete(jeton, local.versJson())) {
                entetePublie = true
                return
            }
        }
    }

    /** Aligne l'en-tête avec le serveur si une session est ouverte. */
    suspend fun actualiserEntete() = withContext<Unit>(Dispatchers.IO) {
        // When there is no session, this does nothing instead of throwing.
        if (connecte) accorderEntete(jeton())
    }

    /** Phrase de passe définie sur cet appareil ; publication différée si pas de session. */
    suspend fun creerPhrase(phrase: String): ResultatPhrase = withContext(Dispatchers.Default) {
        // Any non-null refusal from SauvegardeCrypto.refus is reported as TROP_COURTE.
        if (SauvegardeCrypto.refus(phrase) != null) return@withContext ResultatPhrase.TROP_COURTE
        // An existing header is never replaced here; the matching phrase must go through
        // saisirPhrase.
        if (entete != null) return@withContext ResultatPhrase.DEJA_EXISTANTE
        val (en, cle) = SauvegardeCrypto.creer(phrase)
        // The header, the cleared published flag and the derived key are saved together before any
        // network call, so the phrase holds locally even offline.
        entete = en; entetePublie = false; coffre.cleSauvegarde = SauvegardeCrypto.cleVersTexte(cle)
        // Publication immédiate au mieux : en cas d'échec, l'en-tête local
        // reste et part à la prochaine connexion (`ouvrir`).
        if (connecte) runCatching { withContext(Dispatchers.IO) { accorderEntete(jeton()) } }
        // If alignment adopted a different server header, the key was just removed, so the result
        // is DEJA_EXISTANTE instead of OK.
        if (cleDisponible) ResultatPhrase.OK else ResultatPhrase.DEJA_EXISTANTE
    }

    suspend fun saisirPhrase(phrase: String): ResultatPhrase = withContext(Dispatchers.Default) {
        val e = entete ?: return@withContext ResultatPhrase.AUCUN_EN_TETE
        // ouvrir returns null when the phrase does not match the header, which gives MAUVAISE
        // without touching the stored key.
        val cle = SauvegardeCrypto.ouvrir(phrase, e) ?: return@withContext ResultatPhrase.MAUVAISE
        coffre.cleSauvegarde = SauvegardeCrypto.cleVersTexte(cle)
        ResultatPhrase.OK
    }

    /** Envoie un retour utilisateur au serveur avec le jeton de la session. */
    suspend fun envoyerRetour(corps: JSONObject) = withContext(Dispatchers.IO) {
        val jeton = try {
            jeton()
        } catch (e: ErreurSupabase) {
            // Any failure to get a token is mapped to the 401 message instead of being thrown.
            return@withContext RetourLogique.INSTANCE.message(401, "")
        }
        val reponse = client.envoyerRetour(jeton, corps)
        RetourLogique.INSTANCE.message(reponse.first, reponse.second)
    }

    suspend fun disponibles(): Set<ModuleSauvegarde> = withContext(Dispatchers.IO) {
        val j = jeton()
        // One read per known module, whether chosen or not. A module whose read fails counts as
        // unavailable.
        ModuleSauvegarde.entries.filter {
            runCatching { client.lire(j, it.code, "principal") }.getOrNull() != null
        }.toSet()
    }

    /**
     * Envoie les sauvegardes des modules choisis. Sous le verrou de travail :
     * jamais deux passes d'envoi en parallèle.
     */
    suspend fun sauvegarder(
        ecraser: Set<ModuleSauvegarde> = emptySet(),
        seulement: Set<ModuleSauvegarde>? = null,
    ): RapportSauvegarde = verrouTravail.withLock {
        withContext(Dispatchers.IO) {
            val resultats = mutableMapOf<ModuleSauvegarde, IssueModule>()
            // The key is decoded once per pass. Without it, each chosen module gets its own error
            // instead of the pass aborting.
            val cle = cle()
            for (module in modules) {
                if (seulement != null && module !in seulement) continue
                resultats[module] = try {
                    val k = cle ?: throw ErreurSupabase(0, "Phrase de passe requise.")
                    // The token is fetched per module, so a long pass refreshes it as needed.
                    val jeton = jeton()
                    envoyer(module, k, jeton, module in ecraser)
                } catch (e: ErreurSupabase) {
                    // A code of 0 marks errors raised locally, such as the missing passphrase, and
                    // it is passed as the second argument of Erreur.
                    IssueModule.Erreur(e.message.orEmpty(), e.code == 0)
                } catch (e: Exception) {
                    IssueModule.Erreur("Données illisibles (${e.javaClass.simpleName}).", false)
                }
            }
            RapportSauvegarde(resultats)
        }
    }

    private fun envoyer(module: ModuleSauvegarde, cle: ByteArray, jeton: String, ecraser: Boolean): IssueModule {
        // The fingerprint covers the plain export, so repeated passes over unchanged data can give
        // Rien without uploading.
        val contenu = SauvegardeDonnees.INSTANCE.exporter(ctx, module)
        val empreinte = SauvegardeCrypto.empreinte(contenu)
        val distante = client.lire(jeton, module.code, "principal")
        var decision = SauvegardeLogique.decider(
            contenu = empreinte,
            hash = empreinteVue(module),
            baseVersion = versionVue(module),
            distante = distante,
        )
        // ecraser turns a conflict into a replace that expects the remote version, so remote
        // changes are overwritten.
        if (ecraser && decision is DecisionSauvegarde.Conflit) {
            decision = DecisionSauvegarde.Envoyer((decision as DecisionSauvegarde.Conflit).versionDistante)
        }
        val utilisateur = session?.utilisateur ?: throw ErreurSupabase(401, "Pas connecté : connecte-toi (Google ou GitHub).")

        fun chiffrerSauvegarde(cle: ByteArray, utilisateur: String, module: ModuleSauvegarde, contenu: String, version: Int) =
            SauvegardeCrypto.chiffrer(cle, utilisateur, module.code, "principal", version, contenu)

        // Version numbers follow the decision: Creer writes version 1, and Envoyer with
        // versionAttendue 3 writes version 4.
        val ecrite = when (val d = decision) {
            is DecisionSauvegarde.Rien -> return IssueModule.Inchange.INSTANCE
            is DecisionSauvegarde.Conflit -> return IssueModule.Conflit(d.versionDistante)
            is DecisionSauvegarde.Creer -> client.inserer(jeton, module.code, "principal",
                chiffrerSauvegarde(cle, utilisateur, module, contenu, version = 1))
            is DecisionSauvegarde.Envoyer -> client.remplacer(jeton, module.code, "principal", d.versionAttendue,
                chiffrerSauvegarde(cle, utilisateur, module, contenu, version = d.versionAttendue + 1))
        }
        // A null result from inserer or remplacer means the write was refused.
        if (ecrite == null) {
            // Le gardien de version a refusé : quelqu'un a écrit entre la
            // lecture et l'écriture — même issue que les autres conflits.
            return IssueModule.Conflit(distante?.version ?: 0)
        }
        // The server-returned version is recorded, so the next pass expects exactly that version.
        noter(module, empreinte, ecrite.version)
        return IssueModule.Envoye.INSTANCE
    }

    /** Restaure un module ; renvoie null en cas de succès, sinon le message d'erreur. */
    suspend fun restaurer(module: ModuleSauvegarde): String? = verrouTravail.withLock {
        withContext(Dispatchers.IO) {
            try {
                val cle = cle() ?: return@withContext "Phrase de passe requise."
                val distante = client.lire(jeton(), module.code, "principal")
                    ?: return@withContext "Aucune sauvegarde en ligne pour « ${module.titre} »."
                // On ne restaure jamais une version plus vieille que celle déjà
                // vue localement : un ancien blob remis en ligne écraserait des
                // données récentes.
                if (!SauvegardeLogique.versionAcceptable(distante.version, versionVue(module))) {
                    return@withContext "La sauvegarde en ligne est plus ancienne que " +
                        "celle que ce téléphone a déjà vue (version ${distante.version} " +
                        "au lieu de ${versionVue(module)}) : restauration refusée, " +
                        "quelqu'un a pu remettre une ancienne copie."
                }
                val utilisateur = session?.utilisateur ?: return@withContext "Pas connecté : connecte-toi (Google ou GitHub)."
                // Decryption is bound to the user, module code, slot and version, so a blob moved
                // between any of these fails to open and returns null.
                val contenu = SauvegardeCrypto.dechiffrer(cle, utilisateur, module.code, "principal", distante.version, distante.blob)
                    ?: return@withContext "Impossible de lire cette sauvegarde : mauvaise phrase de passe, " +
                        "ou données modifiées (autre module, autre compte ou ancienne version)."
                // Filet de sécurité : copie du contenu détenu avant l'écrasement.
                runCatching {
                    // The copy for each module is overwritten at every restore. A failure here is
                    // ignored and does not stop the import.
                    val d = File(ctx.filesDir, "sauvegarde-avant-restauration").apply { mkdirs() }
                    File(d, "${module.code}.txt").writeText(SauvegardeDonnees.INSTANCE.exporter(ctx, module))
                }
                SauvegardeDonnees.INSTANCE.importer(ctx, module, contenu)
                // The fingerprint comes from a fresh export after the import, matching what the
                // next sauvegarder computes, so an unchanged module is then reported as Inchange.
                noter(module, SauvegardeCrypto.empreinte(SauvegardeDonnees.INSTANCE.exporter(ctx, module)), distante.version)
                null
            } catch (e: ErreurSupabase) {
                e.message.orEmpty()
            } catch (e: Exception) {
                "Sauvegarde illisible : ${e.javaClass.simpleName}. Rien n'a été remplacé."
            }
        }
    }

    /**
     * The server is wiped first. If that throws, local header, key and tracking are kept.
     */
    suspend fun toutEffacer() = withContext(Dispatchers.IO) {
        client.toutEffacer(jeton())
        entete = null
        entetePublie = false
        coffre.cleSauvegarde = null
        oublierSuivi()
    }

    private fun cle(): ByteArray? = coffre.cleSauvegarde?.let { SauvegardeCrypto.cleDepuisTexte(it) }

    /**
     * t.* and derniere each read the clock separately, so they can differ by a millisecond.
     */
    private fun noter(module: ModuleSauvegarde, empreinte: String, version: Int) = prefs.edit {
        putString("emp.${module.code}", empreinte)
        putInt("ver.${module.code}", version)
        putLong("t.${module.code}", System.currentTimeMillis())
        putLong("derniere", System.currentTimeMillis())
    }

    private fun oublierSuivi() = prefs.edit {
        // Tracking is removed for every known module, not only the chosen ones. The module choice
        // and the header are left as they are.
        ModuleSauvegarde.entries.forEach { remove("emp.${it.code}"); remove("ver.${it.code}"); remove("t.${it.code}") }
        remove("derniere")
    }

    /**
     * The companion is shared by all instances, so both mutexes and retourGithub apply across the
     * whole process.
     */
    companion object {
        /** Retour de la connexion GitHub. */
        val retourGithub = MutableStateFlow<Pair<Int, String>?>(null)

        /** Vrai si des modules sont choisis pour la sauvegarde. */
        fun aDesModules(context: Context): Boolean =
            ModuleSauvegarde.Companion.selectionDepuisTexte(
                context.applicationContext.getSharedPreferences("sauvegarde", Context.MODE_PRIVATE)
                    .getString("modules", null)
            ).isNotEmpty()

        // Verrou de la session : un seul renouvellement du jeton à la fois.
        private val verrouSession = Mutex()

        // Verrou du travail mutateur : aucune passe d'envoi/restauration ne
        // s'exécute en parallèle d'une autre. Les lectures (disponibles) n'y
        // passent pas.
        private val verrouTravail = Mutex()
    }
}
