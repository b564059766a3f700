/*
 * Supplies eight fixed French labels for a cooking screen: what ingredients are on hand, pasting a
 * recipe, taking the shopping list, and starting, moving back, moving forward, repeating and
 * finishing a recipe. Each private body casts the composer to ql1 and tests bits of changed
 * through S. When S is true it passes its string to hn4.b with otherwise fixed arguments; when it
 * is false it calls V. Eight bd0 objects are built once at class load and handed out by the
 * getters on INSTANCE. The public static methods call the private bodies directly.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.cd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.w2;
import unnamed.wk1;
import unnamed.xe0;

public final class ComposableSingletons$CuisineEcranKt {
    public static final ComposableSingletons$CuisineEcranKt INSTANCE = new ComposableSingletons$CuisineEcranKt();
    /**
     * Each field is built once when the class loads, so every getter call returns the same object.
     * The two wk1 fields wrap cd0 objects with bytes 13 and 14. The six Function3 fields wrap w2
     * objects with bytes 23 to 28.
     */
    private static wk1 _lambda$_1264983311 = new bd0(-1264983311, false, new cd0((byte) 13));
    private static Function3 _lambda$_414701282 = new bd0(-414701282, false, new w2((byte) 23));
    private static wk1 _lambda$_1577429222 = new bd0(-1577429222, false, new cd0((byte) 14));
    private static Function3 _lambda$_1766538108 = new bd0(-1766538108, false, new w2((byte) 24));
    private static Function3 _lambda$_1163555099 = new bd0(-1163555099, false, new w2((byte) 25));
    private static Function3 _lambda$_2057600050 = new bd0(-2057600050, false, new w2((byte) 26));
    private static Function3 _lambda$_842858841 = new bd0(-842858841, false, new w2((byte) 27));
    private static Function3 _lambda$_1815076878 = new bd0(-1815076878, false, new w2((byte) 28));

    /**
     * Plain accessor for the shared static object; the getters are instance methods, so they are
     * reached through INSTANCE.
     */
    public final wk1 getLambda$_1264983311$app() {
        return _lambda$_1264983311;
    }

    public final Function3 getLambda$_414701282$app() {
        return _lambda$_414701282;
    }

    public final wk1 getLambda$_1577429222$app() {
        return _lambda$_1577429222;
    }

    public final Function3 getLambda$_1163555099$app() {
        return _lambda$_1163555099;
    }

    public final Function3 getLambda$_842858841$app() {
        return _lambda$_842858841;
    }

    public final Function3 getLambda$_2057600050$app() {
        return _lambda$_2057600050;
    }

    public final Function3 getLambda$_1766538108$app() {
        return _lambda$_1766538108;
    }

    public final Function3 getLambda$_1815076878$app() {
        return _lambda$_1815076878;
    }

    // Static bridges to the private lambda bodies.
    public static Unit pasteRecipeLabel(xe0 composer, int changed) {
        // The two-argument bridges take no scope and forward composer and changed unchanged.
        return lambda__1577429222$lambda$0(composer, changed);
    }

    /**
     * The three-argument bridges forward scope as given, so a null scope throws
     * NullPointerException inside the body at scope.getClass().
     */
    public static Unit takeShoppingListLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__414701282$lambda$0(scope, composer, changed);
    }

    public static Unit ingredientsOnHandLabel(xe0 composer, int changed) {
        return lambda__1264983311$lambda$0(composer, changed);
    }

    public static Unit previousButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__1163555099$lambda$0(scope, composer, changed);
    }

    public static Unit finishRecipeButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__1815076878$lambda$0(scope, composer, changed);
    }

    public static Unit nextButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__842858841$lambda$0(scope, composer, changed);
    }

    public static Unit startRecipeButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__1766538108$lambda$0(scope, composer, changed);
    }

    public static Unit repeatButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__2057600050$lambda$0(scope, composer, changed);
    }

    /**
     * changed & 3 keeps the two low bits. For changed = 2 the second argument to S is false; for
     * 0, 1 or 3 it is true. The first argument is changed & 1.
     */
    private static final Unit lambda__1264983311$lambda$0(xe0 composer, int changed) {
        ql1 composerImpl = (ql1) composer;
        // Skips the content when recomposition is not needed.
        if (composerImpl.S(changed & 1, (changed & 3) != 2)) {
            // Only the string and the composer are specific to this call; every other argument to
            // hn4.b is the same fixed value in all eight bodies.
            hn4.b("Ce que j'ai sous la main (œufs, riz, tomates…)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            // On this path hn4.b is never called, so no label string is passed on.
            composerImpl.V();
        }
        // Both branches return the shared Unit.INSTANCE, so the result never tells the caller which branch
        // ran.
        return Unit.INSTANCE;
    }

    /**
     * The three-argument bodies test changed & 0x11 (bits 0 and 4) instead of changed & 3. changed
     * = 16 or 48 gives false, while 0, 1, 17 or any value with bit 4 clear gives true.
     */
    private static final Unit lambda__414701282$lambda$0(kt3 scope, xe0 composer, int changed) {
        // getClass on a null scope throws NullPointerException before the composer is cast; scope
        // is not used beyond this check.
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            hn4.b("Prendre ma liste de courses", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1577429222$lambda$0(xe0 composer, int changed) {
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 3) != 2)) {
            // The only two-argument body besides the ingredients prompt; its structure matches
            // that one exactly, including the changed & 3 test.
            hn4.b("Colle une recette (ou partage-la vers Mia)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1163555099$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        // Same bit test and arguments as the other three-argument bodies; only the string differs,
        // so editing one label leaves the others untouched.
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            hn4.b("Précédent", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__842858841$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            hn4.b("Suivant", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__2057600050$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            // The label here is "Répète", while the bridge that reaches it is named
            // repeatButtonLabel.
            hn4.b("Répète", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1766538108$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            hn4.b("Commencer la recette", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1815076878$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            // Last of the six three-argument bodies; like the rest, it returns Unit.INSTANCE whether or
            // not hn4.b ran.
            hn4.b("Terminer la recette", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
