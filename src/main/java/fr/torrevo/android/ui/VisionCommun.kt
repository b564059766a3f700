/*
 * Turns a camera capture or a gallery pick into upright JPEG bytes, sends such an image with a
 * prompt to the vision model, and shares text content as a file through another app. In
 * rememberSourcesImage, both launchers pass their result through jpegOriente before it reaches
 * onPhoto. lireImage applies the local-only restriction before it calls the chat client on the IO
 * dispatcher. The capture file and the shared file both sit under the app cache and use the same
 * FileProvider authority, package name plus ".fichiers".
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

/** Composable fusionnant les lanceurs caméra et galerie en une paire de lambdas. [libelleFichier] nomme le fichier de capture sous `cache/photos/`.
 *  [onPhoto] reçoit les octets JPEG à transmettre au moteur. */
@Composable
internal fun rememberSourcesImage(libelleFichier: String, qualiteJpeg: Int, onPhoto: (ByteArray) -> Unit): SourcesImage {
    val context = LocalContext.current
    // Fichier « éphémère » où l'appareil photo écrit la capture, sous `cache/photos/`.
    val fichier = remember(libelleFichier) {
        // Keyed on libelleFichier, so recompositions reuse one File, while callers with different
        // labels get separate files. The parent folder is created so that the camera app has
        // somewhere to write.
        File(context.cacheDir, "photos/$libelleFichier.jpg").also { it.parentFile?.mkdirs() }
    }
    // This content URI is the write target handed to the camera app, because another app cannot be
    // given a raw cache path.
    val uri = remember(libelleFichier) { FileProvider.getUriForFile(context, "${context.packageName}.fichiers", fichier) }
    val lanceurCamera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { pris ->
        /* La capture caméra : le fichier éphémère, qu'on relit ici avant de le supprimer. Son exif est redressée d'abord. Une erreur de
           lecture ne doit pas faire tomber le mode. */
        if (pris) {
            // Nothing is read when pris is false. A decode or IO failure becomes null, and onPhoto
            // is then simply not called.
            runCatching { jpegOriente(context, uri, qualiteJpeg) }.getOrNull()?.let(onPhoto)
        }
        /* On ne garde jamais le fichier caméra brut. */
        try {
            // This runs after the read above and whatever the outcome, so a cancelled or failed
            // capture also leaves no file behind.
            fichier.delete()
        } catch (_: Throwable) {
            /* Nettoyage de confort uniquement. */
        }
    }
    val lanceurGalerie = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { choisie ->
        // Image tirée de la galerie : jamais écrite dans notre dossier photos. On redresse son exif.
        if (choisie != null) {
            // The picked URI is read in place through the content resolver and is not copied.
            runCatching { jpegOriente(context, choisie, qualiteJpeg) }.getOrNull()?.let(onPhoto)
        }
    }
    // Keyed on the launchers, so the same SourcesImage is returned while they stay stable.
    return remember(lanceurCamera, lanceurGalerie) {
        SourcesImage({ lanceurCamera.launch(uri) }, { lanceurGalerie.launch("image/*") })
    }
}

/** JPEG réduit de [uri], pivoté selon son exif (les photos caméra ont une orientation à part de leurs pixels). */
internal fun jpegOriente(context: Context, uri: Uri, qualiteJpeg: Int): ByteArray {
    // The orientation is read below from a second stream on the original URI, not from these
    // reduced bytes.
    val octets = jpegReduit(context, uri, qualiteJpeg)
    /* Lire l'orientation de l'exif ; un fichier illisible vaut sans rotation. */
    val degres = runCatching {
        // The !! turns a missing stream into an exception, which runCatching maps to 0.
        context.contentResolver.openInputStream(uri)!!.use {
            val orientation = ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only pure rotations are handled. A mirrored orientation falls to 0 and is returned
            // unrotated.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        }
    }.getOrDefault(0f)
    if (degres == 0f) return octets
    // If the bytes cannot be decoded, they are returned unrotated.
    val bitmap = BitmapFactory.decodeByteArray(octets, 0, octets.size) ?: return octets
    /* Image pivotée puis réencodée en JPEG qualité 85. */
    val matrice = Matrix().apply { postRotate(degres) }
    // With 90 or 270 degrees, width and height swap, so a 4000x3000 image becomes 3000x4000. The
    // true flag enables filtering during the transform.
    val pivote = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrice, true)
    return ByteArrayOutputStream().use {
        pivote.compress(Bitmap.CompressFormat.JPEG, 85, it)
        it.toByteArray()
    }
}

/** Lecture d'une image avec le modèle de vision, hors du fil principal. [consigne] est le prompt ; avec [seulementLocal], une analyse distante est refusée
 *  par [AnalyseDistanteRefusee]. Rend le texte de la réponse et si elle a été calculée sur le téléphone. */
internal suspend fun lireImage(moteur: Moteur, jpeg: ByteArray, consigne: String, maxJetons: Int, seulementLocal: Boolean): Pair<String, Boolean> {
    // Checked before resolving access, so a configured remote for VISION refuses right away.
    if (seulementLocal && moteur.distant(Role.VISION) != null) throw AnalyseDistanteRefusee()
    val acces = moteur.acces(Role.VISION)
    // A second guard for access that resolved to something other than local.
    if (seulementLocal && !acces.local) throw AnalyseDistanteRefusee()
    // The chat call runs on IO, so a caller on the main thread is not blocked.
    val reponse = withContext(Dispatchers.IO) {
        ClientOpenAI().chat(acces, listOf(Message("user", consigne, jpeg)), maxJetons)
    }
    return Pair(reponse.texte, reponse.surTelephone(acces))
}

/** Partage un document en passant par un fichier temporaire exposé via le FileProvider du module. [nomFichier] nomme le fichier partagé ;
 *  [sujet] sert aussi de titre au chooser. Les fichiers temporaires des partages précédents sont nettoyés avant l'écriture. */
internal fun partagerFichier(context: Context, nomFichier: String, contenu: String, mimeType: String, sujet: String) {
    val partage = File(context.cacheDir, "exports").apply { mkdirs() }
    // listFiles gives null for a missing or unreadable folder, and the cleanup is then skipped.
    partage.listFiles()?.forEach {
        try {
            it.delete()
        } catch (_: Throwable) {
            /* Nettoyage de confort des fichiers temporaires. */
        }
    }
    // A file with the same name is overwritten.
    val fichier = File(partage, nomFichier).apply { writeText(contenu) }
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fichiers", fichier)
    val envoi = Intent(Intent.ACTION_SEND)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .putExtra(Intent.EXTRA_SUBJECT, sujet)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // NEW_TASK allows starting from a non-Activity context. The read grant is repeated on the
    // chooser so the chosen app can open the URI.
    context.startActivity(
        Intent.createChooser(envoi, sujet)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
    )
}
