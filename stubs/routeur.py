#!/usr/bin/env python3
# The one listener that brings every fixed host name of the app to its stand-in on this machine.
# It stands for the network between the app and its servers: the JVM of a run is given
#   -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=P -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=P
#   -Djavax.net.ssl.trustStore=stubs/run/confiance.p12 (holds the stand-ins' authority)
# (stubs/start.sh writes them to stubs/run/jvm.args), so OkHttp sends every request to this
# listener, which answers it from the stand-in module that holds the host name:
#   - "CONNECT host:443": it answers 200, then speaks TLS with a certificate for that host signed
#     by the authority in stubs/run (made at start, per host, with openssl), and serves the
#     requests inside;
#   - "GET http://host:port/..." (plain http through a proxy) and "GET /... Host: x" (direct).
# WebSocket upgrades go to the module's websocket(). 127.0.0.1 and localhost are not proxied
# (the JVM's default http.nonProxyHosts), so the model servers on 8091-8093 are reached directly.
# Hosts that no module holds get 502: nothing leaves this machine (ServeurDistant's
# 203.0.113.10/11 are held by distant.py, answered here).
import os
import socket
import ssl
import subprocess
import sys
import threading
import traceback
from socketserver import StreamRequestHandler, ThreadingTCPServer

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from commun import Reponse, Requete, Socket  # noqa: E402
import maison  # noqa: E402

MODULES = [maison]
for nom in ("github", "meteo", "osm", "rss", "supabase", "fichiers", "comptes", "distant", "vosk"):
    MODULES.append(__import__(nom))

DOSSIER = os.environ.get("STUBS_RUN", os.path.join(os.path.dirname(os.path.abspath(__file__)), "run"))
RAISONS = {200: "OK", 201: "Created", 204: "No Content", 206: "Partial Content", 301: "Moved Permanently",
           302: "Found", 304: "Not Modified", 400: "Bad Request", 401: "Unauthorized", 403: "Forbidden",
           404: "Not Found", 405: "Method Not Allowed", 409: "Conflict", 422: "Unprocessable Entity",
           428: "Precondition Required", 429: "Too Many Requests", 500: "Internal Server Error",
           502: "Bad Gateway", 503: "Service Unavailable"}


def module_de(hote):
    for m in MODULES:
        if hote in m.HOTES:
            return m
    for m in MODULES:
        if hasattr(m, "accepte") and m.accepte(hote):
            return m
    return None


_verrou = threading.Lock()
_contextes = {}


def contexte_tls(hote):
    """Le contexte TLS serveur pour ce nom : certificat feuille signé par l'autorité de run/."""
    with _verrou:
        if hote in _contextes:
            return _contextes[hote]
        certs = os.path.join(DOSSIER, "certs")
        os.makedirs(certs, exist_ok=True)
        cle, crt = os.path.join(certs, hote + ".key"), os.path.join(certs, hote + ".crt")
        if not os.path.exists(crt):
            ip = all(p.isdigit() for p in hote.split(".")) and hote.count(".") == 3
            san = ("IP:" if ip else "DNS:") + hote
            ext = os.path.join(certs, hote + ".ext")
            with open(ext, "w") as f:
                f.write("subjectAltName=%s\nbasicConstraints=CA:FALSE\nextendedKeyUsage=serverAuth\n" % san)
            subprocess.run(["openssl", "req", "-new", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:prime256v1",
                            "-nodes", "-keyout", cle, "-subj", "/CN=" + hote, "-out", crt + ".csr"],
                           check=True, capture_output=True)
            subprocess.run(["openssl", "x509", "-req", "-in", crt + ".csr", "-CA", os.path.join(DOSSIER, "autorite.crt"),
                            "-CAkey", os.path.join(DOSSIER, "autorite.key"), "-CAcreateserial", "-days", "825",
                            "-extfile", ext, "-out", crt], check=True, capture_output=True)
        c = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        c.set_alpn_protocols(["http/1.1"])
        c.load_cert_chain(crt, cle)
        _contextes[hote] = c
        return c


def separer_hote(valeur, defaut):
    valeur = valeur.strip()
    if valeur.startswith("["):
        h, _, reste = valeur[1:].partition("]")
        return h, int(reste[1:]) if reste.startswith(":") else defaut
    h, _, p = valeur.partition(":")
    return h, int(p) if p else defaut


class Gestionnaire(StreamRequestHandler):
    def handle(self):
        try:
            self.servir(self.rfile, self.wfile, None, False)
        except (ConnectionError, ssl.SSLError, socket.timeout):
            pass

    def lire_entetes(self, lecture):
        entetes = {}
        while True:
            ligne = lecture.readline(65537).decode("latin-1")
            if ligne in ("\r\n", "\n", ""):
                return entetes
            nom, _, valeur = ligne.partition(":")
            entetes[nom.strip()] = valeur.strip()

    def lire_corps(self, lecture, entetes):
        bas = {k.lower(): v for k, v in entetes.items()}
        if bas.get("transfer-encoding", "").lower() == "chunked":
            corps = b""
            while True:
                n = int(lecture.readline().split(b";")[0].strip() or b"0", 16)
                if n == 0:
                    while lecture.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return corps
                corps += lecture.read(n)
                lecture.readline()
        return lecture.read(int(bas.get("content-length") or 0))

    def servir(self, lecture, ecriture, hote_tunnel, https):
        while True:
            ligne = lecture.readline(65537).decode("latin-1")
            if not ligne:
                return
            if not ligne.strip():
                continue
            methode, cible, _ = (ligne.split(" ", 2) + ["", ""])[:3]
            entetes = self.lire_entetes(lecture)
            bas = {k.lower(): v for k, v in entetes.items()}
            if methode == "CONNECT":
                hote, _ = separer_hote(cible, 443)
                if module_de(hote.lower()) is None:
                    sys.stderr.write("refusé : CONNECT %s\n" % cible)
                    ecriture.write(b"HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n")
                    ecriture.flush()
                    return
                ecriture.write(b"HTTP/1.1 200 Connection established\r\n\r\n")
                ecriture.flush()
                tls = contexte_tls(hote.lower()).wrap_socket(self.connection, server_side=True)
                return self.servir(tls.makefile("rb"), tls.makefile("wb"), hote, True)
            if cible.startswith("http://") or cible.startswith("https://"):
                reste = cible.split("://", 1)[1]
                autorite, barre, chemin = reste.partition("/")
                hote, _ = separer_hote(autorite, 80)
                cible = "/" + chemin
            elif hote_tunnel:
                hote = hote_tunnel
            else:
                hote, _ = separer_hote(bas.get("host", ""), 80)
            corps = self.lire_corps(lecture, entetes)
            requete = Requete(methode, hote, cible, entetes, corps, https)
            module = module_de(requete.hote)
            sys.stderr.write("%s %s%s\n" % (methode, hote, cible))
            if bas.get("upgrade", "").lower() == "websocket" and module is not None and hasattr(module, "websocket"):
                ecriture.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                                "Sec-WebSocket-Accept: %s\r\n\r\n" % Socket.acceptation(bas.get("sec-websocket-key", ""))).encode())
                ecriture.flush()

                class Flux:
                    read, write, flush = lecture.read, ecriture.write, ecriture.flush
                try:
                    module.websocket(requete, Socket(Flux))
                except (ConnectionError, OSError):
                    pass
                return
            if module is None:
                reponse = Reponse(502, {"erreur": "aucun stand-in pour " + hote})
            else:
                try:
                    reponse = module.repondre(requete)
                except Exception:
                    traceback.print_exc()
                    reponse = Reponse(500, {"erreur": traceback.format_exc(limit=3)})
            fermer = bas.get("connection", "").lower() == "close"
            tete = "HTTP/1.1 %d %s\r\n" % (reponse.code, RAISONS.get(reponse.code, "Statut"))
            entetes_rep = dict(reponse.entetes)
            corps_rep = b"" if methode == "HEAD" else reponse.corps
            entetes_rep["Content-Length"] = str(len(reponse.corps))
            if fermer:
                entetes_rep["Connection"] = "close"
            tete += "".join("%s: %s\r\n" % kv for kv in entetes_rep.items()) + "\r\n"
            ecriture.write(tete.encode("utf-8") + corps_rep)
            ecriture.flush()
            if fermer:
                return


class Serveur(ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


def main():
    port = int(os.environ.get("STUBS_PORT", "18080"))
    with Serveur(("127.0.0.1", port), Gestionnaire) as s:
        sys.stderr.write("routeur : 127.0.0.1:%d, %s\n" % (port, ", ".join(m.__name__ for m in MODULES)))
        sys.stderr.flush()
        open(os.path.join(DOSSIER, "routeur.pret"), "w").close()
        s.serve_forever()


if __name__ == "__main__":
    main()
