/*
 * Stores the card layout settings in one private SharedPreferences file: one encoded card order
 * per side, the column counts, and the display switches for the weather, networks and album cards.
 * Orders go through Cartes for encoding and decoding. A missing or unreadable order is replaced by
 * Cartes' default layout for the offered modules, and that default is not written back. Every
 * number reader passes the raw stored int through a bound or a list of allowed values on each
 * read, so a value saved out of range still reads back as an allowed one. Every write uses
 * apply().
 */
package fr.torrevo.android.moteur;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import fr.torrevo.android.modules.ModuleMia;

import java.util.List;
import java.util.Set;

import unnamed.Bornes;
import unnamed.Equality;
import unnamed.Listes;

/**
 * Les réglages de disposition des cartes, gardés dans les préférences
 * « cartes ».
 */
public final class Disposition {
    /**
     * The one store behind every getter and setter here; the per-side order keys from Emplacement
     * live in it next to the setting keys.
     */
    private final SharedPreferences prefs;

    /** Le magasin de préférences des cartes. */
    public Disposition(@NonNull Context context) {
        // MODE_PRIVATE limits the file to this app. The same name yields the same store, so
        // several Disposition objects share their data.
        this.prefs = context.getSharedPreferences("cartes", Context.MODE_PRIVATE);
    }

    /** Le nombre nu lu dans le magasin, que bornent ensuite les lecteurs. */
    private int entier(@NonNull String cle, int defaut) {
        // Returns the default only when the key is absent. No range check happens here, which is
        // why each public reader filters the result.
        return prefs.getInt(cle, defaut);
    }

    /** Écrit un entier à la clé. */
    private void mettre(@NonNull String cle, int valeur) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        prefs.edit().putInt(cle, valeur).apply();
    }

    /** Écrit une case à la clé. */
    private void mettre(@NonNull String cle, boolean valeur) {
        prefs.edit().putBoolean(cle, valeur).apply();
    }

    /** Une case lue à la clé. */
    private boolean oui(@NonNull String cle, boolean defaut) {
        return prefs.getBoolean(cle, defaut);
    }

    /**
     * L'ordre de ce côté-là, lu à la prochaine ouverture. Faute d'un ordre
     * enregistré et lisible, c'est la disposition de départ, selon les modules
     * offerts, qui fait foi.
     */
    public List<Carte> lire(@NonNull Emplacement emplacement, @NonNull Set<? extends ModuleMia> offerts) {
        // The key comes from the side, so ACCUEIL and VOLET never read each other's order. An
        // absent key hands null to decoder.
        List<Carte> lues = Cartes.INSTANCE.decoder(prefs.getString(emplacement.getCle(), null));
        // The default is computed on each read and not saved. Until ecrire is called, it follows
        // whatever offerts is passed at that moment.
        return lues == null ? Cartes.INSTANCE.parDefaut(emplacement, offerts) : lues;
    }

    /** Mémorise l'ordre de ce côté-là ; sans effet sur l'autre. */
    public void ecrire(@NonNull Emplacement emplacement, @NonNull List<Carte> cartes) {
        // Overwrites the whole stored order of this side with the encoded list. The key is
        // replaced and never removed, even for an empty list.
        prefs.edit().putString(emplacement.getCle(), Cartes.INSTANCE.encoder(cartes)).apply();
    }

    /**
     * Sort la carte de chacun des côtés. Seul un ordre enregistré d'où la carte
     * a bien été ôtée est réécrit.
     */
    public void retirerCarte(@NonNull String identifiant) {
        // Walks every side listed in Emplacement, so a side added there is covered without any
        // change to this method.
        for (Emplacement emplacement : (Iterable<Emplacement>) Emplacement.getEntries()) {
            // Reads the raw store rather than calling lire. A side that still uses the default
            // layout therefore yields null and is skipped, so it is never turned into a saved
            // order.
            List<Carte> avant = Cartes.INSTANCE.decoder(prefs.getString(emplacement.getCle(), null));
            if (avant != null) {
                List<Carte> apres = Cartes.INSTANCE.retirer(avant, identifiant);
                // A size change is the only sign of removal. For a saved order of 4 cards holding
                // the identifier once, apres has 3 cards and is written. If retirer leaves 4,
                // nothing is written.
                if (apres.size() != avant.size()) {
                    ecrire(emplacement, apres);
                }
            }
        }
    }


    /** Colonnes de l'écran déplié. */
    public int getColonnesDeplie() {
        // The stored value, or the default 2, goes through the same Cartes rule as the setter, so
        // reads and writes agree on what is allowed.
        return Cartes.INSTANCE.colonnesDeplie(entier("colonnesDeplie", 2));
    }

    public void setColonnesDeplie(int colonnes) {
        // Normalised before saving with the same rule the getter applies, so the stored number
        // already matches what will be read.
        mettre("colonnesDeplie", Cartes.INSTANCE.colonnesDeplie(colonnes));
    }

    /** Colonnes de l'état plié. */
    public int getColonnesPlie() {
        // Same pattern as the unfolded count, under its own key and through its own Cartes rule.
        return Cartes.INSTANCE.colonnesPlie(entier("colonnesPlie", 2));
    }

    public void setColonnesPlie(int colonnes) {
        mettre("colonnesPlie", Cartes.INSTANCE.colonnesPlie(colonnes));
    }

    /** Colonnes du volet. */
    public int getColonnesVolet() {
        // Same pattern again, for the drawer, with its own key and rule.
        return Cartes.INSTANCE.colonnesVolet(entier("colonnesVolet", 2));
    }

    public void setColonnesVolet(int colonnes) {
        mettre("colonnesVolet", Cartes.INSTANCE.colonnesVolet(colonnes));
    }

    public void setAnimationsReduites(boolean compactes) {
        mettre("animationsReduites", compactes);
    }

    public boolean getAnimationsReduites() {
        return oui("animationsReduites", false);
    }

    public void setCartesCompactes(boolean compactes) {
        mettre("compactes", compactes);
    }

    public boolean getCartesCompactes() {
        return oui("compactes", false);
    }

    /** Faut-il afficher la prévision heure par heure ? */
    public void setMeteoHeures(boolean heures) {
        mettre("meteoHeures", heures);
    }

    public boolean getMeteoHeures() {
        return oui("meteoHeures", true);
    }

    /** Sur combien de jours s'étend la prévision : 1, 3 ou 5 ; toute autre valeur lue retombe à 3. */
    public void setMeteoJours(int jours) {
        // Stored as given. The allowed list is applied only on read, in getMeteoJours.
        mettre("meteoJours", jours);
    }

    public int getMeteoJours() {
        int jours = entier("meteoJours", 3);
        // A stored 5 is returned as it is, while a stored 4 or 0 reads as 3.
        return Listes.listeDe(1, 3, 5).contains(jours) ? jours : 3;
    }

    /** Faut-il montrer, dans la prévision, le vent et la pluie ? */
    public void setMeteoVent(boolean vent) {
        mettre("meteoVent", vent);
    }

    public boolean getMeteoVent() {
        return oui("meteoVent", false);
    }

    public void setMeteoPluie(boolean pluie) {
        mettre("meteoPluie", pluie);
    }

    public boolean getMeteoPluie() {
        return oui("meteoPluie", true);
    }

    /** Faut-il nommer la température ressentie dans la prévision du temps ? */
    public void setMeteoRessenti(boolean ressenti) {
        mettre("meteoRessenti", ressenti);
    }

    public boolean getMeteoRessenti() {
        return oui("meteoRessenti", true);
    }

    /** Le nombre d'images des réseaux : 3, 6 ou 9 ; toute autre valeur lue retombe à 3. */
    public void setReseauxImages(int colonnes) {
        // Saved unchecked, like the day count; getReseauxImages filters the value on read.
        mettre("reseauxImages", colonnes);
    }

    public int getReseauxImages() {
        int colonnes = entier("reseauxImages", 3);
        // A stored 6 reads as 6, while a stored 4 reads as 3.
        return Listes.listeDe(3, 6, 9).contains(colonnes) ? colonnes : 3;
    }

    /**
     * Sur combien de rangées déroulent les vignettes des réseaux, borné de 1 à 3
     * à la lecture comme à l'écriture.
     */
    public void setReseauxLignes(int lignes) {
        // Bounded on write too, so the saved value already lies in the range the getter enforces.
        mettre("reseauxLignes", Bornes.borner(lignes, 1, 3));
    }

    public int getReseauxLignes() {
        return Bornes.borner(entier("reseauxLignes", 1), 1, 3);
    }

    public List<Onglet> getOnglets() {
        // The string is null when no tabs were ever saved; turning it into a list is left to
        // decoderOnglets.
        return Cartes.INSTANCE.decoderOnglets(prefs.getString("onglets", null));
    }

    public void setOnglets(@NonNull List<Onglet> onglets) {
        prefs.edit().putString("onglets", Cartes.INSTANCE.encoderOnglets(onglets)).apply();
    }

    public void setVoletCartes(boolean actif) {
        mettre("voletCartes", actif);
    }

    public boolean getVoletCartes() {
        return oui("voletCartes", true);
    }

    public void setPhotoMasquee(boolean masquee) {
        mettre("photoMasquee", masquee);
    }

    public boolean getPhotoMasquee() {
        return oui("photoMasquee", false);
    }

    public boolean getAlbumDiaporama() {
        return oui("albumDiaporama", false);
    }

    /** Une durée lue hors de la liste permise retombe à 5 s. */
    public int getAlbumDuree() {
        int lue = entier("albumDuree", 5);
        // Membership in DUREES_ALBUM decides. Any stored value outside that list reads as 5.
        return CartesKt.getDUREES_ALBUM().contains(lue) ? lue : 5;
    }

    /** Cherché par nom : une valeur inconnue ou absente retombe sur le fondu. */
    public @NonNull EffetAlbum getAlbumEffet() {
        // The stored value is an enum constant name and is compared with name(), not getTitre().
        // Renaming a constant makes values saved under the old name fall back to FONDU.
        String nom = prefs.getString("albumEffet", null);
        for (EffetAlbum e : (Iterable<EffetAlbum>) EffetAlbum.getEntries()) {
            if (Equality.egaux(e.name(), nom)) return e;
        }
        return EffetAlbum.FONDU;
    }
}
