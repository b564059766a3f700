/*
 * Each constant binds a display label, a local port and the ServeurService class that runs it.
 * arguments turns a role plus a Gamme into the command line for that role's server process.
 */
package fr.torrevo.android.moteur;

import java.util.List;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import unnamed.FichiersGamme;
import unnamed.ListUtils;
import unnamed.MutableList;

public enum Role {
    TEXTE("Conversation", 8091, ServeurTexte.class),
    VISION("Photo", 8092, ServeurVision.class),
    VOIX("Voix", 8093, ServeurVoix.class);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String libelle;
    private final int port;
    private final Class<? extends ServeurService> service;

    Role(String libelle, int port, Class<? extends ServeurService> service) {
        this.libelle = libelle;
        this.port = port;
        this.service = service;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    public final int getPort() {
        return this.port;
    }

    public final Class<? extends ServeurService> getService() {
        return this.service;
    }

    public final List<String> arguments(String dossierModeles, Gamme gamme, String cleApi, String alias, int threads) {
        dossierModeles.getClass();
        gamme.getClass();
        cleApi.getClass();
        alias.getClass();
        MutableList args = ListUtils.newListBuilder();
        // The Gamme chooses the files for this role. The main file is always passed with -m, and
        // --mmproj is added only when the Gamme gives a second file.
        FichiersGamme fichiers = new FichiersGamme(gamme.fichiers(this));
        String principal = (String) fichiers.principal;
        String mmproj = (String) fichiers.mmproj;
        args.add("-m");
        args.add(dossierModeles + "/" + principal);
        if (mmproj != null) {
            args.add("--mmproj");
            args.add(dossierModeles + "/" + mmproj);
        }
        args.add("--host");
        // The server listens only on the loopback address, on the role's port (8091 to 8093), and
        // is guarded by cleApi.
        args.add("127.0.0.1");
        args.add("--port");
        args.add(String.valueOf(this.port));
        args.add("--api-key");
        args.add(cleApi);
        args.add("--alias");
        args.add(alias);
        // These settings are fixed: a 4096 context, one parallel slot, no web UI and load mode
        // none; only the thread count varies.
        args.add("--ctx-size");
        args.add("4096");
        args.add("--parallel");
        args.add("1");
        args.add("--threads");
        args.add(String.valueOf(threads));
        args.add("--no-webui");
        args.add("--load-mode");
        args.add("none");
        // Only VOIX gets the French female speech options.
        if (this == VOIX) {
            args.add("--tts-lang");
            args.add("fr");
            args.add("--tts-voice");
            args.add("female");
        }
        return ListUtils.build(args);
    }
}
