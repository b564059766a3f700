/*
 * Holds the eight callbacks a card can trigger: six ik1 actions plus the Function1 values regler
 * and lancer. All are fixed at construction and handed out unchanged by the getters. The second
 * constructor picks, bit by bit from mask, either the caller's argument or a do-nothing
 * placeholder, then delegates to the first.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function1;

import unnamed.ik1;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Les actions que les cartes peuvent declencher, rien de plus.
 */
public final class ActionsCartes {
    private final ik1 parler;
    private final ik1 ouvrirPhoto;
    private final ik1 ouvrirEcoute;
    private final ik1 ouvrirRss;
    private final ik1 ouvrirListes;
    private final ik1 masquerPhoto;
    /** Peut rester null. */
    private final Function1 regler;
    private final Function1 lancer;

    public ActionsCartes(
            ik1 parler,
            ik1 ouvrirPhoto,
            ik1 ouvrirEcoute,
            ik1 ouvrirRss,
            ik1 ouvrirListes,
            ik1 masquerPhoto,
            Function1 regler,
            Function1 lancer
    ) {
        this.parler = parler;
        this.ouvrirPhoto = ouvrirPhoto;
        this.ouvrirEcoute = ouvrirEcoute;
        this.ouvrirRss = ouvrirRss;
        this.ouvrirListes = ouvrirListes;
        this.masquerPhoto = masquerPhoto;
        this.regler = regler;
        this.lancer = lancer;
    }

    /** Valeurs par defaut : des actions vides, et pas de reglage. */
    public ActionsCartes(
            ik1 parler,
            ik1 ouvrirPhoto,
            ik1 ouvrirEcoute,
            ik1 ouvrirRss,
            ik1 ouvrirListes,
            ik1 masquerPhoto,
            Function1 regler,
            Function1 lancer,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Each mask bit replaces one argument in parameter order: 1 parler, 2 ouvrirPhoto, 4
        // ouvrirEcoute, 8 ouvrirRss, 16 ouvrirListes, 32 masquerPhoto, 64 regler (set to null),
        // 128 lancer. A set bit wins even over a non-null argument; for mask 65 (64 + 1), parler
        // becomes ignorerZero and regler becomes null, while the other six pass through as given.
        this(
                (mask & 1) != 0 ? ActionsCartes::ignorerZero : parler,
                (mask & 2) != 0 ? ActionsCartes::ignorerUn : ouvrirPhoto,
                (mask & 4) != 0 ? ActionsCartes::ignorerDeux : ouvrirEcoute,
                (mask & 8) != 0 ? ActionsCartes::ignorerTroisRss : ouvrirRss,
                (mask & 16) != 0 ? ActionsCartes::ignorerQuatre : ouvrirListes,
                (mask & 32) != 0 ? ActionsCartes::ignorerCinq : masquerPhoto,
                (mask & 64) != 0 ? null : regler,
                (mask & 128) != 0 ? (Function1<String, Unit>) ActionsCartes::ignorerTexte : lancer
        );
    }

    /**
     * Placeholders for the masked ik1 slots, used only through method references; each returns
     * Unit.INSTANCE and has no other effect.
     */
    private static Unit ignorerZero() {
        return Unit.INSTANCE;
    }

    private static Unit ignorerUn() {
        return Unit.INSTANCE;
    }

    private static Unit ignorerDeux() {
        return Unit.INSTANCE;
    }

    private static Unit ignorerTroisRss() {
        return Unit.INSTANCE;
    }

    private static Unit ignorerQuatre() {
        return Unit.INSTANCE;
    }

    private static Unit ignorerCinq() {
        return Unit.INSTANCE;
    }

    /**
     * Takes the String that a lancer call supplies and ignores it, which lets it fit the
     * Function1<String, Unit> cast in the masking constructor.
     */
    private static Unit ignorerTexte(String texte) {
        return Unit.INSTANCE;
    }

    public final Function1 getLancer() {
        return lancer;
    }

    public final ik1 getMasquerPhoto() {
        return masquerPhoto;
    }

    public final ik1 getOuvrirEcoute() {
        return ouvrirEcoute;
    }

    public final ik1 getOuvrirListes() {
        return ouvrirListes;
    }

    public final ik1 getOuvrirPhoto() {
        return ouvrirPhoto;
    }

    public final ik1 getOuvrirRss() {
        return ouvrirRss;
    }

    public final ik1 getParler() {
        return parler;
    }

    /**
     * May return null, either because null was passed or because mask bit 64 forced it.
     */
    public final Function1 getRegler() {
        return regler;
    }
}
