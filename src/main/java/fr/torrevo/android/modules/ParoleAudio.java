/*
 * Turns an audio URI into 16 kHz mono float blocks passed to a callback. lireFichier sniffs the
 * first 12 bytes. RIFF/WAVE goes through lireEntete and then decoderWav, which parse and convert
 * PCM by hand; any other format is reopened by MediaExtractor and decoded by MediaCodec in
 * decoderSysteme. Both paths average the channels to mono and feed a Reechantillonneur, which
 * fills 16 000-sample blocks and must be closed with fin to emit the remainder. estActive is
 * polled while decoding, and failures come back as a French message, with null meaning success.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import unnamed.Chaines;
import unnamed.Closeables;
import unnamed.Encodages;
import unnamed.Fonction0;
import unnamed.IntRangeIterator;
import unnamed.TableauxKt;
import unnamed.Unite;
import unnamed.Verifications;

/**
 * Décodage audio vers du **16 000 Hz mono flottant** ([−1..1]).
 * <p>
 * <b>WAV</b> : décodage PCM sans dépendance —
 * <ul>
 *   <li>WAV standard : RIFF/WAVE, PCM entier 8/16/24/32 bits ou flottant
 *       32 bits, suite de chunks ;</li>
 *   <li>taille de données 0 ou 0xFFFFFFFF dans l'entête → lecture
 *       jusqu'à la fin du flux ;</li>
 *   <li>format d'extension 0xFFFE avec sous-format à l'offset 24.</li>
 * </ul>
 * <p>
 * <b>Autres formats</b> : décodage via le codec système (MediaCodec),
 * mixage mono et rééchantillonneur intégré.
 */
public final class ParoleAudio {

    /**
     * Shared instance; the class holds no mutable state of its own, since each decode builds its
     * own buffers and resampler.
     */
    public static final ParoleAudio INSTANCE = new ParoleAudio();

    /**
     * Output rate of both paths, and also the size of each full block sent to the callback, so one
     * block is one second of audio.
     */
    private static final int FREQUENCE_CIBLE = 16_000;

    private ParoleAudio() {}

    // ─── Point d'entrée « fichier » ──────────────────────────────────

    /**
     * Point d'entrée unique : lit l'URI choisie et appelle {@code
     * callback} avec l'audio décodé en tableaux de 16 kHz mono.
     *
     * <ul>
     *   <li>Détection de format : WAV (RIFF) par les octets d'en-tête,
     *       tout le reste via le <i>décodeur système</i>.</li>
     *   <li>Résultat : null si tout a été décodé (callback), sinon un
     *       message d'erreur.</li>
     * </ul>
     */
    public String lireFichier(Context ctx,
                              Uri uri,
                              Fonction0 estActive,
                              Function1 callback)
            throws IOException {
        InputStream in;
        // Any failure while opening, not only a null stream, ends in the same cannot-open message.
        try {
            in = ctx.getContentResolver().openInputStream(uri);
        } catch (Throwable t) {
            in = null;
        }
        
        if (in == null) return "Je n'arrive pas à ouvrir ce fichier.";
        
        // Pour le décodeur système, chaque tableau passe par notifierSiActif
        // (callback ignoré quand inactif)
        Function1 cb = echantillons -> notifierSiActif(estActive, callback, (float[]) echantillons);
        
        // ─── Branchement de lecture : WAV/PCM ou autre (codec système) ──
        try (BufferedInputStream bin = new BufferedInputStream(in, 65_536)) {
            // The buffered stream lets estWav mark and reset. The try block closes it on every
            // exit, so the non-WAV branch does not reuse it and MediaExtractor reopens the URI
            // itself.
            if (ParoleAudio.INSTANCE.estWav(bin)) {
                EnteteWav entete = ParoleAudio.INSTANCE.lireEntete(bin);
                if (entete == null) return "Ce WAV est illisible.";
                // The WAV path gets the raw callback because decoderWav checks estActive before
                // each read; decoderSysteme's output goes through cb, which drops blocks once
                // inactive.
                if (!ParoleAudio.INSTANCE.decoderWav(bin, entete, estActive, callback)) {
                    return "Ce WAV n'est pas pris en charge (" + entete.getBits() + " bits, format " + entete.getFormat() + ") : PCM 8, 16, 24 ou 32 bits, ou flottant.";
                }
                // Null is also returned when estActive stopped the decoding early.
                return null;
            }
        }
        
        return decoderSysteme(ctx, uri, estActive, cb);
    }
    
    // ─── Callback filtré selon l'état actif ──────────────────────────
    
    private static Unite notifierSiActif(Fonction0 est, Function1 cb, float[] ech) {
        // The predicate is read when a block is delivered, so a block already produced is dropped
        // if decoding was stopped in the meantime.
        if ((Boolean) est.invoke()) cb.invoke(ech);
        return Unite.INSTANCE;
    }
    
    // ─── WAV / PCM ───────────────────────────────────────────────────
    
    /**
     * Décode un flux WAV/PCM placé au début du bloc data : mixage mono
     * puis rééchantillonnage à 16 kHz.
     *
     * @return false si ce format de WAV n'est pas pris en charge
     */
    public boolean decoderWav(InputStream in, EnteteWav e,
                              Fonction0 estActive,
                              Function1 cb) throws IOException {
        // Integer division; widths outside those accepted just below are refused before this value
        // is used.
        int octetsParEch = e.getBits() / 8;
        
        // Accepted pairs are format 1 (integer PCM) with 8, 16, 24 or 32 bits, and format 3
        // (float) with exactly 32 bits.
        if (!((e.getFormat() == 1 && TableauxKt.contient(e.getBits(), new int[] { 8, 16, 24, 32 })) || (e.getFormat() == 3 && e.getBits() == 32))) return false;
        // Zero channels and rates under 4 000 Hz are refused.
        if (e.getCanaux() < 1 || e.getFrequence() < 4_000 || octetsParEch < 1) return false;
        
        int taille = e.getCanaux() * octetsParEch;          // octets d'1 frame
        // Caps reading at the declared data size, so bytes of any chunk after data are never
        // decoded as samples.
        long restant = (e.getOctetsDonnees() >= 1
                        && e.getOctetsDonnees() < 0xFFFF_FFFFL)
                       ? e.getOctetsDonnees() : Long.MAX_VALUE;  // 0/0xFFFFFFFF = taille inconnue, lecture jusqu'à la fin
        Reechantillonneur resampleur = new Reechantillonneur(e.getFrequence());
        // Frames par passage : 4 096, moins quand les frames sont très larges
        int framesParPassage = Math.min(4_096, Math.max(1, (1 << 20) / taille));
        // Worked sizes: stereo 16-bit gives taille 4 and min(4096, 1 048 576 / 4) = 4096 frames, a
        // 16 384-byte buffer. A 512-byte frame (128 channels of 32 bits) drops to 2048 frames,
        // which keeps the buffer at 1 MiB at most.
        byte[] amorce = new byte[taille * framesParPassage];
        float[] mono = new float[framesParPassage];
        int st = 0;  // octets en attente en tête de amorce
        
        // estActive is checked once per pass, so a stop takes effect within one buffer.
        while (restant > 0 && (Boolean) estActive.invoke()) {
            // Fills only the space after the leftover bytes, and never reads past the remaining
            // data size.
            int lu = in.read(amorce, st,
                    (int) Math.min(amorce.length - st, restant));
            // An end of stream before the declared size ends the loop normally, and a partial
            // trailing frame is discarded.
            if (lu < 0) break;
            restant -= lu;
            
            st += lu;
            // Example: st = 4 098 with 4-byte frames gives 1 024 frames, 4 096 bytes consumed and
            // 2 bytes carried over.
            int frames = st / taille;
            int conso = frames * taille;
            
            // Little-endian, as in WAV; the view covers only the complete frames.
            ByteBuffer bb = ByteBuffer.wrap(amorce, 0,
                    conso).order(ByteOrder.LITTLE_ENDIAN);
            for (int f = 0; f < frames; f++) {
                float somme = 0;
                for (int k = 0; k < e.getCanaux(); k++) {
                    // Channels are interleaved, so channel k of frame f starts at f·taille +
                    // k·octetsParEch.
                    int index = f * taille + k * octetsParEch;
                    somme += echantillon(bb, e, index);
                }
                // Plain average of the channels, so full scale on one channel of a stereo file
                // comes out at half scale.
                mono[f] = somme / e.getCanaux();
            }
            // Unless the rate is already 16 kHz, traiter copies these values into its own input
            // array, so mono can be overwritten on the next pass.
            resampleur.traiter(mono, frames, cb);
            
            // Les octets non consommés (fin d'1 frame coupée) se
            // calent en tête du prochain passage
            st -= conso;
            if (st > 0) System.arraycopy(amorce, conso, amorce, 0, st);
        }
        // Flushes the last partial output block, including after an early stop.
        resampleur.fin(cb);
        return true;
    }
    
    /**
     * Convertit UN échantillon brut du buffer en [−1..1].
     * <p>
     * Le 8 bits WAV est <b>non signé</b> (silence à 128), le 24 bits en
     * 3 octets est reconstruit par assemblage.
     */
    private float echantillon(ByteBuffer b, EnteteWav e, int i) {
        // IEEE float samples pass through unchanged, with no clamping.
        if (e.getFormat() == 3) return b.getFloat(i);
        // Unsigned 8-bit: 0 gives −1.0, 128 gives 0 and 255 gives 0.9921875.
        if (e.getBits() == 8) return ((b.get(i) & 0xFF) - 128) / 128f;
        // Signed 16-bit: −32 768 gives −1.0, and 32 767 gives just under 1.
        if (e.getBits() == 16) return b.getShort(i) / 32_768f;
        if (e.getBits() == 24) {
            // The top byte stays signed, so the shift sign-extends; the lower bytes are masked to
            // stay unsigned. Bytes 00 00 80 give −8 388 608, which is −1.0.
            int v = (b.get(i + 2) << 16) | ((b.get(i + 1) & 0xFF) << 8) | (b.get(i) & 0xFF);
            return v / 8_388_608f;
        }
        // Remaining case is 32-bit integer PCM, scaled by 2^31.
        return b.getInt(i) / 2_147_483_648f;
    }
    
    /**
     * Reads exactly n bytes, looping because read can return fewer. An end of stream throws
     * EOFException, which lireEntete turns into a null header.
     */
    private byte[] lire(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        
        for (int lu = 0; lu < n; ) {
            int r = in.read(b, lu, n - lu);
            if (r < 0) throw new EOFException();
            lu += r;
        }
        
        return b;
    }
    
    /**
     * Advances exactly n bytes; used to step over unread chunk bodies and padding bytes.
     */
    private void sauter(InputStream in, long n) throws IOException {
        while (n > 0) {
            long sauté = in.skip(n);
            
            if (sauté > 0) { n -= sauté; continue; }
            // skip() n'avance pas : un octet lu à la main, ou fin du flux
            if (in.read() < 0) throw new EOFException();
            n--;
        }
    }
    
    // ─── Entête WAV — lecture ────────────────────────────────────────
    
    /**
     * Entête WAV déjà résolu, prêt pour le décodage streamé.
     *
     * @param format Format numérique PCM (1) ou IEEE float (3),
     *               sous-format résolu si WAVE_FORMAT_EXTENSIBLE
     * @param canaux Canaux entrelacés
     * @param frequence Fréquence native (à rééchantillonner ensuite)
     * @param bits Bits par échantillon
     * @param octetsDonnees Taille déclarée du bloc data (0 ou
     *                      0xFFFFFFFF si inconnue)
     */
    public static final class EnteteWav {
        private final int format;
        private final int canaux;
        private final int frequence;
        private final int bits;
        /**
         * A long because the 32-bit size field is read as unsigned.
         */
        private final long octetsDonnees;

        public EnteteWav(int format, int canaux, int frequence,
                         int bits, long octetsDonnees) {
            this.format = format;
            this.canaux = canaux;
            this.frequence = frequence;
            this.bits = bits;
            this.octetsDonnees = octetsDonnees;
        }

        public int getBits() { return bits; }
        public int getCanaux() { return canaux; }
        public int getFormat() { return format; }
        public int getFrequence() { return frequence; }
        public long getOctetsDonnees() { return octetsDonnees; }
    }
    
    /** Indique si le flux commence par RIFF/WAVE, sans consommer ces octets. */
    public boolean estWav(BufferedInputStream in)
    throws IOException {
        // A mark limit of 16 covers the 12 bytes read, so reset always returns to the first byte
        // and lireEntete parses from the start.
        in.mark(16);
        byte[] a = new byte[12];
        int incorp = 0;
        
        while (incorp < a.length) {
            int lu = in.read(a, incorp, a.length - incorp);
            // A stream shorter than 12 bytes ends the loop and is reported as not WAV.
            if (lu < 0) break;
            incorp += lu;
        }
        in.reset();
        
        // Bytes 4 to 7, the RIFF size, are not checked.
        return incorp == a.length
               && new String(a, 0, 4, Encodages.PRINCIPAL).equals("RIFF")
               && new String(a, 8, 4, Encodages.PRINCIPAL).equals("WAVE");
    }
    
    /**
     * Lit l'entête du flux jusqu'au début du bloc data.
     *
     * @return L'entête, ou null si le RIFF/WAVE est absent, s'il n'y a pas
     *         de bloc fmt avant data ou si le flux se termine trop tôt
     */
    public EnteteWav lireEntete(InputStream in)
    throws IOException {
        try {
            // The RIFF header holds an id, a 32-bit size (not used) and the WAVE form type.
            byte[] ident = lire(in, 12);
            
            if (!new String(ident, 0, 4, Encodages.PRINCIPAL).equals("RIFF")
                    || !new String(ident, 8, 4, Encodages.PRINCIPAL).equals("WAVE")) {
                return null;
            }
            
            // After the loop this holds the data chunk's size, because the loop exits right after
            // reading that chunk's header.
            long declare = 0;
            ByteBuffer fmt = null;
            
            // Walks the chunks in order until data. A stream with no data chunk ends in
            // EOFException and a null result.
            while (true) {
                ByteBuffer chunk = ByteBuffer.wrap(
                        lire(in, 8)).order(ByteOrder.LITTLE_ENDIAN);
                String idChunk = new String(chunk.array(), 0, 4, Encodages.PRINCIPAL);
                // Masked so the size reads as unsigned 32-bit.
                declare = chunk.getInt(4) & 0xFFFF_FFFFL;
                
                if (idChunk.equals("fmt ")) {
                    // Keeps only the first 256 bytes of fmt, which covers every offset read below
                    // (26 at most); the rest is skipped.
                    int vu = (int) Math.min(declare, 256);
                    fmt = ByteBuffer.wrap(
                            lire(in, vu)).order(ByteOrder.LITTLE_ENDIAN);
                    if (declare > vu) sauter(in, declare - vu);
                    // Chunks are padded to an even length, so an odd size is followed by one
                    // filler byte.
                    if ((declare & 1) == 1) sauter(in, 1);
                    
                } else if (idChunk.equals("data")) {
                    break;
                    
                } else {
                    // Other chunks are skipped along with their padding, so a size of 7 skips 8
                    // bytes.
                    sauter(in, declare + (declare & 1));
                }
            }
            
            // Fewer than 16 fmt bytes cannot hold the fields read below, and an fmt chunk placed
            // after data is never reached.
            if (fmt == null || fmt.limit() < 16) return null;
            
            int format = fmt.getShort(0) & 0xFFFF;
            // If the extension block is too short, format stays 0xFFFE and decoderWav rejects it.
            if (format == 0xFFFE && fmt.limit() >= 26) {
                // WAVE_FORMAT_EXTENSIBLE : le vrai format est stocké OFFSET 24
                format = fmt.getShort(24) & 0xFFFF;
            }
            
            // fmt layout used here: channel count at offset 2, sample rate at 4, bits per sample
            // at 14.
            return new EnteteWav(format, fmt.getShort(2),
                    fmt.getInt(4), fmt.getShort(14), declare);
            
        } catch (EOFException t) {
            return null;
        }
    }
    
    // ─── Décodage système (MediaCodec) ───────────────────────────────
    
    /**
     * Décodage via le codec MediaCodec système, avec mixage mono et 16
     * kHz.
     * <p>
     * Convient donc à tout format dont le codec existe sur l'appareil.
     *
     * @return null sur succès, sinon un message d'erreur
     */
    private String decoderSysteme(Context ctx, Uri uri,
                                  Fonction0 estActive, Function1 cb) {
        MediaExtractor ext = new MediaExtractor();
        
        try {
            ext.setDataSource(ctx, uri, null);
            
            int piste = -1;
            // Picks the first track whose MIME type begins with audio/; any later audio track is
            // ignored.
            Iterator iterator = Closeables.jusqua(0, ext.getTrackCount()).iterator();
            while (((IntRangeIterator) iterator).hasNext) {
                int k = ((Number) iterator.next()).intValue();
                String mimePiste = ext.getTrackFormat(k).getString(
                        MediaFormat.KEY_MIME
                );
                if (mimePiste != null && Chaines.commencePar(mimePiste, "audio/", false)) {
                    piste = k;
                    break;
                }
            }
            if (piste < 0) return "Aucune piste audio dans ce fichier.";
            // Selecting the track makes readSampleData return samples of this track only.
            ext.selectTrack(piste);
            
            MediaFormat format = ext.getTrackFormat(piste);
            
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null) return "Format audio inconnu.";
            MediaCodec codec = MediaCodec.createDecoderByType(mime);
            
            try {
                // No surface, no crypto and no encoder flag, so output is decoded into plain
                // buffers.
                codec.configure(format, null, null, 0);
                codec.start();
                
                // Initial values from the container; both are replaced when the codec reports its
                // actual output format.
                int canaux = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                Reechantillonneur resampleur = new Reechantillonneur(
                        format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                
                // Initial size only; it grows below whenever a buffer holds more frames.
                float[] mono = new float[8 * 1024];
                boolean entreeFinie = false, sortieFini = false;
                
                // Feeding and draining alternate in one loop, so neither side of the codec stays
                // full while the other waits.
                while (!sortieFini && (Boolean) estActive.invoke()) {
                    if (!entreeFinie) {
                        // Timeout of 10 000 µs. A negative index means no input buffer is free
                        // yet, and the loop goes on to drain output.
                        int in = codec.dequeueInputBuffer(10_000);
                        if (in >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(
                                    in
                            );
                            int taille = ext.readSampleData(
                                    buffer, 0
                            );
                            
                            // A negative size means the extractor has no more samples; one empty
                            // end-of-stream buffer is queued, then input stops.
                            if (taille < 0) {
                                codec.queueInputBuffer(in, 0, 0, 0,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                entreeFinie = true;
                            } else {
                                codec.queueInputBuffer(in, 0, taille,
                                        ext.getSampleTime(), 0);
                                ext.advance();
                            }
                        }
                    }
                    
                    int out = codec.dequeueOutputBuffer(info, 10_000);
                    
                    // The codec's real rate and channel count can differ from the container's.
                    // Output built so far is flushed before a resampler is built for the new rate.
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        format = codec.getOutputFormat();
                        canaux = format.getInteger(
                                MediaFormat.KEY_CHANNEL_COUNT
                        );
                        resampleur.fin(cb);
                        resampleur = new Reechantillonneur(format.getInteger(
                                MediaFormat.KEY_SAMPLE_RATE
                        ));
                        continue;
                    }
                    // Other negative codes, such as no output ready yet, just restart the loop.
                    if (out < 0) continue;
                    
                    // PCM signé 16 bits en sortie de ce codec
                    ByteBuffer bb = codec.getOutputBuffer(out)
                            .order(ByteOrder.LITTLE_ENDIAN);
                    // Two bytes per sample per channel, so 4 096 bytes of stereo give 1 024
                    // frames.
                    int nMono = info.size / 2 / canaux;
                    if (mono.length < nMono) mono = new float[nMono];
                    
                    for (int i = 0; i < nMono; i++) {
                        float s = 0;
                        // Channel c of frame i sits at byte info.offset + 2·(i·canaux + c).
                        for (int c = 0; c < canaux; c++)
                            s += bb.getShort(info.offset + ((i * canaux + c) << 1)) / 32_768f;
                        mono[i] = s / canaux;
                    }
                    resampleur.traiter(mono, nMono, cb);
                    
                    // The buffer goes back to the codec only after its samples are copied into
                    // mono.
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        sortieFini = true;
                }
                resampleur.fin(cb);
                // Success is reported even when estActive stopped the loop early.
                return null;
                
            } finally {
                // A failure of stop is ignored so that release always runs.
                try { codec.stop(); } catch (Throwable ignore) {}
                codec.release();
            }
            
        } catch (Exception e) {
            // Any exception, including a missing codec for the MIME type or a failed configure,
            // becomes a message naming the exception class.
            return "Je n'ai pas pu décoder ce fichier audio (" + e.getClass().getSimpleName() + ").";
        } finally {
            // The extractor is released on every path, early returns included.
            ext.release();
        }
    }
    
    // ─── Rééchantillonneur streamé → 16 kHz ──────────────────────────
    
    /**
     * Rééchantillonneur streamé vers 16 kHz : moyenne pondérée quand la
     * fréquence source est plus haute, interpolation linéaire sinon.
     * <p>
     * La sortie part par blocs de 16 000 échantillons ; {@link #fin}
     * envoie le reste.
     */
    public static final class Reechantillonneur {
        private final int frequence;
        private final double pas;      // échantillons d'entrée par échantillon de sortie
        private float[] entree = {};   // entrée pas encore consommée
        private double position;       // position absolue de lecture dans l'entrée
        private long debutEntree;      // index absolu de entree[0]
        /**
         * The block being filled. A full block is handed off and replaced, never reused.
         */
        private float[] sortie = new float[FREQUENCE_CIBLE];
        /**
         * Count of valid values at the start of sortie.
         */
        private int nombreSortie;
        
        public Reechantillonneur(int frequence) {
            this.frequence = frequence;
            // Examples: 44 100 Hz gives 2.75625 (downsampling), and 8 000 Hz gives 0.5
            // (interpolation).
            pas = frequence / (double) FREQUENCE_CIBLE;
        }
        
        public void traiter(float[] mono, int n,
                            Function1 cb) {
            // At equal rates, samples are copied straight to the output, and entree and position
            // are never touched.
            if (frequence == FREQUENCE_CIBLE) {
                for (int i = 0; i < n; i++) pousser(mono[i], cb);
                return;
            }
            
            // Ajoute les nouveaux échantillons à ceux gardés du passage précédent
            int ancien = entree.length;
            // Appending keeps the samples that a window spanning the call boundary still needs.
            float[] nouveau = new float[ancien + n];
            
            System.arraycopy(entree, 0, nouveau, 0, ancien);
            System.arraycopy(mono, 0, nouveau, ancien, n);
            
            entree = nouveau;
            // Absolute index one past the last available input sample.
            long dernier = debutEntree + entree.length;
            
            while (true) {
                if (pas > 1) {
                    // Réduction : moyenne pondérée sur [position, position + pas)
                    double fin = position + pas;
                    // Stops when the window reaches past the available input; the next call
                    // resumes from the same position.
                    if (fin > dernier) break;
                    long i = (long) Math.floor(position);
                    double somme = 0;
                    
                    // Box filter: each input sample is weighted by its overlap with the window.
                    // With pas 2.75625 from position 0, samples 0 and 1 weigh 1 and sample 2
                    // weighs 0.75625, and the sum is divided by 2.75625.
                    while (i < fin) {
                        double dmin = Math.max(position, i);
                        double dmax = Math.min(fin, i + 1);
                        
                        if (dmax > dmin) somme += (dmax - dmin) * entree[
                                (int) (i - debutEntree)
                        ];
                        i++;
                    }
                    pousser((float) (somme
                                     / pas), cb);
                    
                } else {
                    // Interpolation linéaire entre deux échantillons voisins
                    long i = (long) Math.floor(position);
                    // Needs the right-hand neighbour, so the last sample waits for more input.
                    if (i + 1 >= dernier) break;
                    float f = (float) (position - i);
                    float a = entree[(int) (i - debutEntree)];
                    
                    // Example with pas 0.5: position 1.5 gives i = 1 and f = 0.5, the midpoint of
                    // samples 1 and 2.
                    pousser(a + (entree[(int) (i + 1 - debutEntree)] - a) * f, cb);
                }
                // position is absolute across calls, so windows keep their spacing at block
                // boundaries.
                position += pas;
            }
            
            // Oublie les échantillons d'entrée déjà dépassés
            int conso = (int) ((long) Math.floor(
                    position
            ) - debutEntree);
            // Samples before floor(position) can no longer be read by either branch, so they are
            // dropped; the count is clamped to the array length.
            conso = Closeables.borner(conso, 0, entree.length);
            if (conso > 0) {
                Verifications.verifierFinPlage(entree.length, entree.length);
                // debutEntree advances by the same count, so absolute indexes still map onto
                // entree.
                entree = Arrays.copyOfRange(entree, conso, entree.length);
                debutEntree += conso;
            }
        }
        
        /**
         * Sends only the filled part, as a new array. Input samples still waiting for a full
         * window are not emitted.
         */
        public void fin(Function1 cb) {
            if (nombreSortie > 0) {
                cb.invoke(
                        Arrays.copyOf(sortie, nombreSortie));
                nombreSortie = 0;
            }
        }
        
        /**
         * A full block passes to the callback as is, so a new array is allocated instead of the
         * old one being cleared.
         */
        private void pousser(float v, Function1 cb) {
            sortie[nombreSortie++] = v;
            
            if (nombreSortie == FREQUENCE_CIBLE) {
                cb.invoke(sortie);
                sortie = new float[FREQUENCE_CIBLE];
                nombreSortie = 0;
            }
        }
    }
}
