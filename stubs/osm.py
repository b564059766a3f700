# Stand-in for the OpenStreetMap services the app calls (served by routeur.py):
#   tile.openstreetmap.org/<z>/<x>/<y>.png (TuilesOsm, CarteLogique): a 256x256 PNG drawn from
#     its coordinates (colour from x, y; a grid line every 32 px; zoom in the line shade);
#   nominatim.openstreetmap.org/search?q=... (RechercheLieux via Lieux.urlNominatim): the place
#     is put at a position computed from its name inside metropolitan France; /reverse names the
#     nearest of the same generated places;
#   the Overpass mirrors (overpass-api.de, overpass.private.coffee, overpass.openstreetmap.fr,
#     overpass.kumi.systems) POST /api/interpreter data=<Overpass QL>: the query's tag filters
#     ["k"="v"] / ["k"~"a|b"] and its (around:R,lat,lon) give the places returned, spread
#     around that centre; place=city|town|village gives nearby communes.
import hashlib
import json
import math
import re
import unicodedata

from commun import Reponse, png

MIROIRS = {"overpass-api.de", "overpass.private.coffee", "overpass.openstreetmap.fr", "overpass.kumi.systems"}
HOTES = {"tile.openstreetmap.org", "a.tile.openstreetmap.org", "b.tile.openstreetmap.org", "c.tile.openstreetmap.org",
         "nominatim.openstreetmap.org"} | MIROIRS

NOMS = {"pharmacy": "Pharmacie", "bakery": "Boulangerie", "restaurant": "Restaurant", "cafe": "Café", "bar": "Bar",
        "supermarket": "Supermarché", "convenience": "Épicerie", "fuel": "Station-service", "doctors": "Cabinet médical",
        "dentist": "Dentiste", "hospital": "Hôpital", "post_office": "Bureau de poste", "bank": "Banque", "atm": "Distributeur",
        "parking": "Parking", "charging_station": "Borne de recharge", "hairdresser": "Coiffeur", "butcher": "Boucherie",
        "library": "Bibliothèque", "cinema": "Cinéma", "fast_food": "Restauration rapide", "veterinary": "Vétérinaire",
        "police": "Police", "school": "École", "park": "Parc", "museum": "Musée", "hotel": "Hôtel"}
RUES = ["rue de la République", "avenue Jean Jaurès", "place du Marché", "rue Victor Hugo", "boulevard Pasteur",
        "rue des Écoles", "rue de la Gare", "avenue de la Liberté"]
COMMUNES = ["Saint-Martin", "Villeneuve", "Montfort", "Beaulieu", "Fontaine", "Bellevue", "Neuville", "Champagne"]


def graine(*parties):
    return int(hashlib.sha256("|".join(str(p) for p in parties).encode()).hexdigest(), 16)


def sans_accents(t):
    return "".join(c for c in unicodedata.normalize("NFD", t.lower()) if unicodedata.category(c) != "Mn").strip()


def position_de(nom):
    g = graine(sans_accents(nom))
    return round(43.0 + (g % 6000) / 1000.0, 5), round(-1.0 + (g // 6000 % 8000) / 1000.0, 5)


def repondre(r):
    if r.hote.endswith("tile.openstreetmap.org"):
        return tuile(r)
    if r.hote == "nominatim.openstreetmap.org":
        return nominatim(r)
    if r.hote in MIROIRS and r.chemin == "/api/interpreter":
        donnees = r.formulaire().get("data") if r.methode == "POST" else r.requete.get("data")
        if not donnees:
            return Reponse(400, "Error: no data", "text/plain")
        return overpass(donnees)
    return Reponse(404, "Not Found", "text/plain")


def tuile(r):
    m = re.fullmatch(r"/(\d+)/(\d+)/(\d+)\.png", r.chemin)
    if not m:
        return Reponse(404, "Not Found", "text/plain")
    z, x, y = (int(g) for g in m.groups())
    if z > 19 or x >= 2 ** z or y >= 2 ** z:
        return Reponse(400, "Tile out of range", "text/plain")
    fond = (150 + x * 37 % 100, 170 + y * 53 % 80, 140 + (x + y) % 2 * 40)
    trait = (max(0, 120 - z * 6),) * 3
    return Reponse(200, png(256, 256, fond, lambda i, j: trait if i % 32 == 0 or j % 32 == 0 else None), "image/png",
                   {"Cache-Control": "max-age=86400"})


def lieu_nominatim(nom, lat, lon):
    g = graine(sans_accents(nom))
    return {"place_id": g % 10 ** 9, "osm_type": "relation", "osm_id": g % 10 ** 7, "lat": "%.7f" % lat, "lon": "%.7f" % lon,
            "class": "boundary", "type": "administrative", "addresstype": "town", "name": nom.strip().title(),
            "display_name": "%s, France" % nom.strip().title(), "importance": 0.5,
            "address": {"town": nom.strip().title(), "country": "France", "country_code": "fr"},
            "boundingbox": ["%.7f" % (lat - 0.05), "%.7f" % (lat + 0.05), "%.7f" % (lon - 0.05), "%.7f" % (lon + 0.05)]}


def nominatim(r):
    if r.chemin in ("/search", "/search.php"):
        q = r.requete.get("q") or " ".join(v for k, v in r.requete.items() if k in ("city", "town", "village", "county"))
        if not q.strip():
            return Reponse(400, {"error": "Nothing to search for."})
        lat, lon = position_de(q)
        resultat = [lieu_nominatim(q, lat, lon)][:int(r.requete.get("limit", "10"))]
        if r.requete.get("format") == "geojson":
            return Reponse(200, {"type": "FeatureCollection", "features": [
                {"type": "Feature", "properties": {k: v for k, v in e.items() if k not in ("lat", "lon")},
                 "geometry": {"type": "Point", "coordinates": [float(e["lon"]), float(e["lat"])]}} for e in resultat]})
        return Reponse(200, resultat)
    if r.chemin in ("/reverse", "/reverse.php"):
        try:
            lat, lon = float(r.requete["lat"]), float(r.requete["lon"])
        except (KeyError, ValueError):
            return Reponse(400, {"error": "Parameter 'lat' and 'lon' required."})
        nom = COMMUNES[graine(round(lat, 1), round(lon, 1)) % len(COMMUNES)]
        return Reponse(200, lieu_nominatim(nom, lat, lon))
    return Reponse(404, {"error": "Not Found"})


def overpass(ql):
    autour = re.search(r"around\s*:\s*(\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)", ql)
    if not autour:
        return Reponse(400, "Error: line 1: this stand-in needs an (around:R,lat,lon) filter", "text/plain")
    rayon, lat, lon = (float(g) for g in autour.groups())
    filtres = []
    for cle, op, valeur in re.findall(r'\[\s*"?([\w:]+)"?\s*(=|~)\s*"([^"]*)"', ql):
        for v in (valeur.strip("^$()").split("|") if op == "~" else [valeur]):
            if v and (cle, v) not in filtres:
                filtres.append((cle, v))
    elements = []
    for cle, valeur in filtres:
        n = 2 + graine(cle, valeur, round(lat, 2), round(lon, 2), rayon) % 5
        for k in range(n):
            g = graine(cle, valeur, lat, lon, k)
            distance = rayon * (0.1 + 0.85 * (g % 1000) / 1000.0)
            angle = (g // 1000 % 360) * math.pi / 180
            plat = lat + distance * math.cos(angle) / 111320.0
            plon = lon + distance * math.sin(angle) / (111320.0 * math.cos(math.radians(lat)))
            if cle == "place":
                tags = {"place": valeur, "name": COMMUNES[(g // 360000) % len(COMMUNES)] + ("" if k == 0 else "-%d" % k)}
            else:
                libelle = NOMS.get(valeur, valeur.replace("_", " ").capitalize())
                tags = {cle: valeur, "name": "%s %s" % (libelle, RUES[g // 360000 % len(RUES)].split(" ", 1)[1].title()),
                        "addr:housenumber": str(1 + g % 120), "addr:street": RUES[g // 360000 % len(RUES)],
                        "opening_hours": "Mo-Sa 09:00-19:00" if g % 3 else "24/7"}
                if g % 4 == 0:
                    tags["phone"] = "+33 1 %02d %02d %02d %02d" % (g % 100, g // 100 % 100, g // 10000 % 100, g // 10 ** 6 % 100)
            elements.append({"type": "node", "id": g % 10 ** 10, "lat": round(plat, 7), "lon": round(plon, 7), "tags": tags})
    return Reponse(200, json.dumps({"version": 0.6, "generator": "Overpass API (stand-in)",
                                    "osm3s": {"timestamp_osm_base": "", "copyright": "OpenStreetMap contributors"},
                                    "elements": elements}, ensure_ascii=False), "application/json")
