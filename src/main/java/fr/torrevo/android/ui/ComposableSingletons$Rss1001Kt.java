/*
 * Gathers the fixed pieces of the news-feed screens: labels for three search and filter text
 * fields, a cancel button, a loading page and an empty favourites page. Each is a ComposableLambda
 * created once in the static block, and all are reachable through INSTANCE getters. The body
 * methods share one pattern. They decode $changed, ask the composer whether to run, and then
 * either emit their content or skip the group. The two page bodies delegate to Rss1001Kt helpers
 * instead of drawing text directly.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableBodyFn;
import unnamed.ComposableContentBody;
import unnamed.ComposableFunction;
import unnamed.ComposableLambda;
import unnamed.ComposeScope;
import unnamed.ComposeScopeImpl;
import unnamed.ContentScope;
import unnamed.LayoutScope;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$Rss1001Kt {
    public static final ComposableSingletons$Rss1001Kt INSTANCE;

    /**
     * Assigned only in the static block below, these private fields keep the same objects for as
     * long as the class is loaded.
     */
    private static ComposableFunction motsExclusLabel;
    private static ComposableFunction rechercherInfosLabel;
    private static ComposableFunction motCleSujetLabel;
    private static Function3 annulerButton;
    private static Function3 chargementInfos;
    private static Function3 etatVideFavoris;

    static {
        ComposableSingletons$Rss1001Kt singletons = new ComposableSingletons$Rss1001Kt();
        INSTANCE = singletons;

        // Getter names follow the first argument, with an underscore for a negative sign. For
        // example, -1894055710 is returned by getLambda$_1894055710$app and 1952978068 by
        // getLambda$1952978068$app.
        motsExclusLabel = new ComposableLambda(-1894055710, false, new ComposableContentBody((byte) 19));
        rechercherInfosLabel = new ComposableLambda(-667208647, false, new ComposableContentBody((byte) 17));
        motCleSujetLabel = new ComposableLambda(-76954645, false, new ComposableContentBody((byte) 18));
        annulerButton = new ComposableLambda(1952978068, false, new ComposableBodyFn((byte) 27));
        chargementInfos = new ComposableLambda(2037123757, false, new ComposableBodyFn((byte) 25));
        etatVideFavoris = new ComposableLambda(-1833781377, false, new ComposableBodyFn((byte) 26));
    }

    /**
     * The entry point takes the text field's scope as the composer and forwards it unchanged to
     * the body.
     */
    public static Unit motsExclusLabel$lambda$3(ComposeScope $this$OutlinedTextField, int $changed) {
        return motsExclusLabel$lambda$3$body($this$OutlinedTextField, $changed);
    }

    private static final Unit motsExclusLabel$lambda$3$body(ComposeScope $composer, int $changed) {
        // Low two bits equal to 2 make changed false. $changed = 2 may be skipped, while 3 has
        // force set and runs.
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            // The label tells the user to separate excluded words with commas. Only the wording is
            // fixed here; the field's parsing happens elsewhere.
            TextFunctions.text("Mots exclus (séparés par des virgules)", null, 0L, null, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit rechercherInfosLabel$lambda$1(ComposeScope $this$OutlinedTextField, int $changed) {
        return rechercherInfosLabel$lambda$1$body($this$OutlinedTextField, $changed);
    }

    private static final Unit rechercherInfosLabel$lambda$1$body(ComposeScope $composer, int $changed) {
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Rechercher dans les infos", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit motCleSujetLabel$lambda$2(ComposeScope $this$OutlinedTextField, int $changed) {
        return motCleSujetLabel$lambda$2$body($this$OutlinedTextField, $changed);
    }

    private static final Unit motCleSujetLabel$lambda$2$body(ComposeScope $composer, int $changed) {
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Mot-clé ou sujet", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit annulerButton$lambda$5(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        // The button variant takes an extra receiver scope. Its flags follow the 17 mask rather
        // than the 3 mask used by the text-field labels.
        return annulerButton$lambda$5$body($this$TextButton, $composer, $changed);
    }

    private static final Unit annulerButton$lambda$5$body(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        $this$TextButton.getClass();
        // Mask 17 keeps bits 0 and 4. $changed = 16 can skip, while 17 or 0 always run the text
        // call.
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The page bodies receive a ContentScope receiver, not a LayoutScope, and otherwise follow the
     * same skip logic as the buttons.
     */
    public static Unit chargementInfos$lambda$4(ContentScope $this$Page, ComposeScope $composer, int $changed) {
        return chargementInfos$lambda$4$body($this$Page, $composer, $changed);
    }

    private static final Unit chargementInfos$lambda$4$body(ContentScope $this$Page, ComposeScope $composer, int $changed) {
        // The discarded getClass() result makes a null page scope throw NullPointerException
        // before any drawing.
        $this$Page.getClass();
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            // Delegates to Rss1001Kt.Chargement with the loading message, passing 6 as its last
            // argument, the same value used in the text calls.
            Rss1001Kt.Chargement("Je lis les infos…", composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit etatVideFavoris$lambda$6(ContentScope $this$Page, ComposeScope $composer, int $changed) {
        return etatVideFavoris$lambda$6$body($this$Page, $composer, $changed);
    }

    private static final Unit etatVideFavoris$lambda$6$body(ContentScope $this$Page, ComposeScope $composer, int $changed) {
        $this$Page.getClass();
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            // The empty-state message points users to the star on an article and mentions that
            // favourites stay available without network. Rss1001Kt.EtatVide renders it.
            Rss1001Kt.EtatVide("Aucun favori. Touche l'étoile d'un article pour le garder ici, même sans réseau.", composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the field set in the static block, so callers always receive the same
     * shared lambda.
     */
    public final Function3 getLambda$_1833781377$app() {
        return etatVideFavoris;
    }

    public final ComposableFunction getLambda$_1894055710$app() {
        return motsExclusLabel;
    }

    public final ComposableFunction getLambda$_667208647$app() {
        return rechercherInfosLabel;
    }

    public final ComposableFunction getLambda$_76954645$app() {
        return motCleSujetLabel;
    }

    public final Function3 getLambda$1952978068$app() {
        return annulerButton;
    }

    public final Function3 getLambda$2037123757$app() {
        return chargementInfos;
    }

}
