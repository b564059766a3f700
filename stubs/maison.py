# Stand-in for Home Assistant, as modules/Maison.kt, ClientAlarme, CommandesMaison, ClimatMaison
# and Groupes call it (served by routeur.py). It is reached at the app's own default address
# http://192.168.1.27:8123 (Maison.ADRESSE_DEFAUT) through the run's proxy setting, and also as
# http://homeassistant.local:8123 and https://maison.exemple.fr (the outside address that
# /api/config and cloud/status declare).
# A small house is held in memory; services change it and every answer is read from it:
#   GET  /api/  /api/states  /api/states/<id>  /api/config  /api/camera_proxy/<id> (a PNG)
#   POST /api/services/<domaine>/<service>[?return_response]  (todo/* included)
#   POST /api/template (the areas() template of Maison.pieces)   POST /api/conversation/process
#   POST /auth/login_flow, /auth/login_flow/<flow>, /auth/token (grant and revoke)
#   WS   /api/websocket: auth, auth/long_lived_access_token, cloud/status
# Accounts of the login flow: "mia" / "mia" (no second factor) and "double" / "double" with the
# second-factor code 123456. Valid tokens: those issued here, and $MAISON_JETON (default
# "jeton-maison") for runs that store a token without logging in.
import copy
import json
import os
import re
import secrets
import threading
import time
import unicodedata
import zlib
from datetime import datetime, timezone

from commun import Reponse, png

HOTES = {"192.168.1.27", "homeassistant.local", "maison.exemple.fr"}

COMPTES = {"mia": ("mia", None), "double": ("double", "123456")}
jetons = {os.environ.get("MAISON_JETON", "jeton-maison")}
codes = {}        # code d'autorisation -> compte
flux = {}         # flow_id -> compte en attente du second facteur (ou None)
verrou = threading.Lock()


def maintenant():
    return datetime.now(timezone.utc).isoformat()


def entite(ident, etat, piece=None, **attributs):
    return ident, {"entity_id": ident, "state": etat, "attributes": attributs,
                   "last_changed": maintenant(), "last_updated": maintenant(), "piece": piece}


ETATS = dict([
    entite("light.salon", "on", "Salon", friendly_name="Lumière salon", brightness=128, supported_color_modes=["brightness"]),
    entite("light.cuisine", "off", "Cuisine", friendly_name="Lumière cuisine", brightness=None),
    entite("light.chambre", "off", "Chambre", friendly_name="Lampe chambre", brightness=None),
    entite("switch.prise_tv", "on", "Salon", friendly_name="Prise télé"),
    entite("fan.ventilateur", "off", "Chambre", friendly_name="Ventilateur"),
    entite("cover.volet_salon", "open", "Salon", friendly_name="Volet salon", current_position=100, device_class="shutter"),
    entite("cover.volet_chambre", "closed", "Chambre", friendly_name="Volet chambre", current_position=0, device_class="shutter"),
    entite("cover.garage", "closed", "Garage", friendly_name="Porte du garage", device_class="garage"),
    entite("media_player.salon", "paused", "Salon", friendly_name="Enceinte salon", media_title="Radio"),
    entite("scene.soiree", "2026-01-01T00:00:00+00:00", "Salon", friendly_name="Soirée"),
    entite("script.depart", "off", None, friendly_name="Départ"),
    entite("button.sonnette", "unknown", "Entrée", friendly_name="Sonnette"),
    entite("camera.entree", "idle", "Entrée", friendly_name="Caméra entrée"),
    entite("sensor.temperature_salon", "20.5", "Salon", friendly_name="Température salon",
           unit_of_measurement="°C", device_class="temperature"),
    entite("sensor.humidite_salon", "48", "Salon", friendly_name="Humidité salon", unit_of_measurement="%",
           device_class="humidity"),
    entite("sensor.temperature_chambre", "19.0", "Chambre", friendly_name="Température chambre",
           unit_of_measurement="°C", device_class="temperature"),
    entite("binary_sensor.porte_entree", "off", "Entrée", friendly_name="Porte d'entrée", device_class="door"),
    entite("binary_sensor.mouvement_couloir", "off", "Couloir", friendly_name="Mouvement couloir", device_class="motion"),
    entite("climate.salon", "heat", "Salon", friendly_name="Chauffage salon", current_temperature=20.5, temperature=21,
           hvac_modes=["off", "heat"]),
    entite("lock.porte", "locked", "Entrée", friendly_name="Serrure"),
    entite("person.moi", "home", None, friendly_name="Moi"),
    entite("weather.maison", "sunny", None, friendly_name="Météo", temperature=18.0),
    entite("alarm_control_panel.alarme_maison", "disarmed", None, friendly_name="Alarme maison"),
    entite("switch.porte_entree_contourne", "off", None, friendly_name="Porte d'entrée contournée"),
    entite("todo.shopping_list", "2", None, friendly_name="Liste de courses"),
    entite("todo.bricolage", "0", None, friendly_name="Bricolage"),
])
TODO = {"todo.shopping_list": [{"uid": "a1", "summary": "Pain", "status": "needs_action"},
                               {"uid": "a2", "summary": "Lait", "status": "needs_action"}],
        "todo.bricolage": []}


def public(e):
    return {k: v for k, v in e.items() if k != "piece"}


def changer(ident, etat=None, **attributs):
    e = ETATS[ident]
    if etat is not None and etat != e["state"]:
        e["state"] = etat
        e["last_changed"] = maintenant()
    e["attributes"].update(attributs)
    e["last_updated"] = maintenant()
    return public(e)


def allume(ident, oui):
    domaine = ident.split(".")[0]
    if domaine == "cover":
        return changer(ident, "open" if oui else "closed", current_position=100 if oui else 0)
    if domaine == "media_player":
        return changer(ident, "playing" if oui else "off")
    if domaine == "lock":
        return changer(ident, "unlocked" if oui else "locked")
    if domaine == "light":
        return changer(ident, "on" if oui else "off", brightness=255 if oui else None)
    return changer(ident, "on" if oui else "off")


def est_allume(e):
    return e["state"] in ("on", "open", "playing", "unlocked", "opening")


def service(domaine, nom, donnees):
    """Applique un service ; rend (code, corps)."""
    ids = donnees.get("entity_id", [])
    ids = [ids] if isinstance(ids, str) else list(ids)
    inconnus = [i for i in ids if i not in ETATS]
    if inconnus:
        return 400, {"message": "Entité inconnue : " + ", ".join(inconnus)}
    if domaine == "todo":
        return todo(nom, ids, donnees)
    changes = []
    for i in ids:
        d = i.split(".")[0]
        if domaine not in ("homeassistant", d):
            return 400, {"message": f"{i} n'est pas du domaine {domaine}"}
        e = ETATS[i]
        if nom in ("turn_on", "open_cover", "media_play", "unlock"):
            if d in ("script", "scene"):
                changes.append(changer(i, maintenant() if d == "scene" else "off", last_triggered=maintenant()))
            else:
                changes.append(allume(i, True))
        elif nom in ("turn_off", "close_cover", "lock"):
            changes.append(allume(i, False))
        elif nom == "toggle":
            changes.append(allume(i, not est_allume(e)))
        elif nom == "media_pause":
            changes.append(changer(i, "paused"))
        elif nom == "media_play_pause":
            changes.append(changer(i, "paused" if e["state"] == "playing" else "playing"))
        elif nom == "stop_cover":
            changes.append(changer(i, "open" if e["attributes"].get("current_position", 0) else "closed"))
        elif nom == "set_cover_position":
            p = int(donnees.get("position", 0))
            changes.append(changer(i, "open" if p > 0 else "closed", current_position=p))
        elif nom == "press":
            changes.append(changer(i, maintenant()))
        elif nom == "set_temperature":
            changes.append(changer(i, None, temperature=donnees.get("temperature")))
        elif d == "alarm_control_panel" and nom.startswith("alarm_"):
            action = nom[len("alarm_"):]
            etat = "disarmed" if action == "disarm" else ("triggered" if action == "trigger" else action.replace("arm_", "armed_"))
            changes.append(changer(i, etat))
        else:
            return 400, {"message": f"Service {domaine}.{nom} inconnu"}
    return 200, changes


def todo(nom, ids, donnees):
    reponse = {}
    for i in ids:
        articles = TODO.setdefault(i, [])
        item = donnees.get("item")
        if nom == "add_item":
            articles.append({"uid": secrets.token_hex(4), "summary": str(item), "status": "needs_action"})
        elif nom == "update_item":
            a = next((a for a in articles if item in (a["uid"], a["summary"])), None)
            if a is None:
                return 400, {"message": f"Article introuvable : {item}"}
            if "rename" in donnees:
                a["summary"] = donnees["rename"]
            if "status" in donnees:
                a["status"] = donnees["status"]
        elif nom == "remove_item":
            noms = item if isinstance(item, list) else [item]
            absents = [n for n in noms if not any(n in (a["uid"], a["summary"]) for a in articles)]
            if absents:
                return 400, {"message": "Articles introuvables : " + ", ".join(absents)}
            articles[:] = [a for a in articles if a["uid"] not in noms and a["summary"] not in noms]
        elif nom == "get_items":
            statuts = donnees.get("status") or ["needs_action", "completed"]
            statuts = [statuts] if isinstance(statuts, str) else statuts
            reponse[i] = {"items": [copy.copy(a) for a in articles if a["status"] in statuts]}
        else:
            return 400, {"message": f"Service todo.{nom} inconnu"}
        changer(i, str(sum(1 for a in articles if a["status"] == "needs_action")))
    if nom == "get_items":
        return 200, {"changed_states": [], "service_response": reponse}
    return 200, []


def normaliser(texte):
    t = unicodedata.normalize("NFD", texte.lower())
    return re.sub(r"[^a-z0-9 ]", " ", "".join(c for c in t if unicodedata.category(c) != "Mn"))


def conversation(texte):
    """Assist : un ordre (allume, éteins, ouvre, ferme) sur l'entité dont le nom est dans la
    phrase, ou une question d'état."""
    t = " %s " % normaliser(texte)
    trouvees = [e for e in ETATS.values()
                if normaliser(e["attributes"].get("friendly_name", "")).strip()
                and normaliser(e["attributes"]["friendly_name"]).strip() in t]
    if not trouvees:
        mots = set(t.split())
        trouvees = [e for e in ETATS.values()
                    if mots & (set(normaliser(e["attributes"].get("friendly_name", "")).split()) - {"de", "du", "la", "le"})]
        trouvees = trouvees[:1]
    if not trouvees:
        return "error", f"Désolé, je ne connais rien qui s'appelle ainsi dans « {texte} »."
    e = trouvees[0]
    nom = e["attributes"].get("friendly_name")
    if re.search(r"\b(allume|ouvre|lance|active|demarre)\b", t):
        allume(e["entity_id"], True)
        return "action_done", f"{nom} : c'est allumé." if e["entity_id"].split(".")[0] != "cover" else f"{nom} : ouvert."
    if re.search(r"\b(eteins|eteint|ferme|coupe|arrete|desactive)\b", t):
        allume(e["entity_id"], False)
        return "action_done", f"{nom} : c'est éteint." if e["entity_id"].split(".")[0] != "cover" else f"{nom} : fermé."
    unite = e["attributes"].get("unit_of_measurement", "")
    return "query_answer", f"{nom} : {e['state']}{(' ' + unite) if unite else ''}."


def repondre(r):
    with verrou:
        return _repondre(r)


def _repondre(r):
    c = r.chemin
    if c == "/":
        return Reponse(200, "<html><body>Home Assistant</body></html>", "text/html")
    if c.startswith("/auth/"):
        return auth(r)
    if not c.startswith("/api/"):
        return Reponse(404, {"message": "Not found"})
    if r.jeton() not in jetons:
        return Reponse(401, "401: Unauthorized", "text/plain")
    if c == "/api/" and r.methode == "GET":
        return Reponse(200, {"message": "API running."})
    if c == "/api/config":
        return Reponse(200, {"location_name": "Maison", "version": "2026.1.0", "language": "fr", "time_zone": "Europe/Paris",
                             "unit_system": {"temperature": "°C"}, "external_url": None, "internal_url": None})
    if c == "/api/states":
        return Reponse(200, [public(e) for e in ETATS.values()])
    if c.startswith("/api/states/"):
        e = ETATS.get(c[len("/api/states/"):])
        return Reponse(200, public(e)) if e else Reponse(404, {"message": "Entity not found."})
    if c.startswith("/api/services/") and r.methode == "POST":
        parties = c[len("/api/services/"):].split("/")
        if len(parties) != 2:
            return Reponse(400, {"message": "Service invalide"})
        donnees = r.json()
        if not isinstance(donnees, dict):
            return Reponse(400, {"message": "Invalid JSON specified."})
        code, corps = service(parties[0], parties[1], donnees)
        return Reponse(code, corps)
    if c == "/api/template" and r.methode == "POST":
        gabarit = (r.json() or {}).get("template", "")
        if "areas()" in gabarit and "area_entities" in gabarit:
            return Reponse(200, json.dumps({i: e["piece"] for i, e in ETATS.items() if e["piece"]}, ensure_ascii=False),
                           "text/plain; charset=utf-8")
        return Reponse(400, {"message": "Error rendering template: gabarit non pris en charge par le stand-in"})
    if c == "/api/conversation/process" and r.methode == "POST":
        d = r.json() or {}
        genre, phrase = conversation(d.get("text", ""))
        return Reponse(200, {"conversation_id": d.get("conversation_id") or secrets.token_hex(8),
                             "response": {"response_type": genre, "language": d.get("language", "fr"),
                                          "speech": {"plain": {"speech": phrase, "extra_data": None}},
                                          "data": {"targets": [], "success": [], "failed": []}}})
    if c.startswith("/api/camera_proxy/"):
        ident = c[len("/api/camera_proxy/"):]
        if ident not in ETATS or not ident.startswith("camera."):
            return Reponse(404, {"message": "Entity not found."})
        teinte = zlib.crc32(ident.encode()) + int(time.time()) // 60
        return Reponse(200, png(64, 48, ((teinte >> 16) & 255, (teinte >> 8) & 255, teinte & 255)), "image/png")
    return Reponse(404, {"message": "Not found"})


def auth(r):
    c = r.chemin
    if c == "/auth/login_flow" and r.methode == "POST":
        d = r.json() or {}
        if not d.get("client_id") or not isinstance(d.get("handler"), list):
            return Reponse(400, {"message": "Invalid handler specified"})
        ident = secrets.token_hex(16)
        flux[ident] = None
        return Reponse(200, {"type": "form", "flow_id": ident, "handler": d["handler"], "step_id": "init",
                             "data_schema": [{"name": "username", "type": "string"}, {"name": "password", "type": "string"}],
                             "errors": {}, "description_placeholders": None, "last_step": None})
    if c.startswith("/auth/login_flow/") and r.methode == "POST":
        ident = c[len("/auth/login_flow/"):]
        if ident not in flux:
            return Reponse(404, {"message": "Invalid flow specified"})
        d = r.json() or {}
        enAttente = flux[ident]
        if enAttente is not None:  # étape du second facteur
            if d.get("code") == COMPTES[enAttente][1]:
                return fin_flux(ident, enAttente)
            return Reponse(200, {"type": "form", "flow_id": ident, "step_id": "mfa", "errors": {"base": "invalid_code"}})
        compte = COMPTES.get(d.get("username"))
        if compte is None or compte[0] != d.get("password"):
            return Reponse(200, {"type": "form", "flow_id": ident, "step_id": "init", "errors": {"base": "invalid_auth"}})
        if compte[1]:
            flux[ident] = d["username"]
            return Reponse(200, {"type": "form", "flow_id": ident, "step_id": "mfa", "errors": {}})
        return fin_flux(ident, d["username"])
    if c == "/auth/token" and r.methode == "POST":
        f = r.formulaire()
        if f.get("action") == "revoke":
            jetons.discard(f.get("token"))
            return Reponse(200, b"", None)
        if f.get("grant_type") == "authorization_code" and f.get("code") in codes:
            codes.pop(f["code"])
            acces, rafraichi = secrets.token_hex(32), secrets.token_hex(32)
            jetons.update((acces, rafraichi))
            return Reponse(200, {"access_token": acces, "token_type": "Bearer", "refresh_token": rafraichi,
                                 "expires_in": 1800})
        return Reponse(400, {"error": "invalid_request"})
    return Reponse(404, {"message": "Not found"})


def fin_flux(ident, compte):
    flux.pop(ident, None)
    code = secrets.token_hex(16)
    codes[code] = compte
    return Reponse(200, {"type": "create_entry", "flow_id": ident, "result": code, "version": 1})


def websocket(r, s):
    s.envoyer_json({"type": "auth_required", "ha_version": "2026.1.0"})
    m = s.recevoir_json()
    if m is None:
        return
    if m.get("type") != "auth" or m.get("access_token") not in jetons:
        s.envoyer_json({"type": "auth_invalid", "message": "Invalid access token or password"})
        return
    s.envoyer_json({"type": "auth_ok", "ha_version": "2026.1.0"})
    while True:
        m = s.recevoir_json()
        if m is None:
            return
        genre, ident = m.get("type"), m.get("id")
        if genre == "auth/long_lived_access_token":
            if not m.get("client_name") or not isinstance(m.get("lifespan"), int):
                s.envoyer_json({"id": ident, "type": "result", "success": False,
                                "error": {"code": "invalid_format", "message": "client_name et lifespan requis"}})
                continue
            jeton = secrets.token_hex(40)
            with verrou:
                jetons.add(jeton)
            s.envoyer_json({"id": ident, "type": "result", "success": True, "result": jeton})
        elif genre == "cloud/status":
            s.envoyer_json({"id": ident, "type": "result", "success": True,
                            "result": {"logged_in": True, "cloud": "connected", "remote_enabled": True,
                                       "remote_connected": True, "remote_domain": "maison.exemple.fr"}})
        elif genre == "ping":
            s.envoyer_json({"id": ident, "type": "pong"})
        else:
            s.envoyer_json({"id": ident, "type": "result", "success": False,
                            "error": {"code": "unknown_command", "message": "Unknown command."}})
