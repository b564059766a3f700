# Stand-in for Mia's two remote model servers (moteur/ServeurDistant: PROD https://203.0.113.10,
# DEV https://203.0.113.11), OpenAI-style servers that Moteur uses for a role switched to remote
# (Distants: TEXTE on PROD, VISION on DEV) with the key kept in CoffreCles. Served by routeur.py,
# which the run's https proxy setting sends every connection to, so no call leaves this machine;
# appareil/ConfianceRun (stubs/java) lets the run trust this stand-in in place of the pinned
# certificate. It answers what moteur/ClientOpenAI calls, with the Bearer key:
#   GET  /v1/models                {"data":[{"id": the model of the request's server}]}
#   POST /v1/chat/completions      computed from the messages as the embedded server's stand-in
#                                  does (modele.reponse_chat), streamed as SSE when asked
#   GET  /api/tags, POST /api/pull the Ollama-style probes of ClientOpenAI.verifier (200 / 403)
# Without a key: 401.
import json
import re
import time

from commun import Reponse
from modele import reponse_chat

HOTES = {"203.0.113.10", "203.0.113.11"}
MODELES = {"203.0.113.10": "qwen3.6:35b-a3b", "203.0.113.11": "qwen2.5vl:7b"}


def repondre(r):
    if not r.jeton():
        return Reponse(401, {"error": {"code": 401, "message": "Invalid API Key"}})
    modele = MODELES.get(r.hote, "modele")
    if r.methode == "GET" and r.chemin in ("/v1/models", "/models"):
        return Reponse(200, {"object": "list", "data": [{"id": modele, "object": "model", "owned_by": "mia"}]})
    if r.methode == "GET" and r.chemin == "/api/tags":
        return Reponse(200, {"models": [{"name": modele, "model": modele, "size": 0}]})
    if r.methode == "POST" and r.chemin == "/api/pull":
        return Reponse(403, {"error": "administration des modèles refusée avec cette clé"})
    if r.methode == "POST" and r.chemin in ("/v1/chat/completions", "/chat/completions"):
        demande = r.json() or {}
        t0 = time.time()
        mots = re.findall(r"\S+\s*", reponse_chat(demande.get("messages", [])))
        mots = mots[:max(1, int(demande.get("max_tokens") or 256))]
        ident = "chatcmpl-%d" % int(t0 * 1000)
        nom = demande.get("model") or modele
        if not demande.get("stream"):
            return Reponse(200, {"id": ident, "object": "chat.completion", "created": int(t0), "model": nom,
                                 "choices": [{"index": 0, "finish_reason": "stop",
                                              "message": {"role": "assistant", "content": "".join(mots)}}]})

        def segment(delta, fin=None):
            return "data: " + json.dumps({"id": ident, "object": "chat.completion.chunk", "created": int(t0),
                                          "model": nom, "choices": [{"index": 0, "delta": delta,
                                                                     "finish_reason": fin}]},
                                         ensure_ascii=False) + "\n\n"
        flux = segment({"role": "assistant", "content": None}) + "".join(segment({"content": m}) for m in mots)
        flux += segment({}, "stop") + "data: [DONE]\n\n"
        return Reponse(200, flux, "text/event-stream", {"Cache-Control": "no-cache"})
    return Reponse(404, {"error": {"code": 404, "message": "File Not Found"}})
