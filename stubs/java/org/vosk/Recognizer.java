/*
 * Stand-in for org.vosk.Recognizer of Vosk (com.alphacephei:vosk), whose recognition needs a model
 * that no registry serves: the members HeyMiaService and SpeechService call. It hears the speech of
 * the voice stand-in (stubs/modele.py, /v1/audio/speech): after the first sample louder than 500,
 * each 30 ms segment is a sine of 400 + 200·q Hz carrying a nibble q (two per UTF-8 byte), read
 * back from its zero crossings; a segment no louder than 500 ends the utterance. As with a Vosk
 * grammar, a final text is one of the grammar's phrases or "[unk]"; results are Vosk's JSON
 * ({"partial": ...}, {"text": ...}).
 */
package org.vosk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recognizer implements AutoCloseable {

    private static final int SEUIL = 500;
    private static final double SEGMENT_S = 0.03;
    private static final double BASE_HZ = 400;
    private static final double PAS_HZ = 200;

    private final float taux;
    private final int segment;
    /** Les phrases de la grammaire (minuscules), vide sans grammaire. */
    private final List<String> grammaire = new ArrayList<>();

    /** Les échantillons du segment en cours de l'énonciation. */
    private final short[] tampon;
    private int remplis;
    private boolean enParole;
    private final List<Integer> quartets = new ArrayList<>();
    private String resultat = "";

    public Recognizer(Model model, float sampleRate) {
        this.taux = sampleRate;
        this.segment = (int) (sampleRate * SEGMENT_S);
        this.tampon = new short[segment];
    }

    public Recognizer(Model model, float sampleRate, String grammar) {
        this(model, sampleRate);
        setGrammar(grammar);
    }

    public void setGrammar(String grammar) {
        grammaire.clear();
        if (grammar == null) return;
        try {
            JSONArray phrases = new JSONArray(grammar);
            for (int i = 0; i < phrases.length(); i++) {
                grammaire.add(phrases.getString(i).toLowerCase(Locale.ROOT).trim());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Grammaire illisible : " + grammar, e);
        }
    }

    /** Vrai quand une énonciation vient de finir : son texte attend dans getResult. */
    public boolean acceptWaveForm(short[] data, int len) {
        boolean fini = false;
        for (int i = 0; i < len; i++) {
            short v = data[i];
            if (!enParole) {
                if (Math.abs(v) <= SEUIL) continue;
                enParole = true;
                remplis = 0;
                quartets.clear();
            }
            tampon[remplis++] = v;
            if (remplis < segment) continue;
            remplis = 0;
            if (!sonore(tampon)) {
                finir();
                fini = true;
            } else {
                quartets.add(quartet(tampon));
            }
        }
        return fini;
    }

    public boolean acceptWaveForm(byte[] data, int len) {
        short[] echantillons = new short[len / 2];
        for (int i = 0; i < echantillons.length; i++) {
            echantillons[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return acceptWaveForm(echantillons, echantillons.length);
    }

    public String getResult() {
        String texte = resultat;
        resultat = "";
        return json("text", texte);
    }

    public String getPartialResult() {
        return json("partial", enParole ? phrase(texte(quartets), false) : "");
    }

    public String getFinalResult() {
        if (enParole) finir();
        return getResult();
    }

    public void reset() {
        enParole = false;
        remplis = 0;
        quartets.clear();
        resultat = "";
    }

    @Override
    public void close() {
        reset();
    }

    private void finir() {
        resultat = phrase(texte(quartets), true);
        enParole = false;
        quartets.clear();
    }

    private static boolean sonore(short[] seg) {
        for (short v : seg) if (Math.abs(v) > SEUIL) return true;
        return false;
    }

    /** Le quartet d'un segment, de sa fréquence comptée par passages par zéro. */
    private int quartet(short[] seg) {
        int passages = 0;
        for (int i = 1; i < seg.length; i++) {
            if ((seg[i - 1] < 0) != (seg[i] < 0)) passages++;
        }
        double frequence = passages / 2.0 / (seg.length / (double) taux);
        return (int) Math.round((frequence - BASE_HZ) / PAS_HZ);
    }

    /** Le texte des quartets entendus (paires complètes), "" s'ils ne forment pas de texte. */
    private static String texte(List<Integer> q) {
        ByteArrayOutputStream octets = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < q.size(); i += 2) {
            int haut = q.get(i), bas = q.get(i + 1);
            if (haut < 0 || haut > 15 || bas < 0 || bas > 15) return "";
            octets.write((haut << 4) | bas);
        }
        return new String(octets.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Ce que la grammaire laisse entendre : la phrase dite si elle en est une ; sinon, à la fin,
     * « [unk] » (ou rien si la grammaire ne l'a pas), et en cours de route rien.
     */
    private String phrase(String dit, boolean fin) {
        String t = dit.toLowerCase(Locale.ROOT).trim();
        if (grammaire.isEmpty()) return t;
        if (grammaire.contains(t) && !t.equals("[unk]")) return t;
        return fin && !t.isEmpty() && grammaire.contains("[unk]") ? "[unk]" : "";
    }

    private static String json(String cle, String valeur) {
        try {
            return new JSONObject().put(cle, valeur).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
