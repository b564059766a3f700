#!/usr/bin/env python3
# Stand-in for the embedded model server that libmia runs (the llama server behind
# moteur/MoteurNatif.lancerServeur, started by ServeurTexte/ServeurVision/ServeurVoix).
# libmia.c (this folder) runs this script with the command line of Role.arguments
# (-m, --mmproj, --host, --port, --api-key, --alias, ...) and waits for it, as the real
# server blocks. It answers only what moteur/ClientOpenAI and Moteur call:
#   GET  /health                   liveness, no key (ClientOpenAI.vivant)
#   GET  /v1/models                {"data":[{"id": alias}]} with the Bearer key (ClientOpenAI.pret)
#   POST /v1/chat/completions      SSE stream of "data: {choices:[{delta:{content}}]}" lines, then
#                                  a segment with "timings", then "data: [DONE]" (ClientOpenAI.chat)
#   POST /v1/audio/speech          a 16 kHz mono 16-bit WAV that carries the input text (parler)
#   POST /v1/audio/transcriptions  multipart "file": {"text": ...} read back from the WAV (transcrire)
#   GET  /api/tags, POST /api/pull the Ollama-style probes of ClientOpenAI.verifier: 200 with the key
#                                  and 401 without, 403 for pull (no model administration)
# No language model is here: the reply is computed from the request (the last user message,
# the size of the images it carries, the number of messages).
import argparse
import json
import math
import os
import re
import struct
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

TAUX = 16000          # échantillons par seconde des WAV rendus
SEGMENT = 0.03        # durée d'un quartet de texte dans le WAV (s)


def parent_mort_tue():
    """Meurt avec le fil qui a lancé ce processus (le fil llama-* de la JVM)."""
    try:
        import ctypes
        ctypes.CDLL(None).prctl(1, 15)  # PR_SET_PDEATHSIG, SIGTERM
    except Exception:
        pass


def dimensions_image(octets):
    """Largeur et hauteur d'un JPEG (marqueur SOF) ou d'un PNG (IHDR), sinon None."""
    if octets[:8] == b"\x89PNG\r\n\x1a\n" and len(octets) >= 24:
        return struct.unpack(">II", octets[16:24])
    if octets[:2] != b"\xff\xd8":
        return None
    i = 2
    while i + 9 < len(octets):
        if octets[i] != 0xFF:
            i += 1
            continue
        marqueur = octets[i + 1]
        if marqueur in (0xD8, 0x01) or 0xD0 <= marqueur <= 0xD7 or marqueur == 0xFF:
            i += 1 if marqueur == 0xFF else 2
            continue
        longueur = struct.unpack(">H", octets[i + 2:i + 4])[0]
        if 0xC0 <= marqueur <= 0xCF and marqueur not in (0xC4, 0xC8, 0xCC):
            h, w = struct.unpack(">HH", octets[i + 5:i + 9])
            return w, h
        i += 2 + longueur
    return None


def reponse_chat(messages):
    """La réponse calculée depuis la conversation : reprise du dernier message de l'utilisateur,
    décompte des mots et description des images qu'il porte."""
    import base64
    dernier = next((m for m in reversed(messages) if m.get("role") == "user"), None)
    texte, images = "", []
    if dernier is not None:
        contenu = dernier.get("content")
        if isinstance(contenu, str):
            texte = contenu
        elif isinstance(contenu, list):
            for bloc in contenu:
                if bloc.get("type") == "text":
                    texte += bloc.get("text", "")
                elif bloc.get("type") == "image_url":
                    url = (bloc.get("image_url") or {}).get("url", "")
                    donnees = url.split(",", 1)[1] if url.startswith("data:") and "," in url else ""
                    try:
                        octets = base64.b64decode(donnees)
                    except Exception:
                        octets = b""
                    images.append((len(octets), dimensions_image(octets)))
    texte = texte.strip()
    mots = len(texte.split())
    parties = []
    if texte:
        parties.append(f"Tu as écrit « {texte} » ({mots} mot{'s' if mots > 1 else ''}).")
    else:
        parties.append("Je n'ai reçu aucun texte.")
    for n, (taille, dim) in enumerate(images, 1):
        if dim:
            parties.append(f"Image {n} : {dim[0]}×{dim[1]} pixels, {taille} octets.")
        else:
            parties.append(f"Image {n} : {taille} octets, format inconnu.")
    systeme = sum(1 for m in messages if m.get("role") == "system")
    pluriel = "s" if len(messages) > 1 else ""
    parties.append(f"({len(messages)} message{pluriel} reçu{pluriel}, dont {systeme} système.)")
    return " ".join(parties)


def wav(echantillons):
    donnees = struct.pack("<%dh" % len(echantillons), *echantillons)
    return (b"RIFF" + struct.pack("<I", 36 + len(donnees)) + b"WAVE"
            + b"fmt " + struct.pack("<IHHIIHH", 16, 1, 1, TAUX, TAUX * 2, 2, 16)
            + b"data" + struct.pack("<I", len(donnees)) + donnees)


def synthese(texte):
    """Un WAV audible qui porte le texte : 0,1 s de silence, puis chaque octet UTF-8 en deux
    quartets, chacun une sinusoïde de 400 + 200·q Hz pendant 30 ms, puis 0,1 s de silence."""
    n = int(TAUX * SEGMENT)
    sortie = [0] * int(TAUX * 0.1)
    for octet in texte.encode("utf-8"):
        for q in (octet >> 4, octet & 15):
            f = 400 + 200 * q
            sortie += [int(8000 * math.sin(2 * math.pi * f * (k + 0.5) / TAUX)) for k in range(n)]
    sortie += [0] * int(TAUX * 0.1)
    return wav(sortie)


def lire_wav(octets):
    """Taux et échantillons (mono, 16 bits ; premier canal sinon) d'un WAV PCM."""
    if octets[:4] != b"RIFF" or octets[8:12] != b"WAVE":
        return None, []
    i, taux, canaux, bits, donnees = 12, TAUX, 1, 16, b""
    while i + 8 <= len(octets):
        ident, longueur = octets[i:i + 4], struct.unpack("<I", octets[i + 4:i + 8])[0]
        corps = octets[i + 8:i + 8 + longueur]
        if ident == b"fmt ":
            _, canaux, taux, _, _, bits = struct.unpack("<HHIIHH", corps[:16])
        elif ident == b"data":
            donnees = corps
        i += 8 + longueur + (longueur & 1)
    if bits != 16:
        return taux, []
    tous = struct.unpack("<%dh" % (len(donnees) // 2), donnees[:len(donnees) // 2 * 2])
    return taux, list(tous[::canaux])


def transcription(octets):
    """Relit le texte d'un WAV fait par synthese (passages par zéro de chaque segment de 30 ms) ;
    un autre son est décrit par sa durée et son niveau."""
    taux, e = lire_wav(octets)
    if taux is None:
        return ""
    debut = next((k for k, v in enumerate(e) if abs(v) > 500), None)
    if debut is None:
        return ""  # silence : rien entendu
    n = int(taux * SEGMENT)
    quartets = []
    k = debut
    while k + n <= len(e):
        seg = e[k:k + n]
        if max(abs(v) for v in seg) <= 500:
            break
        passages = sum(1 for a, b in zip(seg, seg[1:]) if (a < 0) != (b < 0))
        f = passages / 2 / SEGMENT
        quartets.append(round((f - 400) / 200))
        k += n
    if quartets and len(quartets) % 2 == 0 and all(0 <= q <= 15 for q in quartets):
        try:
            return bytes((quartets[j] << 4) | quartets[j + 1] for j in range(0, len(quartets), 2)).decode("utf-8")
        except UnicodeDecodeError:
            pass
    duree = len(e) / taux
    crete = max(abs(v) for v in e)
    return f"Son de {duree:.1f} secondes, crête {crete}.".replace(".", ",", 1)


def champs_multipart(corps, type_contenu):
    m = re.search(r'boundary="?([^";]+)"?', type_contenu or "")
    if not m:
        return {}
    limite = b"--" + m.group(1).encode()
    champs = {}
    for partie in corps.split(limite)[1:]:
        if partie.startswith(b"--"):
            break
        tete, _, valeur = partie.lstrip(b"\r\n").partition(b"\r\n\r\n")
        nom = re.search(rb'name="([^"]*)"', tete)
        if nom:
            champs[nom.group(1).decode()] = valeur[:-2] if valeur.endswith(b"\r\n") else valeur
    return champs


def serveur(options):
    class Gestionnaire(BaseHTTPRequestHandler):
        def log_message(self, fmt, *args):
            sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

        def envoyer(self, code, corps, type_contenu="application/json"):
            if isinstance(corps, (dict, list)):
                corps = json.dumps(corps, ensure_ascii=False).encode()
            self.send_response(code)
            self.send_header("Content-Type", type_contenu)
            self.send_header("Content-Length", str(len(corps)))
            self.end_headers()
            self.wfile.write(corps)

        def autorise(self):
            if options.api_key and self.headers.get("Authorization") != "Bearer " + options.api_key:
                self.envoyer(401, {"error": {"code": 401, "message": "Invalid API Key", "type": "authentication_error"}})
                return False
            return True

        def corps(self):
            return self.rfile.read(int(self.headers.get("Content-Length") or 0))

        def do_GET(self):
            chemin = self.path.split("?")[0]
            if chemin == "/health":
                return self.envoyer(200, {"status": "ok"})
            if not self.autorise():
                return
            if chemin in ("/v1/models", "/models"):
                return self.envoyer(200, {"object": "list", "data": [
                    {"id": options.alias, "object": "model", "created": int(debut), "owned_by": "mia",
                     "meta": {"fichier": os.path.basename(options.model or "")}}]})
            if chemin == "/api/tags":
                return self.envoyer(200, {"models": [{"name": options.alias, "model": options.alias,
                                                      "size": os.path.getsize(options.model) if options.model and os.path.isfile(options.model) else 0}]})
            self.envoyer(404, {"error": {"code": 404, "message": "File Not Found"}})

        def do_POST(self):
            chemin = self.path.split("?")[0]
            if not self.autorise():
                return
            corps = self.corps()
            if chemin in ("/api/pull", "/api/push", "/api/delete", "/api/create", "/api/copy"):
                # La clé d'usage n'ouvre pas l'administration des modèles.
                return self.envoyer(403, {"error": "administration des modèles refusée avec cette clé"})
            if chemin in ("/v1/chat/completions", "/chat/completions"):
                return self.chat(json.loads(corps or b"{}"))
            if chemin in ("/v1/audio/speech", "/audio/speech"):
                demande = json.loads(corps or b"{}")
                return self.envoyer(200, synthese(demande.get("input", "")), "audio/wav")
            if chemin in ("/v1/audio/transcriptions", "/audio/transcriptions"):
                champs = champs_multipart(corps, self.headers.get("Content-Type"))
                return self.envoyer(200, {"text": transcription(champs.get("file", b""))})
            self.envoyer(404, {"error": {"code": 404, "message": "File Not Found"}})

        def chat(self, demande):
            t0 = time.time()
            messages = demande.get("messages", [])
            texte = reponse_chat(messages)
            mots = re.findall(r"\S+\s*", texte)[:max(1, int(demande.get("max_tokens") or 256))]
            n_invite = sum(len(json.dumps(m.get("content", ""))) // 4 for m in messages)
            ident = "chatcmpl-%d" % int(t0 * 1000)
            modele = demande.get("model") or options.alias

            def segment(delta, fin=None, **plus):
                return dict({"id": ident, "object": "chat.completion.chunk", "created": int(t0), "model": modele,
                             "choices": [{"index": 0, "delta": delta, "finish_reason": fin}]}, **plus)

            if not demande.get("stream"):
                return self.envoyer(200, {"id": ident, "object": "chat.completion", "created": int(t0), "model": modele,
                                          "choices": [{"index": 0, "finish_reason": "stop",
                                                       "message": {"role": "assistant", "content": "".join(mots)}}],
                                          "usage": {"prompt_tokens": n_invite, "completion_tokens": len(mots)}})
            self.send_response(200)
            self.send_header("Content-Type", "text/event-stream")
            self.send_header("Cache-Control", "no-cache")
            self.end_headers()

            def ecrire(objet):
                self.wfile.write(("data: " + json.dumps(objet, ensure_ascii=False) + "\n\n").encode())
                self.wfile.flush()

            ecrire(segment({"role": "assistant", "content": None}))
            t1 = time.time()
            for mot in mots:
                ecrire(segment({"content": mot}))
            t2 = time.time()
            duree_invite, duree_reponse = max(t1 - t0, 1e-3), max(t2 - t1, 1e-3)
            ecrire(segment({}, "stop", timings={
                "prompt_n": n_invite, "prompt_ms": duree_invite * 1000, "prompt_per_second": n_invite / duree_invite,
                "predicted_n": len(mots), "predicted_ms": duree_reponse * 1000,
                "predicted_per_second": len(mots) / duree_reponse}))
            self.wfile.write(b"data: [DONE]\n\n")
            self.wfile.flush()

    debut = time.time()
    return ThreadingHTTPServer((options.host, options.port), Gestionnaire)


def main():
    p = argparse.ArgumentParser()
    p.add_argument("-m", "--model")
    p.add_argument("--mmproj")
    p.add_argument("--host", default="127.0.0.1")
    p.add_argument("--port", type=int, default=8080)
    p.add_argument("--api-key", default="")
    p.add_argument("--alias", default="modele")
    options, _ = p.parse_known_args()  # --ctx-size, --threads, --tts-* ... n'ont pas d'effet ici
    parent_mort_tue()
    s = serveur(options)
    sys.stderr.write(f"modele.py : {options.alias} sur http://{options.host}:{options.port}\n")
    sys.stderr.flush()
    try:
        s.serve_forever()
    except KeyboardInterrupt:
        pass
    return 0


if __name__ == "__main__":
    sys.exit(main())
