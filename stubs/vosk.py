# Stand-in for Vosk's model downloads at https://alphacephei.com/vosk/models/ (the archive
# vosk-model-small-fr-0.22.zip that HeyMiaService fetches), served by routeur.py. It serves the
# zips found in stubs/run/alphacephei/ (stubs/start.sh builds that one: a folder of the model's name
# holding a placeholder file, since the Vosk stand-in reads no model file); any other path is 404.
import os

from commun import Reponse

HOTES = {"alphacephei.com"}
DOSSIER = os.path.join(os.environ.get("STUBS_RUN", os.path.join(os.path.dirname(os.path.abspath(__file__)), "run")),
                       "alphacephei")


def repondre(r):
    nom = r.chemin[len("/vosk/models/"):] if r.chemin.startswith("/vosk/models/") else ""
    local = os.path.join(DOSSIER, nom)
    if r.methode not in ("GET", "HEAD") or "/" in nom or not os.path.isfile(local):
        return Reponse(404, "Not Found", "text/plain")
    with open(local, "rb") as f:
        return Reponse(200, f.read(), "application/zip")
