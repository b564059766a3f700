/*
 * Encrypts cloud backup rows end to end with a key derived from the user's passphrase. creer
 * derives a 256-bit key with PBKDF2 from a fresh salt and encrypts a known text under it to make a
 * verifier, which is stored in an Entete and serialized by versJson. Later, depuisJson parses and
 * bounds that header, and ouvrir re-derives the key and accepts it only if the verifier decrypts
 * back to the known text. chiffrer and dechiffrer then seal each row with AES-GCM, binding source,
 * module, row id and version as associated data. All salts and nonces come from one shared
 * SecureRandom.
 */
package fr.torrevo.android.moteur

import org.json.JSONObject
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.Normalizer
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Chiffrement de bout en bout de la sauvegarde cloud.
 *
 * - Chiffrement : AES-256-GCM.
 * - Clé : dérivation PBKDF2-HMAC-SHA256 depuis le jeton, itérations stockées
 *   DANS l'en-tête (600 000 par défaut), sel aléatoire de 16 octets.
 * - Données liées (AAD) : `mia-sauvegarde/1/<source>/<module>/<ligne>/<version>`.
 */
object SauvegardeCrypto {

    /** Coordonnées cryptographiques d'une sauvegarde. */
    class Entete(
        val iterations: Int,
        val sel: ByteArray,
        val verificateur: String,
        val kdf: String = "pbkdf2-sha256",
        val format: Int = 1,
    ) {
        /** Deux en-têtes portent-ils le même sel ? (Détection de clé différente.) */
        fun memeSel(autre: Entete): Boolean =
            MessageDigest.isEqual(sel, autre.sel)

        /**
         * The keys written here are the same ones depuisJson reads back, and the salt is written
         * as padded standard base64.
         */
        fun versJson(): JSONObject = JSONObject()
            .put("v", format)
            .put("kdf", kdf)
            .put("iter", iterations)
            .put("sel", b64(sel))
            .put("verif", verificateur)

        companion object {
            /**
             * [iterationsMinimum] : plancher anti-downgrade. On ne déverrouille
             * JAMAIS une sauvegarde dont l'en-tête annonce moins d'itérations.
             * Garde-fou haut contre un en-tête forgé.
             */
            fun depuisJson(json: JSONObject?, iterationsMinimum: Int = 600_000): Entete? {
                if (json == null) return null
                return try {
                    // Only format 1 with this KDF is accepted; a missing key makes getInt or
                    // getString throw, which lands in the catch below.
                    if (json.getInt("v") != 1 || json.getString("kdf") != "pbkdf2-sha256") return null
                    val iter = json.getInt("iter")
                    // With the default floor, 599_999 or 10_000_001 iterations are rejected, and
                    // 600_000 is accepted.
                    if (iter < iterationsMinimum || iter > 10_000_000) return null
                    val sel = deb64(json.getString("sel"))
                    // creer always makes 16-byte salts, so a shorter salt can only come from an
                    // outside header.
                    if (sel.size < 16) return null
                    Entete(iter, sel, json.getString("verif"))
                } catch (_: Throwable) {
                    null
                }
            }
        }
    }

    /** Enveloppe JSON d'un chiffré : nonce + contenu, tous deux en base64. */
    data class Blob(val nonce: String, val contenu: String)

    /**
     * Holds raw bytes before base64: the 12-byte nonce, and the ciphertext with the 16-byte GCM
     * tag appended by doFinal.
     */
    private class Brut(val nonceOctets: ByteArray, val contenuOctets: ByteArray)

    // Texte connu chiffré dans l'en-tête : permet de vérifier la clé.
    private val VERIFICATEUR = "mia-sauvegarde-ok".toByteArray(Charsets.UTF_8)

    private val hasard = SecureRandom()

    /**
     * Normalisation NFC du jeton : « é » précomposé (U+00E9) et « e »+U+0301
     * donnent les mêmes octets, donc la même clé.
     */
    fun normaliser(jeton: String): String =
        Normalizer.normalize(jeton, Normalizer.Form.NFC)

    /** Le nombre d'itérations est stocké dans l'en-tête. */
    fun creer(jeton: String, iterations: Int = 600_000): Pair<Entete, ByteArray> {
        /**
         * A new salt on each call gives the same passphrase a different key, which memeSel can
         * detect.
         */
        val sel = ByteArray(16).also { hasard.nextBytes(it) }
        val cle = deriver(jeton, sel, iterations)
        /**
         * The associated data "entete" differs from every row's associated data, so the verifier
         * never authenticates as a row blob, nor a row blob as the verifier.
         */
        val enc = chiffrerOctets(cle, "entete".toByteArray(Charsets.UTF_8), VERIFICATEUR)
        /**
         * Layout is nonce then ciphertext: 12 + 17 plaintext + 16 tag = 45 bytes, or 60 base64
         * characters; ouvrir splits it at 12.
         */
        val verif = b64(enc.nonceOctets + enc.contenuOctets)
        return Entete(iterations, sel, verif) to cle
    }

    /**
     * Reconstruit la clé depuis le jeton + en-tête. null si le jeton est
     * mauvais (vérificateur non authentifiant → échec, pas du clair déchiffré).
     */
    fun ouvrir(jeton: String, entete: Entete): ByteArray? {
        // The full PBKDF2 cost is paid before the verifier is checked, so each wrong guess costs
        // the same as a right one.
        val cle = deriver(jeton, entete.sel, entete.iterations)
        val verif = runCatching { deb64(entete.verificateur) }.getOrNull()
            ?: return null
        // At least one byte must follow the 12-byte nonce, otherwise there is nothing to split off
        // as ciphertext.
        if (verif.size <= 12) return null
        val clair = dechiffrerOctets(
            cle = cle,
            ad = "entete".toByteArray(Charsets.UTF_8),
            nonce = verif.copyOfRange(0, 12),
            contenu = verif.copyOfRange(12, verif.size),
        )
        // The key is returned only if GCM authenticates and the plaintext matches byte for byte.
        return if (clair != null && MessageDigest.isEqual(clair, VERIFICATEUR)) cle else null
    }

    /** Raison de refus d'un jeton trop court, ou null si acceptable. */
    fun refus(jeton: String): String? =
        if (normaliser(jeton).length < 10)
            "Au moins 10 caractères : une phrase entière est plus sûre qu'un mot."
        else null

    fun chiffrer(
        cle: ByteArray,
        source: String,
        module: String,
        idLigne: String,
        version: Int,
        clair: String,
    ): Blob {
        // A blob only decrypts with the exact same source, module, row id and version, so it
        // cannot be replayed onto another row or version.
        val ad = donnees(source, module, idLigne, version)
        val enc = chiffrerOctets(cle, ad, clair.toByteArray(Charsets.UTF_8))
        return Blob(b64(enc.nonceOctets), b64(enc.contenuOctets))
    }

    /** null si la version ne correspond pas, l'AAD est faux, ou la clé diffère. */
    fun dechiffrer(
        cle: ByteArray,
        source: String,
        module: String,
        idLigne: String,
        version: Int,
        blob: Blob,
    ): String? {
        val nonce = runCatching { deb64(blob.nonce) }.getOrNull() ?: return null
        val contenu = runCatching { deb64(blob.contenu) }.getOrNull() ?: return null
        // Only the 12-byte nonce size that chiffrerOctets produces is accepted.
        if (nonce.size != 12) return null
        val ad = donnees(source, module, idLigne, version)
        return dechiffrerOctets(cle, ad, nonce, contenu)?.toString(Charsets.UTF_8)
    }

    /**
     * Prend une clé depuis son texte stocké : null si le texte n'est pas du
     * base64 valide ou ne fait pas 32 octets (AES-256).
     */
    fun cleDepuisTexte(texte: String): ByteArray? =
        runCatching { deb64(texte) }.getOrNull()?.takeIf { it.size == 32 }

    /** Sérialisation de la clé en base64. */
    fun cleVersTexte(cle: ByteArray): String = b64(cle)

    /** Empreinte SHA-256 d'un texte (octets UTF-8), en hexadécimal. */
    fun empreinte(texte: String): String =
        MessageDigest.getInstance("SHA-256").digest(texte.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    // region Interne

    /**
     * KDF : PBKDF2-HMAC-SHA256, clé de 256 bits. Le mot de passe est effacé
     * de la spécification après usage.
     */
    fun deriver(jeton: String, sel: ByteArray, iterations: Int): ByteArray {
        // The passphrase is normalized first so that different Unicode spellings derive the same
        // key.
        val octets = normaliser(jeton).toCharArray()
        val specification = PBEKeySpec(octets, sel, iterations, 256)
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(specification).encoded
        } finally {
            // Runs even if the factory throws, clearing the copy held by the spec.
            specification.clearPassword()
        }
    }

    /** Chiffre avec un nonce aléatoire de 12 octets. */
    private fun chiffrerOctets(cle: ByteArray, ad: ByteArray, clair: ByteArray): Brut {
        // Each call draws a new nonce; GCM must never reuse a nonce with the same key.
        val nonce = ByteArray(12).also { hasard.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(cle, "AES"), GCMParameterSpec(128, nonce))
        // The associated data must be fed in before doFinal, both here and when decrypting.
        cipher.updateAAD(ad)
        return Brut(nonce, cipher.doFinal(clair))
    }

    /** null = échec d'authentification GCM (AAD faux, données altérées, mauvaise clé). */
    private fun dechiffrerOctets(
        cle: ByteArray,
        ad: ByteArray,
        nonce: ByteArray,
        contenu: ByteArray,
    ): ByteArray? = try {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(cle, "AES"), GCMParameterSpec(128, nonce))
        cipher.updateAAD(ad)
        cipher.doFinal(contenu)
    } catch (_: GeneralSecurityException) {
        null
    } catch (_: IllegalArgumentException) {
        null
    }

    /** Données liées (AAD) du chiffrement d'une ligne. */
    private fun donnees(source: String, module: String, idLigne: String, version: Int): ByteArray =
        "mia-sauvegarde/1/$source/$module/$idLigne/$version".toByteArray(Charsets.UTF_8)

    // Base64 standard AVEC padding.
    private fun b64(octets: ByteArray): String = Base64.getEncoder().encodeToString(octets)

    /**
     * Throws IllegalArgumentException on invalid base64; callers wrap it in runCatching or try.
     */
    private fun deb64(texte: String): ByteArray = Base64.getDecoder().decode(texte)

    // endregion
}
