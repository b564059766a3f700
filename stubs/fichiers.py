# Stand-in for the model file downloads from huggingface.co (FichierModele.getUrl:
# https://huggingface.co/LiquidAI/<depot>/resolve/main/<nom>, fetched by TelechargementService),
# served by routeur.py. A file put in stubs/run/huggingface/<owner>/<depot>/<nom> is served as it
# is; otherwise the file is made from its path: a GGUF header followed by bytes derived from the
# path (SHA-256 in counter mode), of $HF_TAILLE bytes (default 1 MiB). HEAD and Range requests
# (resumed downloads) are answered like the real server, with ETag (the SHA-256 of the file)
# and Content-Range.
import hashlib
import os
import re

from commun import Reponse

HOTES = {"huggingface.co", "cdn-lfs.huggingface.co"}
ICI = os.path.dirname(os.path.abspath(__file__))
DOSSIER = os.path.join(os.environ.get("STUBS_RUN", os.path.join(ICI, "run")), "huggingface")
TAILLE = int(os.environ.get("HF_TAILLE", str(1 << 20)))
_cache = {}


def contenu(chemin):
    if chemin in _cache:
        return _cache[chemin]
    local = os.path.join(DOSSIER, *chemin)
    if os.path.isfile(local):
        with open(local, "rb") as f:
            donnees = f.read()
    else:
        tete = b"GGUF" + (3).to_bytes(4, "little") + "/".join(chemin).encode()
        graine = "/".join(chemin).encode()
        blocs, n = [], 0
        while sum(len(b) for b in blocs) < TAILLE - len(tete):
            blocs.append(hashlib.sha256(graine + n.to_bytes(8, "little")).digest())
            n += 1
        donnees = (tete + b"".join(blocs))[:TAILLE]
    _cache[chemin] = donnees
    return donnees


def repondre(r):
    m = re.fullmatch(r"/([^/]+)/([^/]+)/resolve/([^/]+)/(.+)", r.chemin)
    if not m or r.methode not in ("GET", "HEAD"):
        return Reponse(404, "Entry not found", "text/plain", {"X-Error-Code": "EntryNotFound"})
    proprietaire, depot, _, nom = m.groups()
    local = os.path.join(DOSSIER, proprietaire, depot, nom)
    if proprietaire != "LiquidAI" and not os.path.isfile(local):
        return Reponse(401, "Repository not found", "text/plain", {"X-Error-Code": "RepoNotFound"})
    donnees = contenu((proprietaire, depot, nom))
    etag = '"%s"' % hashlib.sha256(donnees).hexdigest()
    entetes = {"ETag": etag, "X-Linked-ETag": etag, "X-Linked-Size": str(len(donnees)), "Accept-Ranges": "bytes",
               "Content-Disposition": 'attachment; filename="%s"' % nom.split("/")[-1]}
    plage = re.fullmatch(r"bytes=(\d+)-(\d*)", r.entete("range") or "")
    if plage:
        debut = int(plage.group(1))
        fin = min(int(plage.group(2)) if plage.group(2) else len(donnees) - 1, len(donnees) - 1)
        if debut >= len(donnees):
            return Reponse(416, b"", None, {"Content-Range": "bytes */%d" % len(donnees)})
        entetes["Content-Range"] = "bytes %d-%d/%d" % (debut, fin, len(donnees))
        return Reponse(206, donnees[debut:fin + 1], "application/octet-stream", entetes)
    return Reponse(200, donnees, "application/octet-stream", entetes)
