/*
 * Reads and drives an alarm panel through an HTTP API of entity states and services. Every request
 * starts from the injected function, which turns an API path into a request builder, and is sent
 * through the shared client; any unsuccessful status becomes a ReponseMaison carrying the status
 * code. instantane fetches all states in one call and joins them with the zone, partition and
 * fault definitions held by AlarmeLogique, while lire fetches a single entity and maps 404 to
 * null. Commands are POSTs whose JSON body names one entity, and checked exceptions are rethrown
 * unchecked through relancer.
 */
package fr.torrevo.android.modules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Appel;
import unnamed.CollectionSizes;
import unnamed.Closeables;
import unnamed.Corps;
import unnamed.CorpsCompanion;
import unnamed.CorpsRequete;
import unnamed.CorpsRequetes;
import unnamed.Echec;
import unnamed.HttpClient;
import unnamed.Journal;
import unnamed.Listes;
import unnamed.MediaTypes;
import unnamed.Paire;
import unnamed.ReponseHttp;
import unnamed.RequestBuilder;
import unnamed.RequestWrapper;
import unnamed.StringFormatHelper;
import unnamed.Textes;
import unnamed.TypeMedia;
import unnamed.TypeMediaCompanion;

public final class ClientAlarme {
    /**
     * Immutable snapshot built by instantane; alarme may be null when the panel entity is absent
     * from the states.
     */
    public static final class Instantane {
        public Instantane(LectureEntite alarme, List<? extends Paire> partitions, List<ZoneAlarme> zones, List<String> defauts) {
            this.alarme = alarme;
            this.partitions = (List<Paire>) partitions;
            this.zones = zones;
            this.defauts = defauts;
        }

        public final LectureEntite getAlarme() {
            return this.alarme;
        }

        public final List<String> getDefauts() {
            return this.defauts;
        }

        public final List<Paire> getPartitions() {
            return this.partitions;
        }

        public final List<ZoneAlarme> getZones() {
            return this.zones;
        }

        private final LectureEntite alarme;
        private final List<Paire> partitions;
        private final List<ZoneAlarme> zones;
        private final List<String> defauts;
    }

    private final HttpClient http;
    /**
     * Invoked once per request with the API path; its result is cast to RequestBuilder, so it must
     * return one.
     */
    private final Function1 requete;
    private final TypeMedia json;

    public ClientAlarme(HttpClient http, Function1 requete) {
        this.http = http;
        this.requete = requete;
        TypeMediaCompanion companion = TypeMedia.Companion;
        // Content type attached to every POST body built in post.
        this.json = MediaTypes.analyser("application/json");
    }

    /**
     * Returns the response body as text, or throws ReponseMaison when the status is not a success;
     * the response is closed on both paths.
     */
    private final String get(String chemin) {
        RequestBuilder builder = (RequestBuilder) requete.invoke(chemin);
        builder.get();
        RequestWrapper req = new RequestWrapper(builder);
        ReponseHttp reponse = new Appel(http, req, false).executer();
        String texte;
        try {
            // The status is checked before the body is read, so an error body is never returned as
            // data.
            if (!reponse.reussie) {
                throw new ReponseMaison(reponse.code);
            }
            texte = reponse.corps.texte();
        } catch (Throwable e) {
            // La réponse est fermée avant de relancer l'erreur
            try {
                throw e;
            } finally {
                Closeables.closeFinally(reponse, e);
            }
        }
        // The success path closes the response only after the body text has been copied out.
        reponse.close();
        return texte;
    }

    // Vrai si l'entité existe et que son état vaut « on »
    private static final boolean estActif(HashMap<String, LectureEntite> m, String id) {
        LectureEntite entite = m.get(id);
        return Objects.equals(entite != null ? entite.getEtat() : null, "on");
    }

    /**
     * Sends {"entity_id": id} to /api/services/<service>; the response body is ignored and only
     * the status matters.
     */
    private final void post(String service, String id) {
        try {
            CorpsCompanion companion = Corps.Companion;
            String corps = new JSONObject().put("entity_id", id).toString();
            CorpsRequete corpsRequete = CorpsRequetes.creer(corps, json);
            RequestBuilder builder = (RequestBuilder) requete.invoke("/api/services/" + service);
            builder.methode("POST", corpsRequete);
            RequestWrapper req = new RequestWrapper(builder);
            ReponseHttp reponse = new Appel(http, req, false).executer();
            try {
                if (!reponse.reussie) {
                    throw new ReponseMaison(reponse.code);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    Closeables.closeFinally(reponse, e);
                }
            }
            reponse.close();
        } catch (Throwable t) {
            // relancer rethrows the original exception unchanged rather than wrapping it.
            throw relancer(t);
        }
    }

    /**
     * Each call fetches a full snapshot through zones() before delegating.
     */
    public final List<ZoneAlarme> bloquants(ActionAlarme action) {
        return AlarmeLogique.INSTANCE.bloquants(action, zones());
    }

    /**
     * Each id costs one request; ids that are missing (404) or whose read fails for any reason are
     * silently dropped, so the result can be shorter than ids but keeps their order.
     */
    public final List<CapteurAlarme> capteurs(List<String> ids) {
        ArrayList<CapteurAlarme> out = Listes.avecCapacite(ids);
        for (String id : ids) {
            Object resultat;
            try {
                resultat = lire(id);
            } catch (Throwable e) {
                resultat = new Echec(e);
            }
            if (resultat instanceof Echec) {
                resultat = null;
            }
            LectureEntite l = (LectureEntite) resultat;
            CapteurAlarme capteurAlarme = null;
            if (l != null) {
                String nom = l.getNom();
                if (nom == null) {
                    // Without a friendly name, the id's part after the dot, with underscores
                    // turned into spaces, becomes the name; for example,
                    // "binary_sensor.porte_entree" gives "porte entree".
                    nom = Textes.substringAfter(id, '.', id).replace('_', ' ');
                    // Guard so that an empty derived name never has its character 0 read.
                    if (nom.length() > 0) {
                        StringBuilder builder = new StringBuilder();
                        nom = StringFormatHelper.majusculeDebut(StringFormatHelper.caractere(nom, 0), Locale.ROOT, builder, nom, 1);
                    }
                }
                capteurAlarme = new CapteurAlarme(id, nom, l.getEtat(), l.getClasse());
            }
            if (capteurAlarme != null) {
                out.add(capteurAlarme);
            }
        }
        return out;
    }

    /**
     * Always targets the single panel entity; only the service suffix comes from the action.
     */
    public final void commander(ActionAlarme action) {
        post("alarm_control_panel/" + action.getService(), "alarm_control_panel.alarme_maison");
    }

    public final EtatAlarme etat() {
        // A missing panel yields null here, and depuis then receives null.
        LectureEntite entite = lire("alarm_control_panel.alarme_maison");
        return EtatAlarme.Companion.depuis(entite != null ? entite.getEtat() : null);
    }

    /**
     * cleZone must equal the first element of a ZONES pair; true posts switch/turn_on to that
     * entity, false posts switch/turn_off.
     */
    public final void exclure(String cleZone, boolean exclure) {
        List<Paire<String, String>> zones = AlarmeLogique.INSTANCE.getZONES();
        for (Paire it : zones) {
            if (!Objects.equals(it.premier, cleZone)) continue;
            post(exclure ? "switch/turn_on" : "switch/turn_off", cleZone);
            return;
        }
        // An unknown key sends nothing and only logs a warning.
        Journal.avertir("Zone inconnue");
    }

    /**
     * Costs one request; only a 404 gives false, and other failures propagate.
     */
    public final boolean existe() {
        return lire("alarm_control_panel.alarme_maison") != null;
    }

    /**
     * One GET of every state is indexed by entity id, then read against the static definitions, so
     * the whole snapshot reflects a single response.
     */
    public final Instantane instantane() {
        try {
            JSONArray etats = new JSONArray(get("/api/states"));
            HashMap<String, LectureEntite> m = new HashMap<String, LectureEntite>();
            int n = etats.length();
            for (int i = 0; i < n; ++i) {
                JSONObject etat = etats.optJSONObject(i);
                // Array entries that are not objects are skipped rather than failing the snapshot.
                if (etat == null) continue;
                String id = etat.optString("entity_id");
                JSONObject att = etat.optJSONObject("attributes");
                if (att == null) {
                    att = new JSONObject();
                }
                String e = etat.optString("state");
                String nom = att.optString("friendly_name");
                if (Textes.isBlank(nom)) {
                    nom = null;
                }
                String classe = att.optString("device_class");
                // If an id appears twice, the later entry replaces the earlier one.
                m.put(id, new LectureEntite(id, e, nom, classe));
            }
            Iterable zonesDef = AlarmeLogique.INSTANCE.getZONES_DEF();
            ArrayList<ZoneAlarme> zones = new ArrayList<>();
            for (ZoneDef z2 : (Iterable<ZoneDef>) zonesDef) {
                // A zone appears only when its bypass switch "switch.<cle>_contourne" exists; a
                // zone without one is left out entirely.
                LectureEntite sw = m.get("switch." + z2.getCle() + "_contourne");
                ZoneAlarme zoneAlarme;
                if (sw == null) {
                    zoneAlarme = null;
                } else {
                    LectureEntite capteur = m.get("binary_sensor." + z2.getCle());
                    String etatCapteur = capteur != null ? capteur.getEtat() : null;
                    String s = sw.getEtat();
                    // Switch and sensor states map "on" to TRUE and "off" to FALSE; any other
                    // value, or a missing sensor, gives null.
                    zoneAlarme = new ZoneAlarme(sw.getId(), AlarmeLogique.INSTANCE.nomZone(sw.getId(), sw.getNom()), z2.getPartition(),
                            Objects.equals(s, "on") ? Boolean.TRUE : (Objects.equals(s, "off") ? Boolean.FALSE : null),
                            Objects.equals(etatCapteur, "on") ? Boolean.TRUE : (Objects.equals(etatCapteur, "off") ? Boolean.FALSE : null),
                            estActif(m, "binary_sensor." + z2.getCle() + "_en_alarme"), z2.getMouvement());
                }
                if (zoneAlarme != null) {
                    zones.add(zoneAlarme);
                }
            }
            Iterable partitions = AlarmeLogique.INSTANCE.getPARTITIONS();
            ArrayList<Paire> etatsPartitions = new ArrayList<>(CollectionSizes.taille(partitions));
            for (Paire p : (Iterable<Paire>) partitions) {
                // In each partition pair, the first element is the entity id to look up, and the
                // second is the label kept in the result.
                LectureEntite e = m.get((String) p.premier);
                etatsPartitions.add(new Paire((String) p.second, EtatAlarme.Companion.depuis(e != null ? e.getEtat() : null)));
            }
            LectureEntite alarme = m.get("alarm_control_panel.alarme_maison");
            Iterable defautsDef = AlarmeLogique.INSTANCE.getDEFAUTS();
            ArrayList<Paire> actifs = new ArrayList<>();
            // Faults keep their definition order, and only those whose entity reads "on" are
            // retained; a missing entity counts as inactive.
            for (Object element : defautsDef) {
                Paire p = (Paire) element;
                if (!estActif(m, (String) p.premier)) continue;
                actifs.add(p);
            }
            ArrayList<String> lst = new ArrayList<>(CollectionSizes.taille(actifs));
            // Only each active fault's second element, its label, goes into the snapshot.
            for (Paire p : actifs) {
                lst.add((String) p.second);
            }
            return new Instantane(alarme, etatsPartitions, zones, lst);
        } catch (Throwable t) {
            throw relancer(t);
        }
    }

    // Renvoie null si l'entité n'existe pas (404)
    public final LectureEntite lire(String id) {
        try {
            try {
                // The same field extraction as in instantane, applied to a single state object.
                JSONObject etat = new JSONObject(get("/api/states/".concat(id)));
                JSONObject att = etat.optJSONObject("attributes");
                if (att == null) {
                    att = new JSONObject();
                }
                String e = etat.optString("state");
                String nom = att.optString("friendly_name");
                if (Textes.isBlank(nom)) {
                    nom = null;
                }
                String classe = att.optString("device_class");
                return new LectureEntite(id, e, nom, classe);
            } catch (ReponseMaison erreur) {
                // Only 404 means absent; every other status is rethrown to the caller.
                if (erreur.getCode() != 404) {
                    throw erreur;
                }
                return null;
            }
        } catch (Throwable t) {
            throw relancer(t);
        }
    }

    /**
     * Not cached: each call performs a full GET of all states.
     */
    public final List<ZoneAlarme> zones() {
        return instantane().getZones();
    }

    // Relance l'exception telle quelle, sans la déclarer
    private static <T extends Throwable> RuntimeException relancer(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
