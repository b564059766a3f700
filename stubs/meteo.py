# Stand-in for Open-Meteo's forecast API (api.open-meteo.com/v1/forecast), as MeteoTel calls it
# (served by routeur.py): latitude, longitude, forecast_days and the variables named in current=,
# hourly= and daily= make the answer. The weather is computed from the place and the hour:
# temperatures fall with latitude and follow the day's course, weather codes and precipitation
# follow a pattern seeded by the coordinates and the date. Times are given in GMT.
import hashlib
import math
from datetime import datetime, timedelta, timezone

from commun import Reponse

HOTES = {"api.open-meteo.com"}
CODES = [0, 1, 2, 3, 45, 51, 61, 63, 71, 80, 95]


def aleas(*parties):
    return int(hashlib.sha256("|".join(str(p) for p in parties).encode()).hexdigest()[:8], 16) / 0xFFFFFFFF


def temperature(lat, lon, quand):
    base = 31 - 0.45 * abs(lat)                     # plus froid vers les pôles
    saison = -8 * math.cos(2 * math.pi * (quand.timetuple().tm_yday - 15) / 365) * (1 if lat >= 0 else -1)
    heure = (quand.hour + lon / 15) % 24
    jour = 4 * math.sin(2 * math.pi * (heure - 9) / 24)
    return round(base + saison + jour + 3 * (aleas(lat, lon, quand.date()) - 0.5), 1)


def code(lat, lon, quand):
    return CODES[int(aleas("code", round(lat, 1), round(lon, 1), quand.date(), quand.hour // 6) * len(CODES))]


def valeur(variable, lat, lon, quand):
    if variable == "temperature_2m":
        return temperature(lat, lon, quand)
    if variable == "apparent_temperature":
        return round(temperature(lat, lon, quand) - 1.5 - 4 * aleas("vent", lat, lon, quand.hour), 1)
    if variable == "weather_code":
        return code(lat, lon, quand)
    if variable == "wind_speed_10m":
        return round(3 + 30 * aleas("vent", lat, lon, quand.hour), 1)
    if variable in ("precipitation", "rain"):
        c = code(lat, lon, quand)
        return round((0.4 if c in (51, 80) else 2.0 if c in (61, 71) else 5.0 if c in (63, 95) else 0.0), 1)
    if variable == "relative_humidity_2m":
        return int(40 + 50 * aleas("hum", lat, lon, quand.hour))
    return None


def repondre(r):
    if r.chemin != "/v1/forecast":
        return Reponse(404, {"error": True, "reason": "Not Found"})
    try:
        lat, lon = float(r.requete["latitude"]), float(r.requete["longitude"])
        jours = int(r.requete.get("forecast_days", "7"))
    except (KeyError, ValueError):
        return Reponse(400, {"error": True, "reason": "Parameter 'latitude' and 'longitude' must be numbers"})
    if not (-90 <= lat <= 90 and -180 <= lon <= 180) or not 0 <= jours <= 16:
        return Reponse(400, {"error": True, "reason": "Latitude, longitude or forecast_days out of range"})
    maintenant = datetime.now(timezone.utc).replace(second=0, microsecond=0)
    maintenant = maintenant.replace(minute=maintenant.minute // 15 * 15)
    debut = maintenant.replace(hour=0, minute=0)
    corps = {"latitude": lat, "longitude": lon, "generationtime_ms": 0.1, "utc_offset_seconds": 0,
             "timezone": "GMT", "timezone_abbreviation": "GMT", "elevation": 35.0}
    unites = {"temperature_2m": "°C", "apparent_temperature": "°C", "weather_code": "wmo code", "wind_speed_10m": "km/h",
              "precipitation": "mm", "rain": "mm", "relative_humidity_2m": "%", "temperature_2m_max": "°C",
              "temperature_2m_min": "°C", "precipitation_probability_max": "%"}

    def variables(nom):
        return [v for v in r.requete.get(nom, "").split(",") if v]
    if variables("current"):
        corps["current_units"] = {"time": "iso8601", "interval": "seconds", **{v: unites.get(v, "") for v in variables("current")}}
        corps["current"] = {"time": maintenant.strftime("%Y-%m-%dT%H:%M"), "interval": 900,
                            **{v: valeur(v, lat, lon, maintenant) for v in variables("current")}}
    if variables("hourly"):
        heures = [debut + timedelta(hours=h) for h in range(24 * jours)]
        corps["hourly_units"] = {"time": "iso8601", **{v: unites.get(v, "") for v in variables("hourly")}}
        corps["hourly"] = {"time": [h.strftime("%Y-%m-%dT%H:%M") for h in heures],
                           **{v: [valeur(v, lat, lon, h) for h in heures] for v in variables("hourly")}}
    if variables("daily"):
        dates = [debut + timedelta(days=d) for d in range(jours)]

        def journalier(v, d):
            heures = [d + timedelta(hours=h) for h in range(24)]
            if v == "temperature_2m_max":
                return max(temperature(lat, lon, h) for h in heures)
            if v == "temperature_2m_min":
                return min(temperature(lat, lon, h) for h in heures)
            if v == "weather_code":
                return max((code(lat, lon, h) for h in heures[8:20]), key=CODES.index)
            if v == "precipitation_probability_max":
                return int(100 * sum(1 for h in heures if code(lat, lon, h) >= 51) / 24)
            if v == "precipitation_sum":
                return round(sum(valeur("precipitation", lat, lon, h) for h in heures), 1)
            return None
        corps["daily_units"] = {"time": "iso8601", **{v: unites.get(v, "") for v in variables("daily")}}
        corps["daily"] = {"time": [d.strftime("%Y-%m-%d") for d in dates],
                          **{v: [journalier(v, d) for d in dates] for v in variables("daily")}}
    return Reponse(200, corps)
