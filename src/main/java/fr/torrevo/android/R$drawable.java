/*
 * Maps each drawable name to the integer resource ID that Android view and image APIs take, so
 * code refers to icons by name rather than by number. The class is abstract and holds only static
 * fields, so it is never instantiated and each value is read directly, for example
 * R$drawable.ic_coche. The fields are public static but not final, so any code may overwrite one
 * at run time, and every later lookup through that name would then load a different drawable.
 */
package fr.torrevo.android;

public abstract class R$drawable {
    /**
     * The values rise in the same order as the names sort, with the ic_ entries first. They must
     * stay distinct, because two names sharing an ID would load the same image.
     */
    public static int ic_1001rss = 2131230895;
    public static int ic_accueil = 2131230896;
    public static int ic_agenda = 2131230897;
    public static int ic_agendas_tel = 2131230898;
    public static int ic_agrandir = 2131230899;
    public static int ic_ajouter = 2131230900;
    public static int ic_bouclier = 2131230901;
    public static int ic_cadenas = 2131230902;
    /**
     * Each name holds one fixed ID, so a variant such as ic_cloche_trait is a separate drawable
     * with its own value, 2131230910, not a state of ic_cloche.
     */
    public static int ic_cloche = 2131230909;
    public static int ic_cloche_trait = 2131230910;
    public static int ic_coche = 2131230911;
    public static int ic_coeur = 2131230912;
    public static int ic_colis = 2131230913;
    public static int ic_compte_rss = 2131230914;
    public static int ic_contact = 2131230915;
    public static int ic_corbeille = 2131230917;
    public static int ic_crayon = 2131230918;
    public static int ic_cuisine = 2131230919;
    public static int ic_depenses = 2131230920;
    public static int ic_dictaphone = 2131230921;
    public static int ic_discussion = 2131230922;
    public static int ic_document = 2131230923;
    public static int ic_dossier = 2131230924;
    public static int ic_echeance = 2131230925;
    public static int ic_eclair = 2131230926;
    public static int ic_ecoute = 2131230927;
    public static int ic_ecran = 2131230928;
    public static int ic_envoyer = 2131230929;
    public static int ic_etincelle = 2131230930;
    public static int ic_etoile = 2131230931;
    public static int ic_etoile_pleine = 2131230932;
    public static int ic_facebook = 2131230933;
    public static int ic_fermer = 2131230934;
    public static int ic_horloge = 2131230935;
    /**
     * The ic_ill_ names form one run with consecutive IDs, from 2131230936 here to 2131230947 at
     * ic_ill_resiliation.
     */
    public static int ic_ill_agenda = 2131230936;
    public static int ic_ill_briefing = 2131230937;
    public static int ic_ill_coeur = 2131230938;
    public static int ic_ill_colis = 2131230939;
    public static int ic_ill_document = 2131230940;
    public static int ic_ill_facture = 2131230941;
    public static int ic_ill_garantie = 2131230942;
    public static int ic_ill_medicament = 2131230943;
    public static int ic_ill_pas = 2131230944;
    public static int ic_ill_recents = 2131230945;
    public static int ic_ill_renouvellement = 2131230946;
    public static int ic_ill_resiliation = 2131230947;
    public static int ic_image = 2131230948;
    public static int ic_lampe = 2131230949;
    public static int ic_lecture = 2131230951;
    public static int ic_lieu = 2131230952;
    public static int ic_liste = 2131230953;
    public static int ic_lune = 2131230954;
    public static int ic_mail = 2131230955;
    public static int ic_maison = 2131230956;
    public static int ic_memoire = 2131230957;
    public static int ic_meteo = 2131230958;
    public static int ic_micro = 2131230959;
    public static int ic_moins = 2131230960;
    public static int ic_musique = 2131230962;
    public static int ic_note = 2131230963;
    public static int ic_oeil = 2131230964;
    public static int ic_panier = 2131230965;
    public static int ic_parole = 2131230967;
    public static int ic_pause = 2131230968;
    public static int ic_photo = 2131230969;
    public static int ic_pile = 2131230970;
    public static int ic_pilule = 2131230971;
    public static int ic_poignee = 2131230972;
    public static int ic_precedent = 2131230973;
    public static int ic_prise = 2131230974;
    public static int ic_recherche = 2131230975;
    public static int ic_reglages = 2131230976;
    public static int ic_reponse = 2131230977;
    public static int ic_reseaux = 2131230978;
    public static int ic_retour = 2131230979;
    public static int ic_reveil = 2131230980;
    public static int ic_rond = 2131230981;
    public static int ic_rss = 2131230982;
    public static int ic_souhait = 2131230983;
    public static int ic_stop = 2131230984;
    public static int ic_suivant = 2131230985;
    public static int ic_telecharger = 2131230986;
    public static int ic_telephone = 2131230987;
    public static int ic_thermometre = 2131230988;
    public static int ic_tv = 2131230989;
    public static int ic_video = 2131230990;
    public static int ic_voiture = 2131230991;
    public static int ic_volet = 2131230992;
    public static int ic_volume = 2131230993;
    /**
     * dalvevio_icone and mia_logo lack the ic_ prefix, so they sort after every ic_ name and take the
     * two highest IDs, 2131230994 and 2131230995.
     */
    public static int dalvevio_icone = 2131230994;
    public static int mia_logo = 2131230995;
}
