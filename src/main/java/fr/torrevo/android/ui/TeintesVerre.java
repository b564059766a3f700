/*
 * Holds a palette's tints as longs, plus its nappes list and their intensity, and derives three Brush
 * brushes from the tints in the constructor. brosseFond and brosseDense come from creerBrosse
 * applied to remplissage and dense, while brosseLiseret spans refletHaut to refletBas. Getters
 * return the stored values, so every caller shares the same brush objects.
 */
package fr.torrevo.android.ui;

import androidx.compose.ui.graphics.Brush;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.mf2;
import unnamed.na0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Les brosses et la teinte de base d'une palette, allouées une fois à la construction.
 */
public final class TeintesVerre {

    public static final int $stable = 8;

    private final long remplissage;
    private final long refletHaut;
    private final long refletBas;
    private final long dense;
    private final boolean sombre;
    private final long base;
    private final List<na0> nappes;
    private final float intensiteNappes;
    private final Brush brosseFond;
    private final Brush brosseDense;
    private final Brush brosseLiseret;

    /**
     * Private; the public constructor below forwards the palette values here, and this constructor
     * does the null check and builds the brushes.
     */
    private TeintesVerre(long remplissage, long refletHaut, long refletBas, long dense,
                         boolean sombre, long base, List<na0> nappes, float intensiteNappes) {
        // Only nappes is null-checked, because every other parameter is a primitive; getClass()
        // throws NullPointerException on null.
        nappes.getClass();
        this.remplissage = remplissage;
        this.refletHaut = refletHaut;
        this.refletBas = refletBas;
        this.dense = dense;
        this.sombre = sombre;
        this.base = base;
        this.nappes = nappes;
        this.intensiteNappes = intensiteNappes;
        // The brushes are built from the parameters rather than the fields, so their position
        // relative to the assignments above does not affect the result.
        this.brosseFond = creerBrosse(remplissage);
        this.brosseDense = creerBrosse(dense);
    // Le trait passe du reflet haut au reflet bas.
        this.brosseLiseret = new mf2(
                CollectionsKt.listOf(new na0[]{new na0(refletHaut), new na0(refletBas)}),
                0L, 2139095040L);
    }

    /**
     * Builds an mf2 brush from two na0 stops: first the tint rebuilt by na0.c with the value na0.d
     * reads from it scaled up, then the tint unchanged. Example: a value of 0.4 becomes 0.68,
     * while 0.7 would give 1.19 and is capped to 1.0.
     */
    private final Brush creerBrosse(long teinte) {
    // Dégradé de la teinte renforcée (× 1,7, au plus 1) vers la teinte elle-même.
        List teintes = CollectionsKt.listOf(new na0[]{
                new na0(na0.c(teinte, Math.min(1.0f, na0.d(teinte) * 1.7f))),
                new na0(teinte),
        });
        return new mf2(teintes, 0L, 2139095040L);
    }

public final long getRemplissage_0d7_KjU() {
        return this.remplissage;
    }

public final long getRefletHaut_0d7_KjU() {
        return this.refletHaut;
    }

public final long getRefletBas_0d7_KjU() {
        return this.refletBas;
    }

public final boolean getSombre() {
        return this.sombre;
    }

public final long getBase_0d7_KjU() {
        return this.base;
    }

public final List<na0> getNappes() {
        return this.nappes;
    }

public final float getIntensiteNappes() {
        return this.intensiteNappes;
    }

public final Brush getBrosseFond() {
        return this.brosseFond;
    }

public final Brush getBrosseDense() {
        return this.brosseDense;
    }

public final Brush getBrosseLiseret() {
        return this.brosseLiseret;
    }

    /**
     * Public constructor; it delegates every palette value to the private constructor, which
     * performs the null check and builds the brushes.
     */
    public TeintesVerre(long remplissage, long refletHaut, long refletBas, long dense,
                        boolean sombre, long base, List nappes, float intensiteNappes, DefaultConstructorMarker marqueur) {
        this(remplissage, refletHaut, refletBas, dense, sombre, base, nappes, intensiteNappes);
    }
}
