# Shared pieces of the stand-ins that routeur.py serves: the request and response objects each
# stand-in module works with, JSON helpers and WebSocket framing (RFC 6455, text frames only).
# Stands for no server by itself.
import base64
import hashlib
import json
import struct
import zlib
from urllib.parse import parse_qs, urlsplit


class Requete:
    def __init__(self, methode, hote, cible, entetes, corps, https):
        self.methode = methode
        self.hote = hote.lower()              # sans port
        self.https = https
        parties = urlsplit(cible)
        self.chemin = parties.path or "/"
        self.brute = parties.query
        self.requete = {k: v[-1] for k, v in parse_qs(parties.query, keep_blank_values=True).items()}
        self.entetes = {k.lower(): v for k, v in entetes.items()}
        self.corps = corps

    def entete(self, nom, defaut=None):
        return self.entetes.get(nom.lower(), defaut)

    def json(self):
        try:
            return json.loads(self.corps or b"{}")
        except ValueError:
            return None

    def formulaire(self):
        return {k: v[-1] for k, v in parse_qs(self.corps.decode("utf-8", "replace"), keep_blank_values=True).items()}

    def jeton(self):
        a = self.entete("authorization", "")
        for prefixe in ("Bearer ", "bearer ", "token "):
            if a.startswith(prefixe):
                return a[len(prefixe):]
        return None


class Reponse:
    def __init__(self, code=200, corps=b"", type_contenu="application/json", entetes=None):
        if isinstance(corps, (dict, list)):
            corps = json.dumps(corps, ensure_ascii=False).encode()
        elif isinstance(corps, str):
            corps = corps.encode()
        self.code = code
        self.corps = corps
        self.entetes = dict(entetes or {})
        if type_contenu:
            self.entetes.setdefault("Content-Type", type_contenu)


class Socket:
    """Un WebSocket déjà accepté (côté serveur) : envoyer et recevoir des messages texte."""
    GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

    def __init__(self, flux):
        self.flux = flux  # objet fichier binaire lecture/écriture (socket.makefile("rwb"))

    @staticmethod
    def acceptation(cle):
        return base64.b64encode(hashlib.sha1((cle + Socket.GUID).encode()).digest()).decode()

    def envoyer(self, texte, code=1):
        donnees = texte.encode() if isinstance(texte, str) else texte
        n = len(donnees)
        tete = bytes([0x80 | code])
        if n < 126:
            tete += bytes([n])
        elif n < 65536:
            tete += bytes([126]) + struct.pack(">H", n)
        else:
            tete += bytes([127]) + struct.pack(">Q", n)
        self.flux.write(tete + donnees)
        self.flux.flush()

    def envoyer_json(self, objet):
        self.envoyer(json.dumps(objet, ensure_ascii=False))

    def recevoir(self):
        """Le prochain message texte, ou None à la fermeture."""
        morceaux = b""
        while True:
            tete = self.flux.read(2)
            if len(tete) < 2:
                return None
            fin, code = tete[0] & 0x80, tete[0] & 0x0F
            n = tete[1] & 0x7F
            if n == 126:
                n = struct.unpack(">H", self.flux.read(2))[0]
            elif n == 127:
                n = struct.unpack(">Q", self.flux.read(8))[0]
            masque = self.flux.read(4) if tete[1] & 0x80 else b"\0\0\0\0"
            donnees = bytes(b ^ masque[i % 4] for i, b in enumerate(self.flux.read(n)))
            if code == 8:  # fermeture : on répond et on s'arrête
                try:
                    self.envoyer(donnees[:2], 8)
                except OSError:
                    pass
                return None
            if code == 9:  # ping
                self.envoyer(donnees, 10)
                continue
            if code == 10:
                continue
            morceaux += donnees
            if fin:
                return morceaux.decode("utf-8", "replace")

    def recevoir_json(self):
        texte = self.recevoir()
        if texte is None:
            return None
        try:
            return json.loads(texte)
        except ValueError:
            return {}


def png(largeur, hauteur, couleur, dessin=None):
    """Un PNG RVB uni de la couleur donnée ; dessin(x, y) peut rendre une autre couleur par pixel."""
    lignes = b"".join(b"\0" + (bytes(couleur) * largeur if dessin is None
                                else b"".join(bytes(dessin(x, y) or couleur) for x in range(largeur)))
                      for y in range(hauteur))

    def bloc(genre, donnees):
        return struct.pack(">I", len(donnees)) + genre + donnees + struct.pack(">I", zlib.crc32(genre + donnees))
    return (b"\x89PNG\r\n\x1a\n" + bloc(b"IHDR", struct.pack(">IIBBBBB", largeur, hauteur, 8, 2, 0, 0, 0))
            + bloc(b"IDAT", zlib.compress(lignes)) + bloc(b"IEND", b""))
