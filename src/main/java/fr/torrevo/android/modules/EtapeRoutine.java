/*
 * Models the steps a routine can run as a closed set of final nested subclasses of EtapeRoutine.
 * Each subclass holds its own parameters and, through the superclass, the ModuleMia it relies on,
 * or null. getLibelle dispatches on the concrete subclass to build the French label shown for a
 * step. Steps with parameters implement value equality, hashing and toString over their fields,
 * while RappelAlarme and RappelMeteo each exist as a single shared INSTANCE. Every field is final,
 * so a step never changes after construction.
 */
package fr.torrevo.android.modules;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.StringChecks;
import unnamed.Unreachable;

/** Une étape de routine. */
public abstract sealed class EtapeRoutine permits EtapeRoutine.Lumieres, EtapeRoutine.Minuteur, EtapeRoutine.SceneMaison, EtapeRoutine.NePasDeranger, EtapeRoutine.Musique, EtapeRoutine.Dire, EtapeRoutine.LireBriefing, EtapeRoutine.RappelAlarme, EtapeRoutine.RappelMeteo {

    /**
     * Fixed by each subclass constructor: MAISON for Lumieres and SceneMaison, MUSIQUE for
     * Musique, BRIEFING for LireBriefing and METEO for RappelMeteo. It is null for Minuteur,
     * NePasDeranger, Dire and RappelAlarme.
     */
    private final ModuleMia module;

    /** Le module utilisé par cette étape (null s'il n'y en a pas). */
    public final ModuleMia getModule() {
        return module;
    }

    /**
     * Private, so subclasses can only get here through the two-argument constructor below.
     */
    private EtapeRoutine(ModuleMia module) {
        this.module = module;
    }

    /**
     * The marker argument is never read, and every nested step passes null for it.
     */
    public EtapeRoutine(ModuleMia module, DefaultConstructorMarker marker) {
        this(module);
    }

    /** Le libellé affiché de l'étape. */
    public final String getLibelle() {
        // Each branch tests one final subclass and no two subclasses overlap, so at most one
        // branch matches and their order does not change the result.
        if (this instanceof SceneMaison) {
            return "Lancer la scène ou le script « " + ((SceneMaison) this).getNom() + " »";
        }
        if (this instanceof NePasDeranger) {
            return ((NePasDeranger) this).getActif() ? "Activer Ne pas déranger" : "Couper Ne pas déranger";
        }
        if (this instanceof Musique) {
            return ((Musique) this).getPause() ? "Mettre la musique en pause" : "Relancer la musique";
        }
        if (this instanceof Dire) {
            return "Dire : « " + ((Dire) this).getTexte() + " »";
        }
        if (this instanceof LireBriefing) {
            MomentBriefing moment = ((LireBriefing) this).getMoment();
            // A null moment gives plain "Lire le briefing"; otherwise the moment's own label is
            // appended after a space.
            return "Lire le briefing" + (moment != null ? " " + moment.getLibelle() : "");
        }
        // The two steps without parameters are matched with equals against their INSTANCE. This
        // holds for any RappelAlarme or RappelMeteo, because their equals only checks the type.
        if (equals(RappelAlarme.INSTANCE)) {
            return "Rappeler l'heure du réveil";
        }
        if (equals(RappelMeteo.INSTANCE)) {
            return "Rappeler la météo";
        }
        if (this instanceof Lumieres) {
            Lumieres lumieres = (Lumieres) this;
            // Example: allumer true with piece "Salon" yields "Allumer les lumières : Salon";
            // allumer false with a blank piece yields "Éteindre les lumières de la maison".
            return (lumieres.getAllumer() ? "Allumer les lumières" : "Éteindre les lumières")
                    + (StringChecks.isBlank(lumieres.getPiece()) ? " de la maison" : " : " + lumieres.getPiece());
        }
        if (this instanceof Minuteur) {
            return "Lancer un minuteur de " + ((Minuteur) this).getMinutes() + " min";
        }
        // Reached only by a subclass that none of the branches above covers.
        Unreachable.noBranchMatched();
        return null;
    }

    /** Allume ou éteint les lumières d'une pièce, ou de toute la maison si aucune pièce n'est donnée. */
    public static final class Lumieres extends EtapeRoutine {
        private final boolean allumer;
        private final String piece;

        public Lumieres(boolean allumer, String piece) {
            super(ModuleMia.MAISON, null);
            // Throws NullPointerException for a null piece, so "the whole house" must be expressed
            // as an empty string, never as null.
            piece.getClass();
            this.allumer = allumer;
            this.piece = piece;
        }

        /** Sans pièce (bit 2 du masque), la pièce vaut "". */
        public Lumieres(boolean allumer, String piece, int mask, DefaultConstructorMarker marker) {
            // Only bit 2 of mask is tested. With mask 2 or 3 the given piece is replaced by "".
            // With mask 0 or 1 it is kept and must then be non-null.
            this(allumer, (mask & 2) != 0 ? "" : piece);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Lumieres)) {
                return false;
            }
            Lumieres lumieres = (Lumieres) o;
            if (allumer != lumieres.allumer) {
                return false;
            }
            return Equality.areEqual(piece, lumieres.piece);
        }

        public final boolean getAllumer() {
            return allumer;
        }
        public final String getPiece() {
            return piece;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so allumer true contributes
            // 1231 * 31 = 38161, to which the piece hash is added.
            int result = Boolean.hashCode(allumer) * 31;
            return piece.hashCode() + result;
        }

        @Override
        public String toString() {
            return "Lumieres(allumer=" + allumer + ", piece=" + piece + ")";
        }
    }

    /** Lance un minuteur. */
    public static final class Minuteur extends EtapeRoutine {
        private final int minutes;

        /**
         * There is no range check: zero or negative minutes are stored as given and appear
         * unchanged in the label.
         */
        public Minuteur(int minutes) {
            super(null, null);
            this.minutes = minutes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Minuteur)) {
                return false;
            }
            Minuteur minuteur = (Minuteur) o;
            return minutes == minuteur.minutes;
        }

        public final int getMinutes() {
            return minutes;
        }

        @Override
        public int hashCode() {
            // Hashes only minutes, matching equals, which compares nothing else.
            return Integer.hashCode(minutes);
        }

        @Override
        public String toString() {
            return "Minuteur(minutes=" + minutes + ")";
        }
    }

    /** Lancer une scène ou un script. */
    public static final class SceneMaison extends EtapeRoutine {
        private final String nom;

        public SceneMaison(String nom) {
            super(ModuleMia.MAISON, null);
            // Rejects a null name with NullPointerException before it is stored, so getNom, equals
            // and hashCode never see null.
            nom.getClass();
            this.nom = nom;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SceneMaison)) {
                return false;
            }
            SceneMaison maison = (SceneMaison) o;
            return Equality.areEqual(nom, maison.nom);
        }

        public final String getNom() {
            return nom;
        }

        @Override
        public int hashCode() {
            return nom.hashCode();
        }

        @Override
        public String toString() {
            return "SceneMaison(nom=" + nom + ")";
        }
    }

    /** Active ou coupe le mode « Ne pas déranger ». */
    public static final class NePasDeranger extends EtapeRoutine {
        private final boolean actif;

        public NePasDeranger(boolean actif) {
            // Carries no module; actif true labels the step as turning the mode on, false as
            // turning it off.
            super(null, null);
            this.actif = actif;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NePasDeranger)) {
                return false;
            }
            NePasDeranger deranger = (NePasDeranger) o;
            return actif == deranger.actif;
        }

        public final boolean getActif() {
            return actif;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(actif);
        }

        @Override
        public String toString() {
            return "NePasDeranger(actif=" + actif + ")";
        }
    }

    /** Met la musique en pause ou la relance. */
    public static final class Musique extends EtapeRoutine {
        private final boolean pause;

        public Musique(boolean pause) {
            // pause true labels the step as pausing the music, false as resuming it.
            super(ModuleMia.MUSIQUE, null);
            this.pause = pause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Musique)) {
                return false;
            }
            Musique musique = (Musique) o;
            return pause == musique.pause;
        }

        public final boolean getPause() {
            return pause;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(pause);
        }

        @Override
        public String toString() {
            return "Musique(pause=" + pause + ")";
        }
    }

    /** Dire un court message. */
    public static final class Dire extends EtapeRoutine {
        private final String texte;

        public Dire(String texte) {
            super(null, null);
            // Null text fails here with NullPointerException, so hashCode can call texte.hashCode
            // without a check.
            texte.getClass();
            this.texte = texte;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Dire)) {
                return false;
            }
            Dire dire = (Dire) o;
            return Equality.areEqual(texte, dire.texte);
        }

        public final String getTexte() {
            return texte;
        }

        @Override
        public int hashCode() {
            return texte.hashCode();
        }

        @Override
        public String toString() {
            return "Dire(texte=" + texte + ")";
        }
    }

    /** Lire le briefing, éventuellement celui d'un moment donné. */
    public static final class LireBriefing extends EtapeRoutine {
        private final MomentBriefing moment;

        public LireBriefing(MomentBriefing moment) {
            super(ModuleMia.BRIEFING, null);
            // moment may be null, meaning the briefing without a particular moment.
            this.moment = moment;
        }

        /** Sans moment (bit 1 du masque), le moment vaut null. */
        public LireBriefing(MomentBriefing moment, int mask, DefaultConstructorMarker marker) {
            // Only bit 1 of mask matters: mask 1 forces null whatever moment was given, and mask 0
            // keeps it.
            this((mask & 1) != 0 ? null : moment);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LireBriefing)) {
                return false;
            }
            LireBriefing briefing = (LireBriefing) o;
            // Moments are compared with ==, so null only matches null.
            return moment == briefing.moment;
        }

        public final MomentBriefing getMoment() {
            return moment;
        }

        @Override
        public int hashCode() {
            // A null moment hashes to 0, which keeps two null-moment steps, equal under equals, on
            // the same hash.
            MomentBriefing moment = this.moment;
            if (moment == null) {
                return 0;
            }
            return moment.hashCode();
        }

        @Override
        public String toString() {
            return "LireBriefing(moment=" + moment + ")";
        }
    }

    /** Rappeler l'heure du réveil. */
    public static final class RappelAlarme extends EtapeRoutine {
        /**
         * The constructor is private, so this is the only RappelAlarme created here; getLibelle
         * relies on equals against it.
         */
        public static final RappelAlarme INSTANCE = new RappelAlarme();

        private RappelAlarme() {
            super(null, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof RappelAlarme;
        }

        @Override
        public int hashCode() {
            // A fixed value keeps the equals contract, since every RappelAlarme equals every
            // other.
            return 865430090;
        }

        @Override
        public String toString() {
            return "RappelAlarme";
        }
    }

    /** Rappeler la météo. */
    public static final class RappelMeteo extends EtapeRoutine {
        /**
         * Built once with the METEO module; the private constructor keeps this the only instance
         * created here.
         */
        public static final RappelMeteo INSTANCE = new RappelMeteo();

        private RappelMeteo() {
            super(ModuleMia.METEO, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof RappelMeteo;
        }

        @Override
        public int hashCode() {
            return -1485211984;
        }

        @Override
        public String toString() {
            return "RappelMeteo";
        }
    }
}
