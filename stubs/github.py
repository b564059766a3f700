# Stand-in for GitHub (github.com and api.github.com), as the app calls it (served by routeur.py):
#   ConnexionGitHub: POST github.com/login/device/code, POST github.com/login/oauth/access_token
#     (device flow: the first poll of a code answers authorization_pending, the next one the token,
#     as if the user had approved the code in between), GET api.github.com/repos/exemple/mia/
#     contents/cles.json (the server keys, derived from the token: one per ServeurDistant code).
#   MiseAJourApp: GET /repos/exemple/mia/releases/latest and /releases/assets/<id>. The releases
#     are the folders stubs/run/github/releases/<tag>/ (the newest tag is "latest"; its files are
#     the assets, and a "notes.md" file is the body). Without any folder: 404, as GitHub answers
#     for a repository that has no release.
#   TravailGitHub: GET /search/issues (q with is:issue / is:pr, assignee:@me, review-requested:@me,
#     author:@me), /repos/<depot>/pulls/<n> and /repos/<depot>/commits/<sha>/check-runs, read from
#     the small set of issues and pull requests below; "@me" is the login of the token.
# Tokens: those issued by the device flow and $GITHUB_JETON (default "jeton-github"); any other
# Bearer gets 401 "Bad credentials".
import hashlib
import os
import re
import secrets
import threading
from datetime import datetime, timedelta, timezone

from commun import Reponse

HOTES = {"github.com", "api.github.com"}
ICI = os.path.dirname(os.path.abspath(__file__))
RELEASES = os.path.join(os.environ.get("STUBS_RUN", os.path.join(ICI, "run")), "github", "releases")
CLIENT_ID = "Iv1.mia-android"

verrou = threading.Lock()
jetons = {os.environ.get("GITHUB_JETON", "jeton-github"): "moi"}
appareils = {}  # device_code -> [user_code, sondages, jeton]


def date(heures):
    return (datetime.now(timezone.utc) - timedelta(hours=heures)).strftime("%Y-%m-%dT%H:%M:%SZ")


# Le petit monde de la recherche : (dépôt, numéro, pr, titre, auteur, assignés, relecteurs demandés, il y a n heures)
ELEMENTS = [
    ("exemple/mia", 12, False, "Le widget ne se met pas à jour", "alice", ["moi"], [], 3),
    ("exemple/mia", 15, False, "Ajouter la météo heure par heure", "moi", ["moi"], [], 30),
    ("exemple/outils", 4, False, "Documenter la sauvegarde", "bob", ["bob"], [], 50),
    ("exemple/mia", 21, True, "Corrige le rappel du matin", "alice", [], ["moi"], 1),
    ("exemple/mia", 22, True, "Nouveau module Dépenses", "moi", [], ["alice"], 5),
    ("exemple/outils", 7, True, "Script de publication", "moi", [], [], 26),
    ("exemple/outils", 8, True, "Mise à jour des dépendances", "bob", [], ["carole"], 70),
]


def erreur(code, message):
    return Reponse(code, {"message": message, "documentation_url": "https://docs.github.com/rest"})


def login(r):
    return jetons.get(r.jeton() or "")


def repondre(r):
    with verrou:
        if r.hote == "github.com":
            return web(r)
        return api(r)


def web(r):
    f = r.formulaire()
    if r.chemin == "/login/device/code" and r.methode == "POST":
        if f.get("client_id") != CLIENT_ID:
            return Reponse(200, {"error": "unauthorized_client"})
        code = secrets.token_hex(20)
        utilisateur = "%04X-%04X" % (secrets.randbelow(65536), secrets.randbelow(65536))
        appareils[code] = [utilisateur, 0, None]
        return Reponse(200, {"device_code": code, "user_code": utilisateur, "verification_uri": "https://github.com/login/device",
                             "expires_in": 900, "interval": 1})
    if r.chemin == "/login/oauth/access_token" and r.methode == "POST":
        a = appareils.get(f.get("device_code"))
        if f.get("client_id") != CLIENT_ID or a is None:
            return Reponse(200, {"error": "incorrect_device_code"})
        if f.get("grant_type") != "urn:ietf:params:oauth:grant-type:device_code":
            return Reponse(200, {"error": "unsupported_grant_type"})
        a[1] += 1
        if a[1] < 2:
            return Reponse(200, {"error": "authorization_pending"})
        if a[2] is None:
            a[2] = "ghu_" + secrets.token_hex(18)
            jetons[a[2]] = "moi"
        return Reponse(200, {"access_token": a[2], "token_type": "bearer", "scope": ""})
    if r.chemin == "/login/device":
        return Reponse(200, "<html><body>Saisis le code de l'appareil.</body></html>", "text/html")
    return Reponse(404, "Not Found", "text/plain")


def releases():
    """Les releases du dossier run/github/releases, la plus récente d'abord."""
    if not os.path.isdir(RELEASES):
        return []

    def cle(tag):
        return [int(n) for n in re.findall(r"\d+", tag)]
    sortie = []
    for tag in sorted(os.listdir(RELEASES), key=cle, reverse=True):
        dossier = os.path.join(RELEASES, tag)
        if not os.path.isdir(dossier):
            continue
        fichiers = sorted(f for f in os.listdir(dossier) if f != "notes.md")
        notes = os.path.join(dossier, "notes.md")
        sortie.append({
            "tag_name": tag, "name": tag, "draft": False, "prerelease": False,
            "published_at": datetime.fromtimestamp(os.path.getmtime(dossier), timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ"),
            "body": open(notes, encoding="utf-8").read() if os.path.exists(notes) else "",
            "assets": [{"id": ident_asset(tag, f), "name": f, "state": "uploaded",
                        "size": os.path.getsize(os.path.join(dossier, f)),
                        "url": "https://api.github.com/repos/exemple/mia/releases/assets/%d" % ident_asset(tag, f)}
                       for f in fichiers],
        })
    return sortie


def ident_asset(tag, nom):
    return int(hashlib.sha1((tag + "/" + nom).encode()).hexdigest()[:8], 16) + 1


def sha_tete(depot, numero):
    return hashlib.sha1(("%s#%d" % (depot, numero)).encode()).hexdigest()


def element_json(e):
    depot, numero, pr, titre, auteur, assignes, _, heures = e
    item = {"title": titre, "number": numero, "state": "open", "user": {"login": auteur},
            "assignees": [{"login": a} for a in assignes],
            "repository_url": "https://api.github.com/repos/" + depot,
            "html_url": "https://github.com/%s/%s/%d" % (depot, "pull" if pr else "issues", numero),
            "updated_at": date(heures)}
    if pr:
        item["pull_request"] = {"url": "https://api.github.com/repos/%s/pulls/%d" % (depot, numero)}
    return item


def chercher(q, moi):
    termes = q.split()
    resultats = []
    for e in ELEMENTS:
        depot, numero, pr, titre, auteur, assignes, relecteurs, heures = e
        retenu = True
        libres = []
        for t in termes:
            cle, _, valeur = t.partition(":")
            valeur = moi if valeur == "@me" else valeur
            if cle == "is" and valeur in ("issue", "pr"):
                retenu &= pr == (valeur == "pr")
            elif cle == "is" and valeur in ("open", "closed"):
                retenu &= valeur == "open"
            elif cle == "archived":
                pass
            elif cle == "assignee":
                retenu &= valeur in assignes
            elif cle == "author":
                retenu &= valeur == auteur
            elif cle == "review-requested":
                retenu &= valeur in relecteurs
            elif cle == "repo":
                retenu &= valeur == depot
            else:
                libres.append(t.lower())
        retenu &= all(m in titre.lower() for m in libres)
        if retenu:
            resultats.append(e)
    return sorted(resultats, key=lambda e: e[7])


def api(r):
    c = r.chemin
    moi = login(r)
    if r.jeton() is not None and moi is None:
        return erreur(401, "Bad credentials")
    if c == "/repos/exemple/mia/contents/cles.json":
        if moi is None:
            return erreur(404, "Not Found")
        cle = {code: hashlib.sha256((r.jeton() + ":" + code).encode()).hexdigest()[:40] for code in ("prod", "dev")}
        import json
        texte = json.dumps(cle)
        if "raw" in (r.entete("accept") or ""):
            return Reponse(200, texte, "application/vnd.github.raw+json; charset=utf-8")
        import base64
        return Reponse(200, {"name": "cles.json", "path": "cles.json", "encoding": "base64",
                             "content": base64.b64encode(texte.encode()).decode()})
    if c == "/repos/exemple/mia/releases/latest":
        toutes = releases()
        return Reponse(200, toutes[0]) if toutes else erreur(404, "Not Found")
    m = re.fullmatch(r"/repos/exemple/mia/releases/assets/(\d+)", c)
    if m:
        for rel in releases():
            for a in rel["assets"]:
                if a["id"] == int(m.group(1)):
                    if "octet-stream" not in (r.entete("accept") or ""):
                        return Reponse(200, a)
                    with open(os.path.join(RELEASES, rel["tag_name"], a["name"]), "rb") as f:
                        return Reponse(200, f.read(), "application/octet-stream")
        return erreur(404, "Not Found")
    if moi is None and c.startswith("/search/"):
        return erreur(401, "Requires authentication")
    if c == "/search/issues":
        trouves = chercher(r.requete.get("q", ""), moi)
        par_page = int(r.requete.get("per_page", "30"))
        return Reponse(200, {"total_count": len(trouves), "incomplete_results": False,
                             "items": [element_json(e) for e in trouves[:par_page]]})
    m = re.fullmatch(r"/repos/([^/]+/[^/]+)/pulls/(\d+)", c)
    if m:
        e = next((e for e in ELEMENTS if e[0] == m.group(1) and e[1] == int(m.group(2)) and e[2]), None)
        if e is None:
            return erreur(404, "Not Found")
        item = element_json(e)
        item["head"] = {"sha": sha_tete(e[0], e[1]), "ref": "branche-%d" % e[1]}
        return Reponse(200, item)
    m = re.fullmatch(r"/repos/([^/]+/[^/]+)/commits/([0-9a-f]{40})/check-runs", c)
    if m:
        sha = m.group(2)
        if not any(sha_tete(e[0], e[1]) == sha for e in ELEMENTS if e[0] == m.group(1)):
            return erreur(422, "No commit found for SHA: " + sha)
        # L'état des vérifications se lit dans l'empreinte : un chiffre par vérification.
        runs = []
        for k, nom in enumerate(("build", "tests", "lint")):
            n = int(sha[k], 16)
            statut, conclusion = ("completed", "success") if n < 10 else (("completed", "failure") if n < 13 else ("in_progress", None))
            runs.append({"id": k + 1, "name": nom, "head_sha": sha, "status": statut, "conclusion": conclusion})
        return Reponse(200, {"total_count": len(runs), "check_runs": runs[:int(r.requete.get("per_page", "30"))]})
    return erreur(404, "Not Found")
