/*
 * Supplies the fixed pieces of content for one screen: French button and field labels, explanatory
 * notes, a search icon, a back icon and a logo header. Each piece is built once, when the class is
 * initialized, as a RestartableLambda around a ContentLambda or ScopedContentLambda, and is stored
 * in a private static field. Callers obtain it through the matching getLambda getter on INSTANCE,
 * and the wrapped lambda objects come back through the public static entry points to the private
 * bodies. Every body follows the same steps: derive skipDefault from the changed flags, ask the
 * ActiveComposer whether to run, then either emit its content or call skipToGroupEnd.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import kotlin.jvm.functions.Function3;

import unnamed.ContentLambda;
import unnamed.RestartableLambda;
import unnamed.ThemeColors;
import unnamed.ColorsLocal;
import unnamed.TextAppearance;
import unnamed.ListUtils;
import unnamed.PaddingFunctions;
import unnamed.ListScope;
import unnamed.TextFunctions;
import unnamed.LayoutScope;
import unnamed.UnitResult;
import unnamed.ActiveComposer;
import unnamed.ModifierCompanion;
import unnamed.ScopedContentLambda;
import unnamed.ComposableFunction;
import unnamed.ComposeScope;
import unnamed.ResourceHelpers;
import unnamed.IconFunctions;

public final class ComposableSingletons$AccueilKt {

    /**
     * Shared receiver for the getLambda getters. It carries no state of its own, because every
     * piece lives in a static field.
     */
    public static final ComposableSingletons$AccueilKt INSTANCE = new ComposableSingletons$AccueilKt();

    /**
     * The int given to RestartableLambda repeats the number in the field and getter names. Each
     * field passes a different byte to its shared lambda class: 16 to 28 for ContentLambda and 2
     * to 7 for ScopedContentLambda in this class. When adding a piece, keep the number in the name
     * and the constructor argument in step.
     */
    private static ComposableFunction lambda$273193991 = new RestartableLambda(273193991, false, new ContentLambda((byte) 16));

    /**
     * Function3 fields hold the pieces whose bodies also take a scope (LayoutScope or ListScope),
     * so they receive three arguments: the scope, the composer and the changed flags.
     * ComposableFunction fields take only the composer and the flags.
     */
    private static Function3 _lambda$_1709885252 = new RestartableLambda(-1709885252, false, new ScopedContentLambda((byte) 2));

    private static Function3 _lambda$_1425899714 = new RestartableLambda(-1425899714, false, new ScopedContentLambda((byte) 3));

    private static ComposableFunction _lambda$_918455485 = new RestartableLambda(-918455485, false, new ContentLambda((byte) 17));

    private static ComposableFunction _lambda$_998133766 = new RestartableLambda(-998133766, false, new ContentLambda((byte) 18));

    private static ComposableFunction _lambda$_2047505767 = new RestartableLambda(-2047505767, false, new ContentLambda((byte) 19));

    private static Function3 lambda$1667407072 = new RestartableLambda(1667407072, false, new ScopedContentLambda((byte) 4));

    private static ComposableFunction lambda$1978095119 = new RestartableLambda(1978095119, false, new ContentLambda((byte) 20));

    private static Function3 lambda$1769644865 = new RestartableLambda(1769644865, false, new ScopedContentLambda((byte) 5));

    private static Function3 lambda$1182761063 = new RestartableLambda(1182761063, false, new ScopedContentLambda((byte) 6));

    private static Function3 lambda$602632083 = new RestartableLambda(602632083, false, new ScopedContentLambda((byte) 7));

    private static ComposableFunction _lambda$_258133028 = new RestartableLambda(-258133028, false, new ContentLambda((byte) 21));

    private static ComposableFunction lambda$964127109 = new RestartableLambda(964127109, false, new ContentLambda((byte) 22));

    private static ComposableFunction lambda$1598426118 = new RestartableLambda(1598426118, false, new ContentLambda((byte) 23));

    private static ComposableFunction _lambda$_65070760 = new RestartableLambda(-65070760, false, new ContentLambda((byte) 24));

    private static ComposableFunction _lambda$_605549087 = new RestartableLambda(-605549087, false, new ContentLambda((byte) 25));

    private static ComposableFunction lambda$4064330 = new RestartableLambda(4064330, false, new ContentLambda((byte) 26));

    private static ComposableFunction _lambda$_321501091 = new RestartableLambda(-321501091, false, new ContentLambda((byte) 27));

    private static ComposableFunction lambda$1599302584 = new RestartableLambda(1599302584, false, new ContentLambda((byte) 28));

    // Entry points called by the shared lambda classes.
    public static UnitResult doubleAuthCode(ComposeScope composeScope, int changed) {
        // Each entry point passes its arguments unchanged to exactly one private body and returns
        // that body's UnitResult. The public name is the only thing tying a label to its body.
        return lambda_1599302584$lambda$0(composeScope, changed);
    }

    /**
     * Scoped entry points keep the caller's scope as the first argument. The body only null-checks
     * it and never uses it for layout.
     */
    public static UnitResult cancelButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda__1425899714$lambda$0(layoutScope, composeScope, changed);
    }

    public static UnitResult searchField(ComposeScope composeScope, int changed) {
        return lambda__998133766$lambda$0(composeScope, changed);
    }

    public static UnitResult searchIcon(ComposeScope composeScope, int changed) {
        return lambda__2047505767$lambda$0(composeScope, changed);
    }

    public static UnitResult removeButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda__1709885252$lambda$0(layoutScope, composeScope, changed);
    }

    public static UnitResult allFilter(ComposeScope composeScope, int changed) {
        return lambda_1978095119$lambda$0(composeScope, changed);
    }

    public static UnitResult externalAddressField(ComposeScope composeScope, int changed) {
        return lambda_964127109$lambda$0(composeScope, changed);
    }

    public static UnitResult oneTimeTokenNote(ComposeScope composeScope, int changed) {
        return lambda__321501091$lambda$0(composeScope, changed);
    }

    public static UnitResult httpsNote(ComposeScope composeScope, int changed) {
        return lambda__65070760$lambda$0(composeScope, changed);
    }

    /**
     * This is the only piece here that takes a ListScope rather than a LayoutScope, so it must be
     * called with a list scope.
     */
    public static UnitResult noneNote(ListScope listScope, ComposeScope composeScope, int changed) {
        return lambda_1769644865$lambda$0(listScope, composeScope, changed);
    }

    public static UnitResult repairButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda_1182761063$lambda$0(layoutScope, composeScope, changed);
    }

    public static UnitResult homeUrlField(ComposeScope composeScope, int changed) {
        return lambda_1598426118$lambda$0(composeScope, changed);
    }

    private static final UnitResult lambda_1182761063$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        // Calling getClass() throws a NullPointerException when the scope is null, so a missing
        // scope fails here before anything is drawn. The returned class is ignored.
        layoutScope.getClass();
        // Scoped bodies test bits 0 and 4 of changed (mask 17). With changed = 16 the masked value
        // is 16, so skipDefault is false; with changed = 0 or 17 it is 0 or 17, so skipDefault is
        // true.
        boolean skipDefault = (changed & 17) != 16;
        // Only bit 0 of changed is passed on as flags. For example, changed = 17 gives 1 and
        // changed = 16 gives 0.
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        // When shouldExecute returns false, the body emits nothing and calls skipToGroupEnd
        // instead. Both branches then reach the same return of UnitResult.INSTANCE.
        if (c.shouldExecute(flags, skipDefault)) {
            // Reads the theme through c.consume(ColorsLocal.THEME) and takes its button style.
            // With the colour from VerreKt.getCouleurAmbre, this is the only label in the class
            // given both an explicit colour and an explicit style.
            TextAppearance style = ((ThemeColors) c.consume(ColorsLocal.THEME)).typography.buttonStyle;
            TextFunctions.text("Réparer", null, VerreKt.getCouleurAmbre(c, 0), null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, c, 6, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_1598426118$lambda$0(ComposeScope composeScope, int changed) {
        // Scope-free bodies test bits 0 and 1 of changed (mask 3). With changed = 2 the masked
        // value is 2, so skipDefault is false; with changed = 0 or 3 it is true.
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // The text is a fixed literal and nothing entered by the user is read here.
            // homeUrlField returns this label.
            TextFunctions.text("https://maison.exemple.fr", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_1599302584$lambda$0(ComposeScope composeScope, int changed) {
        // Worked case: changed = 1 gives 1 & 3 = 1, which is not 2, so skipDefault is true and
        // flags is 1.
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Code de double authentification", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_1667407072$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Effacer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_1769644865$lambda$0(ListScope listScope, ComposeScope composeScope, int changed) {
        listScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // This note takes the theme's noteStyle, while most labels in this class pass null in
            // that style slot.
            TextFunctions.text("Aucun : seule la conversation reste.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeColors) c.consume(ColorsLocal.THEME)).typography.noteStyle, c, 6, 0, 131070);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_1978095119$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Toutes", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_273193991$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // Draws the logo first and then a spacer of height 4, built with
            // PaddingFunctions.height on ModifierCompanion.INSTANCE. Swapping the two calls would
            // put the gap before the logo instead of after it.
            ComposantsKt.Logo_i1RSzL4(36.0f, 10.0f, c, 54);
            ListUtils.spacer(c, PaddingFunctions.height(ModifierCompanion.INSTANCE, 4.0f));
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_4064330$lambda$0(ComposeScope composeScope, int changed) {
        // Worked case: changed = 6 gives 6 & 3 = 2, so skipDefault is false and flags is 0.
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Mot de passe", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_602632083$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // Same form as the repair label, with the theme's buttonStyle, but it passes 0L where
            // that label passes an explicit colour.
            TextFunctions.text("Ajouter", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeColors) c.consume(ColorsLocal.THEME)).typography.buttonStyle, c, 6, 0, 131070);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda_964127109$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Adresse de l'extérieur (facultatif)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__1425899714$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__1709885252$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        // Worked case: changed = 48 gives 48 & 17 = 16, so skipDefault is false and flags is 0.
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Retirer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__2047505767$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // The search icon is loaded from R.drawable.ic_recherche and sized to 20 through
            // PaddingFunctions.size. It passes null as its second argument, where the back icon
            // passes the string Retour.
            IconFunctions.icon(ResourceHelpers.painterResource(R.drawable.ic_recherche, c, 0), null, PaddingFunctions.size(ModifierCompanion.INSTANCE, 20.0f), 0L, c, 440, 8);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__258133028$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Adresse à la maison", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__321501091$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Il sert une seule fois : Mia crée son propre jeton, chiffré sur le téléphone.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__605549087$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Identifiant Home Assistant", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__65070760$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("En https. Sert hors du Wi-Fi de la maison.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__918455485$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // The back icon passes Retour as its second argument and null where the search icon
            // passes a size modifier. Its trailing ints also differ from the search icon's.
            IconFunctions.icon(ResourceHelpers.painterResource(R.drawable.ic_retour, c, 0), "Retour", null, 0L, c, 56, 12);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__998133766$lambda$0(ComposeScope composeScope, int changed) {
        boolean skipDefault = (changed & 3) != 2;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // The search hint is the only label here that passes 1 where the others pass 0. Its
            // trailing ints (24576, 245758) also differ from those of every plain label call.
            TextFunctions.text("Rechercher : météo, mails, santé…", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, c, 6, 24576, 245758);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public static UnitResult homeAddressField(ComposeScope composeScope, int changed) {
        return lambda__258133028$lambda$0(composeScope, changed);
    }

    public static UnitResult backIcon(ComposeScope composeScope, int changed) {
        return lambda__918455485$lambda$0(composeScope, changed);
    }

    public static UnitResult homeAssistantIdField(ComposeScope composeScope, int changed) {
        return lambda__605549087$lambda$0(composeScope, changed);
    }

    public static UnitResult clearButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda_1667407072$lambda$0(layoutScope, composeScope, changed);
    }

    public static UnitResult passwordField(ComposeScope composeScope, int changed) {
        return lambda_4064330$lambda$0(composeScope, changed);
    }

    /**
     * logoHeader is the only entry point whose body emits two elements, the logo and the spacer,
     * rather than a single text or icon.
     */
    public static UnitResult logoHeader(ComposeScope composeScope, int changed) {
        return lambda_273193991$lambda$0(composeScope, changed);
    }

    public static UnitResult addButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda_602632083$lambda$0(layoutScope, composeScope, changed);
    }

    /**
     * Getters return the stored field directly. Nothing in the class reassigns these fields, so
     * every call returns the same object created when the class was initialized.
     */
    public final Function3 getLambda$_1425899714$app() {
        return _lambda$_1425899714;
    }

    public final Function3 getLambda$_1709885252$app() {
        return _lambda$_1709885252;
    }

    public final ComposableFunction getLambda$_2047505767$app() {
        return _lambda$_2047505767;
    }

    public final ComposableFunction getLambda$_258133028$app() {
        return _lambda$_258133028;
    }

    public final ComposableFunction getLambda$_321501091$app() {
        return _lambda$_321501091;
    }

    public final ComposableFunction getLambda$_605549087$app() {
        return _lambda$_605549087;
    }

    public final ComposableFunction getLambda$_65070760$app() {
        return _lambda$_65070760;
    }

    public final ComposableFunction getLambda$_918455485$app() {
        return _lambda$_918455485;
    }

    public final ComposableFunction getLambda$_998133766$app() {
        return _lambda$_998133766;
    }

    public final Function3 getLambda$1182761063$app() {
        return lambda$1182761063;
    }

    public final ComposableFunction getLambda$1598426118$app() {
        return lambda$1598426118;
    }

    public final ComposableFunction getLambda$1599302584$app() {
        return lambda$1599302584;
    }

    public final Function3 getLambda$1667407072$app() {
        return lambda$1667407072;
    }

    public final Function3 getLambda$1769644865$app() {
        return lambda$1769644865;
    }

    public final ComposableFunction getLambda$1978095119$app() {
        return lambda$1978095119;
    }

    public final ComposableFunction getLambda$273193991$app() {
        return lambda$273193991;
    }

    public final ComposableFunction getLambda$4064330$app() {
        return lambda$4064330;
    }

    public final Function3 getLambda$602632083$app() {
        return lambda$602632083;
    }

    public final ComposableFunction getLambda$964127109$app() {
        return lambda$964127109;
    }
}
