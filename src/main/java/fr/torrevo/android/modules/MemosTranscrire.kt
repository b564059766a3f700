/*
 * Transcribes a WAV file chunk by chunk. Each byte range of its PCM data is copied into tmp as a
 * new WAV and sent to the client. The trimmed texts are appended to textes in chunk order.
 */
package fr.torrevo.android.modules

import fr.torrevo.android.moteur.Acces
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.wav
import java.io.File
import java.io.RandomAccessFile

internal suspend fun transcrireMorceaux(
    f: File,
    morceaux: List<Pair<Long, Long>>,
    tmp: File,
    textes: MutableList<String>,
    client: ClientOpenAI,
    acces: Acces
) {
    RandomAccessFile(f, "r").use { raf ->
        morceaux.forEachIndexed { i, (debut, fin) ->
            Memos.progression.value = "Transcription ${i + 1}/${morceaux.size}"
            // For example, the range (0, 32000) becomes a 32000-byte buffer read from file offset
            // 44.
            val pcm = ByteArray((fin - debut).toInt())
            // Saute l'en-tête WAV de 44 octets
            raf.seek(44L + debut)
            raf.readFully(pcm)
            tmp.writeBytes(wav(pcm, 16000))
            textes.add(client.transcrire(acces, tmp).trim())
        }
    }
}
