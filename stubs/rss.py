# Stand-in for 1001rss (1001rss.com/api), as CompteRss, Rss1001 and Rss1001Client call it
# (served by routeur.py):
#   POST /api/auth/login {email, password} -> {token, refreshToken, expiresIn, user}; 401 when the
#     password is wrong (accounts: any address with the password "mia1001", or $RSS_MOT_DE_PASSE);
#     after 5 wrong tries for one address, 429 with Retry-After;
#   GET /api/auth/me, POST /api/auth/logout, POST /api/auth/token {refreshToken};
#   GET /api/categories, /api/articles/top[?category=n], /api/articles/trending,
#   /api/feed (Bearer), /api/radars (Bearer; POST, PUT /radars/<id>, DELETE /radars/<id>),
#   /api/radars/<id>/articles (the articles whose categories and words match the radar).
# Articles are made from the categories and the current hour (one per category and hour over the
# last two days); the personal feed is the articles of the account's radars' categories, else all.
import hashlib
import os
import re
import secrets
import threading
import time

from commun import Reponse

HOTES = {"1001rss.com", "www.1001rss.com"}
MOT_DE_PASSE = os.environ.get("RSS_MOT_DE_PASSE", "mia1001")
CATEGORIES = [(1, "Actualités", "newspaper"), (2, "Sciences", "science"), (3, "Technologie", "memory"),
              (4, "Sport", "sports"), (5, "Culture", "theater"), (6, "Économie", "euro")]
SUJETS = {1: ["élections locales", "réforme des retraites", "budget de l'État", "sommet européen"],
          2: ["télescope spatial", "fusion nucléaire", "biodiversité", "nouvelle exoplanète"],
          3: ["puces mémoire", "logiciel libre", "batteries solides", "réseaux 6G"],
          4: ["Tour de France", "Ligue 1", "Roland-Garros", "rugby à XV"],
          5: ["festival d'Avignon", "prix Goncourt", "exposition Monet", "cinéma d'auteur"],
          6: ["inflation", "marché de l'emploi", "taux directeurs", "commerce extérieur"]}

verrou = threading.Lock()
sessions = {}       # jwt -> (email, expire)
rafraichis = {}     # refreshToken -> email
echecs = {}         # email -> nombre d'échecs
radars = {}         # email -> [radar]


def articles(maintenant=None):
    heure = int((maintenant or time.time()) // 3600)
    liste = []
    for h in range(heure, heure - 48, -1):
        for ident, nom, _ in CATEGORIES:
            if (h + ident) % 3:
                continue
            sujet = SUJETS[ident][(h // 3 + ident) % len(SUJETS[ident])]
            cle = hashlib.sha1(("%d-%d" % (h, ident)).encode()).hexdigest()[:12]
            liste.append({"id": cle, "title": "%s : le point sur %s" % (nom, sujet),
                          "summary": "Ce qu'il faut savoir sur %s, à %dh." % (sujet, h % 24),
                          "source": {"name": "Le Journal %s" % nom, "logo": None},
                          "date": h * 3600 * 1000, "url": "https://actu.exemple/%s" % cle, "image": None,
                          "categories": [nom], "categorie_id": ident, "type": "article",
                          "content": "<p>Article sur %s (%s).</p>" % (sujet, nom), "vues": int(cle[:4], 16)})
    return liste


def page(liste):
    return Reponse(200, {"articles": [{k: v for k, v in a.items() if k not in ("categorie_id", "vues")} for a in liste[:30]],
                         "next": None})


def session(r):
    s = sessions.get(r.jeton() or "")
    if s is None or s[1] < time.time():
        return None
    return s[0]


def ouvrir(email):
    jwt, rafraichi = "jwt." + secrets.token_hex(24), "rt." + secrets.token_hex(24)
    sessions[jwt] = (email, time.time() + 900)
    rafraichis[rafraichi] = email
    return {"token": jwt, "refreshToken": rafraichi, "expiresIn": 900,
            "user": {"email": email, "pseudo": email.split("@")[0].capitalize()}}


def selon_radar(radar, liste):
    voulues = {c.strip() for c in str(radar.get("categories", "")).split(",") if c.strip()}
    exclus = [m.strip().lower() for m in str(radar.get("exclude", "")).split(",") if m.strip()]
    garde = [a for a in liste
             if (not voulues or str(a["categorie_id"]) in voulues or a["categories"][0] in voulues)
             and not any(m in (a["title"] + a["summary"]).lower() for m in exclus)]
    if radar.get("sort") == "popular":
        garde.sort(key=lambda a: -a["vues"])
    return garde[:int(radar.get("count") or 30)]


def repondre(r):
    with verrou:
        return _repondre(r)


def _repondre(r):
    c = r.chemin
    if not c.startswith("/api/"):
        return Reponse(200, "<html><body>1001rss</body></html>", "text/html")
    if c == "/api/auth/login" and r.methode == "POST":
        d = r.json() or {}
        email = str(d.get("email", "")).strip().lower()
        if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
            return Reponse(400, {"message": "Adresse e-mail invalide."})
        if echecs.get(email, 0) >= 5:
            return Reponse(429, {"message": "Trop de tentatives."}, entetes={"Retry-After": "60"})
        if d.get("password") != MOT_DE_PASSE:
            echecs[email] = echecs.get(email, 0) + 1
            return Reponse(401, {"message": "E-mail ou mot de passe incorrect."})
        echecs.pop(email, None)
        return Reponse(200, ouvrir(email))
    if c == "/api/auth/token" and r.methode == "POST":
        email = rafraichis.pop((r.json() or {}).get("refreshToken", ""), None)
        if email is None:
            return Reponse(401, {"message": "Jeton de renouvellement invalide."})
        return Reponse(200, ouvrir(email))
    if c == "/api/categories":
        return Reponse(200, {"categories": [{"id": i, "name": n, "icon": ic} for i, n, ic in CATEGORIES]})
    if c == "/api/articles/top":
        liste = articles()
        if r.requete.get("category"):
            liste = [a for a in liste if str(a["categorie_id"]) == r.requete["category"]]
        return page(liste)
    if c == "/api/articles/trending":
        return page(sorted(articles()[:60], key=lambda a: -a["vues"]))
    email = session(r)
    if email is None:
        return Reponse(401, {"message": "Non authentifié."})
    if c == "/api/auth/me":
        return Reponse(200, {"user": {"email": email, "pseudo": email.split("@")[0].capitalize()}})
    if c == "/api/auth/logout" and r.methode == "POST":
        sessions.pop(r.jeton(), None)
        for cle in [k for k, v in rafraichis.items() if v == email]:
            rafraichis.pop(cle)
        return Reponse(204, b"", None)
    mes = radars.setdefault(email, [])
    if c == "/api/feed":
        liste = articles()
        if mes:
            vus = {a["id"] for radar in mes for a in selon_radar(radar, liste)}
            liste = [a for a in liste if a["id"] in vus]
        return page(liste)
    if c == "/api/radars":
        if r.methode == "POST":
            d = r.json()
            if not isinstance(d, dict) or not str(d.get("title", "")).strip():
                return Reponse(422, {"message": "Le radar doit avoir un titre."})
            radar = {"id": max([x["id"] for x in mes] + [0]) + 1, "title": d["title"], "categories": d.get("categories", ""),
                     "exclude": d.get("exclude", ""), "period": d.get("period", "day"), "sort": d.get("sort", "recent"),
                     "type": d.get("type", "all"), "count": 0}
            radar["count"] = len(selon_radar(radar, articles()))
            mes.append(radar)
            return Reponse(201, radar)
        return Reponse(200, {"radars": mes})
    m = re.fullmatch(r"/api/radars/(\d+)(/articles)?", c)
    if m:
        radar = next((x for x in mes if x["id"] == int(m.group(1))), None)
        if radar is None:
            return Reponse(404, {"message": "Radar introuvable."})
        if m.group(2):
            return page(selon_radar(radar, articles()))
        if r.methode == "PUT":
            d = r.json() or {}
            radar.update({k: v for k, v in d.items() if k in ("title", "categories", "exclude", "period", "sort", "type")})
            radar["count"] = len(selon_radar(radar, articles()))
            return Reponse(200, radar)
        if r.methode == "DELETE":
            mes.remove(radar)
            return Reponse(204, b"", None)
        return Reponse(200, radar)
    return Reponse(404, {"message": "Introuvable."})
