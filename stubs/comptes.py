# Stand-in for the account APIs of Google, Microsoft and Facebook, as the account classes call
# them (CompteGoogle, ServicesGoogle, CompteMicrosoft, CompteFacebook; served by routeur.py):
#   gmail.googleapis.com/gmail/v1/users/me/profile, /messages?q=&maxResults=, /messages/<id>
#   tasks.googleapis.com/tasks/v1/users/@me/lists, /lists/<id>/tasks (GET, POST)
#   www.googleapis.com/calendar/v3/calendars/primary/events (GET timeMin.., POST)
#   www.googleapis.com/drive/v3/files, people.googleapis.com/v1/people/me/connections
#   oauth2.googleapis.com/revoke?token=  (the token stops working)
#   graph.microsoft.com/v1.0/me, /me/messages?$search=, /me/mailFolders/inbox/messages?$filter=,
#     /me/calendarView?startDateTime=&endDateTime=
#   graph.facebook.com/v19.0/me (id, name), /me/posts, /me/photos?type=uploaded, DELETE /me/permissions, and the
#     photos' images (scontent.facebook.exemple/<n>.jpg, a PNG coloured from <n>)
# The sign-in itself happens on the phone (its stand-in gives the token), so any token that has
# not been revoked is accepted here; each token is one account, whose address, mails, events,
# tasks, files, contacts and posts are made from the token and the current day, and what the app
# adds (tasks, events) is kept for that token. A search keeps the mails whose subject or preview
# holds every word asked.
import hashlib
import secrets
import threading
from datetime import datetime, timedelta, timezone

from commun import Reponse, png

HOTES = {"gmail.googleapis.com", "tasks.googleapis.com", "www.googleapis.com", "people.googleapis.com",
         "oauth2.googleapis.com", "graph.microsoft.com", "graph.facebook.com", "scontent.facebook.exemple"}

verrou = threading.Lock()
revoques = set()
ajouts = {}  # (jeton, genre) -> liste

SUJETS = ["Facture de décembre", "Réunion de lundi", "Votre colis arrive demain", "Photos des vacances",
          "Rappel : rendez-vous chez le dentiste", "Invitation à dîner", "Compte rendu du projet", "Billets de train"]
EXPEDITEURS = [("Alice Martin", "alice@exemple.fr"), ("Banque Populaire", "info@banque.exemple"),
               ("Bob Durand", "bob@exemple.fr"), ("Transports", "billets@train.exemple")]
EVENEMENTS = ["Dentiste", "Réunion d'équipe", "Anniversaire de Léa", "Cours de yoga", "Déjeuner avec Bob"]


def graine(*p):
    return int(hashlib.sha256("|".join(map(str, p)).encode()).hexdigest()[:12], 16)


def iso(d):
    return d.strftime("%Y-%m-%dT%H:%M:%SZ")


def compte(jeton):
    g = graine(jeton)
    return {"nom": ["Camille", "Dominique", "Sacha", "Alex"][g % 4] + " " + ["Roux", "Petit", "Moreau"][g // 4 % 3],
            "email": "compte%04d@exemple.fr" % (g % 10000)}


def mails(jeton, n=8):
    maintenant = datetime.now(timezone.utc).replace(minute=0, second=0, microsecond=0)
    sortie = []
    for k in range(n):
        g = graine(jeton, k, maintenant.date())
        sujet = SUJETS[g % len(SUJETS)]
        nom, adresse = EXPEDITEURS[g // 8 % len(EXPEDITEURS)]
        sortie.append({"id": "%016x" % g, "sujet": sujet, "nom": nom, "adresse": adresse,
                       "apercu": "Bonjour, %s : voici les détails." % sujet.lower(),
                       "date": maintenant - timedelta(hours=3 * k + g % 3), "lu": k % 3 != 0})
    return sortie


def garde(mots, m):
    texte = (m["sujet"] + " " + m["apercu"] + " " + m["nom"]).lower()
    return all(w.lower() in texte for w in mots)


def evenements(jeton):
    aujourd_hui = datetime.now(timezone.utc).replace(hour=0, minute=0, second=0, microsecond=0)
    sortie = []
    for k in range(5):
        g = graine(jeton, "ev", k)
        debut = aujourd_hui + timedelta(days=1 + g % 20, hours=8 + g // 20 % 10)
        sortie.append({"id": "ev%08x" % (g % 2 ** 32), "titre": EVENEMENTS[k], "debut": debut, "lieu": ["", "Paris", "Lyon"][g % 3]})
    for e in ajouts.get((jeton, "evenements"), []):
        sortie.append(e)
    return sorted(sortie, key=lambda e: e["debut"])


def repondre(r):
    with verrou:
        if r.hote == "scontent.facebook.exemple":
            n = graine(r.chemin)
            return Reponse(200, png(72, 54, (n % 256, n // 256 % 256, n // 65536 % 256)), "image/png")
        if r.hote == "graph.facebook.com":
            return facebook(r)
        jeton = r.jeton()
        if r.hote == "oauth2.googleapis.com" and r.chemin == "/revoke":
            t = r.requete.get("token") or r.formulaire().get("token")
            if not t or t in revoques:
                return Reponse(400, {"error": "invalid_token"})
            revoques.add(t)
            return Reponse(200, {})
        if not jeton or jeton in revoques:
            return Reponse(401, {"error": {"code": 401, "message": "Request had invalid authentication credentials."}})
        if r.hote == "graph.microsoft.com":
            return microsoft(r, jeton)
        return google(r, jeton)


def google(r, jeton):
    c, q = r.chemin, r.requete
    moi = compte(jeton)
    if c == "/gmail/v1/users/me/profile":
        return Reponse(200, {"emailAddress": moi["email"], "messagesTotal": 8, "threadsTotal": 8})
    if c == "/gmail/v1/users/me/messages":
        mots = [w for w in q.get("q", "").split() if ":" not in w]
        trouves = [m for m in mails(jeton) if garde(mots, m) and ("is:unread" not in q.get("q", "") or not m["lu"])]
        return Reponse(200, {"messages": [{"id": m["id"], "threadId": m["id"]} for m in trouves[:int(q.get("maxResults", "100"))]],
                             "resultSizeEstimate": len(trouves)})
    if c.startswith("/gmail/v1/users/me/messages/"):
        m = next((m for m in mails(jeton) if m["id"] == c.rsplit("/", 1)[1]), None)
        if m is None:
            return Reponse(404, {"error": {"code": 404, "message": "Requested entity was not found."}})
        return Reponse(200, {"id": m["id"], "threadId": m["id"], "snippet": m["apercu"],
                             "internalDate": str(int(m["date"].timestamp() * 1000)),
                             "labelIds": ["INBOX"] + ([] if m["lu"] else ["UNREAD"]),
                             "payload": {"headers": [{"name": "From", "value": "%s <%s>" % (m["nom"], m["adresse"])},
                                                     {"name": "Subject", "value": m["sujet"]}]}})
    if c == "/tasks/v1/users/@me/lists":
        return Reponse(200, {"items": [{"id": "principale", "title": "Mes tâches"}]})
    if c.startswith("/tasks/v1/lists/") and c.endswith("/tasks"):
        cle = (jeton, "taches:" + c.split("/")[4])
        if r.methode == "POST":
            d = r.json() or {}
            if not d.get("title"):
                return Reponse(400, {"error": {"code": 400, "message": "Missing title."}})
            t = {"id": secrets.token_hex(6), "title": d["title"], "status": "needsAction", "due": d.get("due"),
                 "notes": d.get("notes")}
            ajouts.setdefault(cle, []).append(t)
            return Reponse(200, t)
        base = [{"id": "t%d" % k, "title": t, "status": "needsAction",
                 "due": iso(datetime.now(timezone.utc).replace(hour=0, minute=0, second=0, microsecond=0) + timedelta(days=k + 1))}
                for k, t in enumerate(["Appeler le plombier", "Acheter du pain"])]
        return Reponse(200, {"items": [{k: v for k, v in t.items() if v is not None} for t in base + ajouts.get(cle, [])]})
    if c == "/calendar/v3/calendars/primary/events":
        if r.methode == "POST":
            d = r.json() or {}
            try:
                debut = datetime.fromisoformat(d["start"]["dateTime"].replace("Z", "+00:00"))
            except (KeyError, ValueError, TypeError):
                return Reponse(400, {"error": {"code": 400, "message": "Missing start time."}})
            e = {"id": secrets.token_hex(6), "titre": d.get("summary", ""), "debut": debut, "lieu": d.get("location", "")}
            ajouts.setdefault((jeton, "evenements"), []).append(e)
            return Reponse(200, {"id": e["id"], "summary": e["titre"], "start": {"dateTime": iso(debut)}})
        minimum = datetime.fromisoformat(q["timeMin"].replace("Z", "+00:00")) if q.get("timeMin") else None
        liste = [e for e in evenements(jeton) if minimum is None or e["debut"] >= minimum]
        return Reponse(200, {"items": [{"id": e["id"], "summary": e["titre"], "location": e["lieu"],
                                        "start": {"dateTime": iso(e["debut"])},
                                        "end": {"dateTime": iso(e["debut"] + timedelta(hours=1))},
                                        "htmlLink": "https://calendar.google.com/event?eid=" + e["id"]}
                                       for e in liste[:int(q.get("maxResults", "250"))]]})
    if c == "/drive/v3/files":
        maintenant = datetime.now(timezone.utc)
        noms = [("Budget 2026.xlsx", "application/vnd.google-apps.spreadsheet"), ("Notes.docx", "application/vnd.google-apps.document"),
                ("Photo.jpg", "image/jpeg")]
        return Reponse(200, {"files": [{"id": "f%x" % graine(jeton, n), "name": n, "mimeType": t,
                                        "modifiedTime": iso(maintenant - timedelta(days=k * 3 + graine(jeton, n) % 3)),
                                        "webViewLink": "https://drive.google.com/file/d/f%x/view" % graine(jeton, n)}
                                       for k, (n, t) in enumerate(noms)]})
    if c == "/v1/people/me/connections":
        return Reponse(200, {"connections": [{"resourceName": "people/c%d" % k, "names": [{"displayName": nom}],
                                              "emailAddresses": [{"value": adresse}],
                                              "phoneNumbers": [{"value": "06 %02d %02d %02d %02d" % tuple(graine(nom, i) % 100 for i in range(4))}]}
                                             for k, (nom, adresse) in enumerate(e for e in EXPEDITEURS if "@exemple.fr" in e[1])],
                             "totalPeople": 2})
    return Reponse(404, {"error": {"code": 404, "message": "Not Found"}})


def microsoft(r, jeton):
    c, q = r.chemin, r.requete
    moi = compte(jeton)
    if c == "/v1.0/me":
        return Reponse(200, {"id": "%x" % graine(jeton), "displayName": moi["nom"], "mail": moi["email"].replace("exemple.fr", "outlook.exemple"),
                             "userPrincipalName": moi["email"]})

    def valeur(m):
        return {"id": m["id"], "subject": m["sujet"], "bodyPreview": m["apercu"], "receivedDateTime": iso(m["date"]),
                "isRead": m["lu"], "from": {"emailAddress": {"name": m["nom"], "address": m["adresse"]}},
                "webLink": "https://outlook.live.com/owa/?ItemID=" + m["id"]}
    if c in ("/v1.0/me/messages", "/v1.0/me/mailFolders/inbox/messages"):
        liste = mails(jeton)
        if q.get("$search"):
            liste = [m for m in liste if garde(q["$search"].strip('"').split(), m)]
        if "isRead eq false" in q.get("$filter", ""):
            liste = [m for m in liste if not m["lu"]]
        return Reponse(200, {"value": [valeur(m) for m in liste[:int(q.get("$top", "10"))]]})
    if c == "/v1.0/me/calendarView":
        try:
            debut = datetime.fromisoformat(q["startDateTime"].replace("Z", "+00:00"))
            fin = datetime.fromisoformat(q["endDateTime"].replace("Z", "+00:00"))
        except (KeyError, ValueError):
            return Reponse(400, {"error": {"code": "ErrorInvalidParameter", "message": "startDateTime and endDateTime are required."}})
        liste = [e for e in evenements(jeton) if debut <= e["debut"] <= fin]
        return Reponse(200, {"value": [{"id": e["id"], "subject": e["titre"], "isAllDay": False,
                                        "start": {"dateTime": e["debut"].strftime("%Y-%m-%dT%H:%M:%S.0000000"), "timeZone": "UTC"},
                                        "location": {"displayName": e["lieu"]},
                                        "webLink": "https://outlook.live.com/calendar/item/" + e["id"]}
                                       for e in liste[:int(q.get("$top", "10"))]]})
    return Reponse(404, {"error": {"code": "ResourceNotFound", "message": "Resource not found."}})


def facebook(r):
    jeton = r.requete.get("access_token") or r.jeton()
    if not jeton or jeton in revoques:
        return Reponse(400, {"error": {"message": "Invalid OAuth access token.", "type": "OAuthException", "code": 190}})
    c, q = r.chemin, r.requete
    maintenant = datetime.now(timezone.utc).replace(microsecond=0)
    if c == "/v19.0/me/permissions" and r.methode == "DELETE":
        revoques.add(jeton)
        return Reponse(200, {"success": True})
    if c == "/v19.0/me":
        nom = ("Alice Martin", "Bob Durand", "Léa Petit")[graine(jeton, "moi") % 3]
        return Reponse(200, {"id": str(graine(jeton, "id") % 10 ** 15), "name": nom})
    n = int(q.get("limit", "25"))
    if c == "/v19.0/me/posts":
        donnees = []
        for k in range(min(n, 6)):
            g = graine(jeton, "post", k)
            quand = maintenant - timedelta(hours=5 * k + g % 5)
            donnees.append({"id": "%d_%d" % (g % 10 ** 6, k), "message": "Souvenir du %s" % quand.strftime("%d/%m"),
                            "created_time": quand.strftime("%Y-%m-%dT%H:%M:%S+0000"),
                            "permalink_url": "https://www.facebook.com/%d" % g})
        return Reponse(200, {"data": donnees, "paging": {}})
    if c == "/v19.0/me/photos":
        donnees = []
        for k in range(min(n, 4)):
            g = graine(jeton, "photo", k)
            quand = maintenant - timedelta(hours=7 * k + g % 7)
            donnees.append({"id": "%d" % (g % 10 ** 9), "name": "Photo %d" % (k + 1),
                            "created_time": quand.strftime("%Y-%m-%dT%H:%M:%S+0000"),
                            "images": [{"source": "https://scontent.facebook.exemple/%d.jpg" % g, "width": 720, "height": 540}],
                            "link": "https://www.facebook.com/photo/?fbid=%d" % g})
        return Reponse(200, {"data": donnees, "paging": {}})
    return Reponse(404, {"error": {"message": "Unknown path components", "type": "OAuthException", "code": 2500}})
