# Stand-in for the backup server, the Supabase project https://projet.supabase.example, as
# moteur/SupabaseClient, SessionSupabase and Sauvegarde call it (served by routeur.py). Every
# call but the browser's sign-in page needs the apikey header (SupabaseClient's publishable key); data calls also the Bearer of
# a session, and each user sees only their own rows (as the project's row security would do):
#   GET  /auth/v1/authorize?provider=github&redirect_to=..&code_challenge=..&code_challenge_method=s256
#        -> 302 to redirect_to?code=<auth code> (the GitHub sign-in is taken as accepted)
#   POST /auth/v1/token?grant_type=pkce {auth_code, code_verifier} (checks the S256 challenge),
#        ?grant_type=id_token {provider: google, id_token} (user from the token's email claim),
#        ?grant_type=refresh_token {refresh_token}  -> session with user {id, email}
#   POST /auth/v1/logout                                  -> 204, the session ends
#   POST /functions/v1/retour {texte, categorie, ...}     -> 200 {"numero": n} (n-th feedback received),
#        400 {"erreur": ...} when the text is missing
#   /rest/v1/sauvegardes (GET select/eq filters/limit, POST insert with 409 on (module, cle),
#        PATCH with eq filters incl. version, DELETE) and /rest/v1/sauvegarde_entetes (GET, POST
#        with 409 when one exists, DELETE), PostgREST style, Prefer: return=representation|minimal.
import base64
import hashlib
import json
import secrets
import threading
import time
from datetime import datetime, timezone
from urllib.parse import quote

from commun import Reponse

HOTES = {"projet.supabase.example"}
CLE_PUBLIQUE = "sb_publishable_PLACEHOLDER"

verrou = threading.Lock()
codes = {}          # code -> (challenge, fournisseur)
sessions = {}       # access -> (user, expire)
renouvellements = {}  # refresh -> user
utilisateurs = {}   # id -> email
lignes = []         # sauvegardes : dict(id, user_id, module, cle, nonce, contenu, version, maj)
entetes = {}        # user_id -> entete
retours = []


def ouvrir(email):
    ident = str(hashlib.sha1(email.encode()).hexdigest())
    ident = "%s-%s-%s-%s-%s" % (ident[:8], ident[8:12], ident[12:16], ident[16:20], ident[20:32])
    utilisateurs[ident] = email
    acces, renouvellement = secrets.token_urlsafe(32), secrets.token_urlsafe(16)
    expire = int(time.time()) + 3600
    sessions[acces] = (ident, expire)
    renouvellements[renouvellement] = ident
    return Reponse(200, {"access_token": acces, "token_type": "bearer", "expires_in": 3600, "expires_at": expire,
                         "refresh_token": renouvellement, "user": {"id": ident, "email": email, "aud": "authenticated"}})


def erreur(code, message):
    return Reponse(code, {"code": code, "msg": message, "message": message})


def utilisateur(r):
    s = sessions.get(r.jeton() or "")
    return s[0] if s and s[1] > time.time() else None


def filtres(r, table):
    """Les filtres PostgREST de la requête : (colonne, op, valeur)."""
    sortie = []
    for k, v in r.requete.items():
        if k in ("select", "limit", "order", "offset"):
            continue
        op, _, valeur = v.partition(".")
        if op == "not":
            op2, _, valeur = valeur.partition(".")
            op = "not." + op2
        sortie.append((k, op, valeur))
    return sortie


def correspond(ligne, filtres_):
    for col, op, valeur in filtres_:
        actuelle = ligne.get(col)
        if op == "eq" and str(actuelle) != valeur:
            return False
        if op == "not.is" and valeur == "null" and actuelle is None:
            return False
        if op == "is" and valeur == "null" and actuelle is not None:
            return False
    return True


def choisir(ligne, select):
    if not select or select == "*":
        return dict(ligne)
    return {c: ligne.get(c) for c in select.split(",")}


def repondre(r):
    # The sign-in page is opened by the browser, which sends no apikey.
    if r.chemin != "/auth/v1/authorize" and r.entete("apikey") != CLE_PUBLIQUE:
        return Reponse(401, {"message": "No API key found in request", "hint": "No `apikey` request header or url param was found."})
    with verrou:
        return _repondre(r)


def _repondre(r):
    c = r.chemin
    if c == "/auth/v1/authorize":
        q = r.requete
        if q.get("provider") != "github" or not q.get("code_challenge") or q.get("code_challenge_method", "").lower() != "s256":
            return erreur(400, "Unsupported provider or missing PKCE challenge")
        code = secrets.token_hex(16)
        codes[code] = (q["code_challenge"], "github")
        cible = q.get("redirect_to", "mia://supabase")
        return Reponse(302, b"", None, {"Location": "%s%scode=%s" % (cible, "&" if "?" in cible else "?", quote(code))})
    if c == "/auth/v1/token" and r.methode == "POST":
        d = r.json() or {}
        genre = r.requete.get("grant_type")
        if genre == "pkce":
            attendu = codes.pop(d.get("auth_code", ""), None)
            if attendu is None:
                return erreur(404, "invalid flow state, no valid flow state found")
            calcule = base64.urlsafe_b64encode(hashlib.sha256(str(d.get("code_verifier", "")).encode()).digest()).rstrip(b"=").decode()
            if calcule != attendu[0]:
                return erreur(400, "code challenge does not match previously saved code verifier")
            return ouvrir("moi@github.exemple")
        if genre == "id_token":
            try:
                charge = d["id_token"].split(".")[1]
                email = json.loads(base64.urlsafe_b64decode(charge + "=" * (-len(charge) % 4)))["email"]
            except (KeyError, IndexError, ValueError):
                return erreur(400, "Bad ID token")
            return ouvrir(email)
        if genre == "refresh_token":
            ident = renouvellements.pop(d.get("refresh_token", ""), None)
            if ident is None:
                return erreur(400, "Invalid Refresh Token: Refresh Token Not Found")
            return ouvrir(utilisateurs[ident])
        return erreur(400, "unsupported_grant_type")
    moi = utilisateur(r)
    if moi is None:
        return erreur(401, "JWT expired or invalid")
    if c == "/auth/v1/logout" and r.methode == "POST":
        sessions.pop(r.jeton(), None)
        return Reponse(204, b"", None)
    if c == "/functions/v1/retour" and r.methode == "POST":
        d = r.json()
        if not isinstance(d, dict) or not str(d.get("texte", "")).strip():
            return Reponse(400, {"erreur": "texte vide"})
        retours.append((moi, d))
        return Reponse(200, {"numero": len(retours)})
    minimal = "return=minimal" in (r.entete("prefer") or "")
    if c == "/rest/v1/sauvegardes":
        f = filtres(r, "sauvegardes")
        miennes = [l for l in lignes if l["user_id"] == moi]
        if r.methode == "GET":
            trouvees = [choisir(l, r.requete.get("select")) for l in miennes if correspond(l, f)]
            return Reponse(200, trouvees[:int(r.requete.get("limit", "1000"))])
        if r.methode == "POST":
            d = r.json() or {}
            if any(l["module"] == d.get("module") and l["cle"] == d.get("cle") for l in miennes):
                return Reponse(409, {"code": "23505", "message": "duplicate key value violates unique constraint"})
            ligne = {"id": len(lignes) + 1, "user_id": moi, "module": d.get("module"), "cle": d.get("cle"),
                     "nonce": d.get("nonce"), "contenu": d.get("contenu"), "version": int(d.get("version", 1)),
                     "maj": datetime.now(timezone.utc).isoformat()}
            lignes.append(ligne)
            return Reponse(201, b"" if minimal else [dict(ligne)], None if minimal else "application/json")
        if r.methode == "PATCH":
            d = r.json() or {}
            touchees = [l for l in miennes if correspond(l, f)]
            for l in touchees:
                l.update({k: v for k, v in d.items() if k in ("nonce", "contenu", "version")})
                l["maj"] = datetime.now(timezone.utc).isoformat()
            return Reponse(200, b"" if minimal else [dict(l) for l in touchees], None if minimal else "application/json")
        if r.methode == "DELETE":
            lignes[:] = [l for l in lignes if not (l["user_id"] == moi and correspond(l, f))]
            return Reponse(204, b"", None)
    if c == "/rest/v1/sauvegarde_entetes":
        if r.methode == "GET":
            return Reponse(200, [{"user_id": moi, "entete": entetes[moi]}] if moi in entetes else [])
        if r.methode == "POST":
            if moi in entetes:
                return Reponse(409, {"code": "23505", "message": "duplicate key value violates unique constraint"})
            entetes[moi] = (r.json() or {}).get("entete")
            return Reponse(201, b"", None)
        if r.methode == "DELETE":
            entetes.pop(moi, None)
            return Reponse(204, b"", None)
    return Reponse(404, {"message": "relation does not exist"})
