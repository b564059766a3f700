/*
 * Supplies fixed text labels and one chevron icon for a settings screen as content objects that
 * are built once and then reused. The static initializer pairs a group object carrying a byte
 * index with a bd0 carrying an int key and false, and stores the result in a static field. Each
 * public getter returns one of those fields. The public entry points forward to private renders,
 * which cast the composer, test the incoming int flags and either emit a label or take the else
 * branch. Fields typed ComposableFunction take (composer, flags); fields typed Function3 also take
 * a LayoutScope first.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ColorsLocal;
import unnamed.ComposableFunction;
import unnamed.ComposeScope;
import unnamed.ContentLambdaGroup;
import unnamed.LayoutScope;
import unnamed.ScopedContentLambdaGroup;
import unnamed.TextFunctions;
import unnamed.ThemeColors;
import unnamed.bd0;
import kotlin.Unit;
import unnamed.ql1;

/**
 * Everything here is static apart from the getters, so code outside the class reaches the content
 * objects through INSTANCE; the class is final and declares no other constructor, so INSTANCE is
 * the only object it builds.
 */
public final class ComposableSingletons$ReglagesKt {
    /**
     * Created during class initialization, before the static block runs, so calling a getter on it
     * always returns a field that has already been assigned.
     */
    public static final ComposableSingletons$ReglagesKt INSTANCE = new ComposableSingletons$ReglagesKt();
    /**
     * Two-argument content, (ComposeScope, int), used for field labels and hint lines; its render
     * masks the flags with 3.
     */
    private static ComposableFunction firstNameContentLambda;
    /**
     * Three-argument content, (LayoutScope, ComposeScope, int), used for button and menu labels
     * and the chevron; its render masks the flags with 17.
     */
    private static Function3 chevronContentLambda;
    private static ComposableFunction homeAddressContentLambda;
    private static ComposableFunction localUrlContentLambda;
    private static ComposableFunction httpNoteContentLambda;
    private static ComposableFunction externalAddressContentLambda;
    private static ComposableFunction externalUrlContentLambda;
    private static ComposableFunction httpsNoteContentLambda;
    private static ComposableFunction alarmSensorsContentLambda;
    private static ComposableFunction sensorIdContentLambda;
    private static ComposableFunction optionalIdsContentLambda;
    private static Function3 renewAccessContentLambda;
    private static Function3 logoutContentLambda;
    private static Function3 logoutDialogContentLambda;
    private static Function3 logoutMenuContentLambda;
    private static Function3 openGithubContentLambda;
    private static Function3 cancelContentLambda;
    private static Function3 githubLoginContentLambda;
    private static Function3 refreshContentLambda;
    private static Function3 logoutTextContentLambda;
    private static Function3 saveContentLambda;
    private static Function3 cancelActionContentLambda;
    /**
     * Grouped with the Function3 fields here but typed ComposableFunction and backed by a
     * ContentLambdaGroup, so its render takes no LayoutScope.
     */
    private static ComposableFunction keyLabelContentLambda;
    private static Function3 copyErrorContentLambda;
    private static Function3 sendContentLambda;
    private static Function3 clearContentLambda;
    private static Function3 changeContentLambda;
    /**
     * The last static field. Each field is written once, in the static block below, and nothing in
     * this class writes it again.
     */
    private static Function3 cancelDialogContentLambda;

    // Entry points invoked by the shared lambda groups, each selected by its byte index.
    public static Unit copyErrorContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        // The render methods are private, so these public static methods are the only way code in
        // other classes can reach them. Each one passes its arguments through unchanged and
        // returns what the render returns.
        return copyErrorContentRender(layoutScope, composeScope, i);
    }

    public static Unit changeContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return changeContentRender(layoutScope, composeScope, i);
    }

    /**
     * Two-argument entry points such as this one belong to the ContentLambdaGroup variants and
     * never receive a LayoutScope.
     */
    public static Unit keyLabelContent(ComposeScope composeScope, int i) {
        return keyLabelContentRender(composeScope, i);
    }

    public static Unit logoutDialogContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return logoutDialogContentRender(layoutScope, composeScope, i);
    }

    public static Unit refreshContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return refreshContentRender(layoutScope, composeScope, i);
    }

    public static Unit saveContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return saveContentRender(layoutScope, composeScope, i);
    }

    public static Unit cancelDialogContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return cancelDialogContentRender(layoutScope, composeScope, i);
    }

    public static Unit alarmSensorsContent(ComposeScope composeScope, int i) {
        return alarmSensorsContentRender(composeScope, i);
    }

    public static Unit cancelContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return cancelContentRender(layoutScope, composeScope, i);
    }

    public static Unit openGithubContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return openGithubContentRender(layoutScope, composeScope, i);
    }

    public static Unit logoutTextContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return logoutTextContentRender(layoutScope, composeScope, i);
    }

    public static Unit externalAddressContent(ComposeScope composeScope, int i) {
        return externalAddressContentRender(composeScope, i);
    }

    public static Unit logoutMenuContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return logoutMenuContentRender(layoutScope, composeScope, i);
    }

    public static Unit httpsNoteContent(ComposeScope composeScope, int i) {
        return httpsNoteContentRender(composeScope, i);
    }

    public static Unit renewAccessContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return renewAccessContentRender(layoutScope, composeScope, i);
    }

    public static Unit httpNoteContent(ComposeScope composeScope, int i) {
        return httpNoteContentRender(composeScope, i);
    }

    public static Unit clearContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return clearContentRender(layoutScope, composeScope, i);
    }

    public static Unit localUrlContent(ComposeScope composeScope, int i) {
        return localUrlContentRender(composeScope, i);
    }

    public static Unit firstNameContent(ComposeScope composeScope, int i) {
        // Forwards to firstNameRender, which follows the same pattern as the other two-argument
        // renders even though its name lacks the Content part.
        return firstNameRender(composeScope, i);
    }

    public static Unit githubLoginContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return githubLoginContentRender(layoutScope, composeScope, i);
    }

    public static Unit optionalIdsContent(ComposeScope composeScope, int i) {
        return optionalIdsContentRender(composeScope, i);
    }

    public static Unit homeAddressContent(ComposeScope composeScope, int i) {
        return homeAddressContentRender(composeScope, i);
    }

    public static Unit sensorIdContent(ComposeScope composeScope, int i) {
        return sensorIdContentRender(composeScope, i);
    }

    public static Unit chevronContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        // The only entry point whose render draws an icon instead of text.
        return chevronContentRender(layoutScope, composeScope, i);
    }

    public static Unit logoutContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return logoutContentRender(layoutScope, composeScope, i);
    }

    public static Unit externalUrlContent(ComposeScope composeScope, int i) {
        return externalUrlContentRender(composeScope, i);
    }

    public static Unit cancelActionContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return cancelActionContentRender(layoutScope, composeScope, i);
    }

    public static Unit sendContent(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        return sendContentRender(layoutScope, composeScope, i);
    }

    static {
        // Indices are unique within each group type. ContentLambdaGroup uses every value from 3 to
        // 13 once, and ScopedContentLambdaGroup uses every value from 3 to 19 once. The same byte
        // can therefore appear in both types: alarmSensors uses ContentLambdaGroup 12 while
        // renewAccess uses ScopedContentLambdaGroup 12. A new entry needs an index that is unused
        // within its own group type.
        ContentLambdaGroup contentGroup = new ContentLambdaGroup((byte) 3);
        // The int key reappears in the matching getter's name. A negative key is written with an
        // underscore in place of the minus sign, so -593133771 becomes getLambda$_593133771$app.
        firstNameContentLambda = new bd0(-593133771, false, contentGroup);
        // The first three-argument entry. Its group type is what separates it from contentGroup11,
        // which also carries byte 4.
        ScopedContentLambdaGroup scopedGroup = new ScopedContentLambdaGroup((byte) 4);
        chevronContentLambda = new bd0(1375224195, false, scopedGroup);
        ContentLambdaGroup contentGroup2 = new ContentLambdaGroup((byte) 6);
        homeAddressContentLambda = new bd0(-461040166, false, contentGroup2);
        ContentLambdaGroup contentGroup3 = new ContentLambdaGroup((byte) 7);
        localUrlContentLambda = new bd0(2020134427, false, contentGroup3);
        ContentLambdaGroup contentGroup4 = new ContentLambdaGroup((byte) 8);
        httpNoteContentLambda = new bd0(1405276909, false, contentGroup4);
        ContentLambdaGroup contentGroup5 = new ContentLambdaGroup((byte) 9);
        externalAddressContentLambda = new bd0(858214659, false, contentGroup5);
        ContentLambdaGroup contentGroup6 = new ContentLambdaGroup((byte) 10);
        externalUrlContentLambda = new bd0(1560149252, false, contentGroup6);
        ContentLambdaGroup contentGroup7 = new ContentLambdaGroup((byte) 11);
        httpsNoteContentLambda = new bd0(-907405994, false, contentGroup7);
        ContentLambdaGroup contentGroup8 = new ContentLambdaGroup((byte) 12);
        alarmSensorsContentLambda = new bd0(-1080324638, false, contentGroup8);
        ContentLambdaGroup contentGroup9 = new ContentLambdaGroup((byte) 13);
        sensorIdContentLambda = new bd0(-378390045, false, contentGroup9);
        ContentLambdaGroup contentGroup10 = new ContentLambdaGroup((byte) 5);
        optionalIdsContentLambda = new bd0(1449022005, false, contentGroup10);
        // From here the scoped indices run 12 to 19 and then wrap back to 3 to 11 further down.
        // This is why field order does not follow index order.
        ScopedContentLambdaGroup scopedGroup2 = new ScopedContentLambdaGroup((byte) 12);
        renewAccessContentLambda = new bd0(-756017732, false, scopedGroup2);
        ScopedContentLambdaGroup scopedGroup3 = new ScopedContentLambdaGroup((byte) 13);
        logoutContentLambda = new bd0(1382141299, false, scopedGroup3);
        ScopedContentLambdaGroup scopedGroup4 = new ScopedContentLambdaGroup((byte) 14);
        logoutDialogContentLambda = new bd0(-68644535, false, scopedGroup4);
        ScopedContentLambdaGroup scopedGroup5 = new ScopedContentLambdaGroup((byte) 15);
        logoutMenuContentLambda = new bd0(447274351, false, scopedGroup5);
        ScopedContentLambdaGroup scopedGroup6 = new ScopedContentLambdaGroup((byte) 16);
        openGithubContentLambda = new bd0(-977974814, false, scopedGroup6);
        ScopedContentLambdaGroup scopedGroup7 = new ScopedContentLambdaGroup((byte) 17);
        cancelContentLambda = new bd0(2071789593, false, scopedGroup7);
        ScopedContentLambdaGroup scopedGroup8 = new ScopedContentLambdaGroup((byte) 18);
        githubLoginContentLambda = new bd0(88330750, false, scopedGroup8);
        ScopedContentLambdaGroup scopedGroup9 = new ScopedContentLambdaGroup((byte) 19);
        refreshContentLambda = new bd0(105940843, false, scopedGroup9);
        // Byte 3 is also used by contentGroup for firstName; the two do not clash because the
        // group classes differ.
        ScopedContentLambdaGroup scopedGroup10 = new ScopedContentLambdaGroup((byte) 3);
        logoutTextContentLambda = new bd0(-1137811614, false, scopedGroup10);
        ScopedContentLambdaGroup scopedGroup11 = new ScopedContentLambdaGroup((byte) 5);
        saveContentLambda = new bd0(1576644318, false, scopedGroup11);
        ScopedContentLambdaGroup scopedGroup12 = new ScopedContentLambdaGroup((byte) 6);
        cancelActionContentLambda = new bd0(1379097389, false, scopedGroup12);
        // The only ContentLambdaGroup created after the scoped run begins. Its index 4 fills the
        // one gap left in the 3 to 13 range.
        ContentLambdaGroup contentGroup11 = new ContentLambdaGroup((byte) 4);
        keyLabelContentLambda = new bd0(-779813437, false, contentGroup11);
        ScopedContentLambdaGroup scopedGroup13 = new ScopedContentLambdaGroup((byte) 7);
        copyErrorContentLambda = new bd0(1213772766, false, scopedGroup13);
        ScopedContentLambdaGroup scopedGroup14 = new ScopedContentLambdaGroup((byte) 8);
        sendContentLambda = new bd0(1822370912, false, scopedGroup14);
        ScopedContentLambdaGroup scopedGroup15 = new ScopedContentLambdaGroup((byte) 9);
        clearContentLambda = new bd0(-1723173708, false, scopedGroup15);
        ScopedContentLambdaGroup scopedGroup16 = new ScopedContentLambdaGroup((byte) 10);
        changeContentLambda = new bd0(-631703368, false, scopedGroup16);
        ScopedContentLambdaGroup scopedGroup17 = new ScopedContentLambdaGroup((byte) 11);
        // After this line every static field holds an object, so no getter returns null once class
        // initialization has finished.
        cancelDialogContentLambda = new bd0(-2036895046, false, scopedGroup17);
    }

    // Each render draws its content only when the composer asks for it; otherwise the group is skipped.
    private static final Unit cancelActionContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        // Dereferencing layoutScope makes a null scope throw NullPointerException before anything
        // is drawn. The returned Class object is discarded, and the scope is not used in any other
        // way.
        layoutScope.getClass();
        // composeScope must actually be a ql1; any other implementation fails here with
        // ClassCastException.
        ql1 composer = (ql1) composeScope;
        // The first argument is the low bit of i. The second is false only when bits 0 and 4 of i
        // are exactly 16: for i = 16 it is false, for i = 17 or i = 0 it is true. Two-argument
        // renders run the same test on bits 0 and 1 with (i & 3) != 2, so i = 2 gives false and i
        // = 3 gives true.
        if (composer.S(i & 1, (i & 17) != 16)) {
            // Only the first argument, the label, varies between plain labels. The remaining
            // positions carry null, 0L, 0 and false, followed by the composer and the trailing
            // ints 6, 0 and 262142, which every uncolored label in this file shares.
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        // Both branches fall through to the same return, so the result does not depend on which
        // branch ran.
        return Unit.INSTANCE;
    }

    private static final Unit cancelContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        // Draws the same label as cancelActionContentRender and cancelDialogContentRender. The
        // three are still separate objects with separate keys, so editing one label leaves the
        // other two unchanged.
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cancelDialogContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit chevronContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            // Reads the current ThemeColors from the composer through ColorsLocal.themeColors and
            // passes its palette iconColor, with 18.0f, to the chevron in ModeVoixKt. If the
            // looked-up value is not a ThemeColors, the cast throws. The trailing ints are 48 and
            // 0, unlike the 6 used by text calls.
            ModeVoixKt.Chevron_iPRSM58(((ThemeColors) composer.j(ColorsLocal.themeColors)).palette.iconColor, 18.0f, composer, 48, 0);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit changeContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Changer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit clearContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            // Unlike plain labels, this call puts the palette's dangerColor in the third position
            // and ends with 262138 instead of 262142. These two changes appear together in every
            // colored call in this file.
            TextFunctions.text("Effacer", null, ((ThemeColors) composer.j(ColorsLocal.themeColors)).palette.dangerColor, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit copyErrorContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Copier l'erreur", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit firstNameRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        // Two-argument renders have no LayoutScope, so there is nothing to dereference before the
        // cast and no null check on a scope.
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Ton prénom", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit githubLoginContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Se connecter avec GitHub", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit homeAddressContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Adresse à la maison", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit httpNoteContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            // The label only states the Wi-Fi and home-address condition; nothing in this render
            // checks the network or the address.
            TextFunctions.text("En http : seulement en Wi-Fi, vers une adresse de la maison.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit httpsNoteContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("En https obligatoirement. Laisse vide si tu n'en as pas.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit keyLabelContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Clé", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit externalAddressContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Adresse de l'extérieur", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit externalUrlContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            // Shows this sample address as literal text. It is a label only and is not used as a
            // configured value anywhere in this file.
            TextFunctions.text("https://maison.exemple.fr", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit alarmSensorsContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Capteurs sous l'alarme", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit localUrlContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            TextFunctions.text("http://192.168.1.27:8123", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit logoutContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            // This render and the other three logout renders are identical: same label, same
            // danger color, same trailing ints. Each has its own field and key, so a change to one
            // must be repeated in the others if all four are meant to stay the same.
            TextFunctions.text("Se déconnecter", null, ((ThemeColors) composer.j(ColorsLocal.themeColors)).palette.dangerColor, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit logoutDialogContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Se déconnecter", null, ((ThemeColors) composer.j(ColorsLocal.themeColors)).palette.dangerColor, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit logoutMenuContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Se déconnecter", null, ((ThemeColors) composer.j(ColorsLocal.themeColors)).palette.dangerColor, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit logoutTextContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Se déconnecter", null, ((ThemeColors) composer.j(ColorsLocal.themeColors)).palette.dangerColor, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit openGithubContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Ouvrir GitHub", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit optionalIdsContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            // The longest label here; it is passed as a single string with the same default
            // arguments as the short labels.
            TextFunctions.text("Facultatif : identifiants Home Assistant (ouvert/fermé, batterie, secteur, autoprotection), séparés par des virgules.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit refreshContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Actualiser", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit renewAccessContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Renouveler l'accès", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit saveContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Enregistrer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit sendContentRender(LayoutScope layoutScope, ComposeScope composeScope, int i) {
        layoutScope.getClass();
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 17) != 16)) {
            TextFunctions.text("Envoyer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit sensorIdContentRender(ComposeScope composeScope, int i) {
        ql1 composer = (ql1) composeScope;
        if (composer.S(i & 1, (i & 3) != 2)) {
            // The last render. The text is a sample of the comma-separated format described by the
            // optional-ids hint, and is shown as is.
            TextFunctions.text("binary_sensor.porte_entree, …", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getter names embed the bd0 key from the static block. Here -1080324638 appears as
     * _1080324638, so the name identifies which field is returned. The return type follows the
     * field kind.
     */
    public final ComposableFunction getLambda$_1080324638$app() {
        return alarmSensorsContentLambda;
    }

    /**
     * Returns a Function3, so callers must supply a LayoutScope, which the render dereferences as
     * its first step.
     */
    public final Function3 getLambda$_1137811614$app() {
        return logoutTextContentLambda;
    }

    public final Function3 getLambda$_1723173708$app() {
        return clearContentLambda;
    }

    public final Function3 getLambda$_2036895046$app() {
        return cancelDialogContentLambda;
    }

    public final ComposableFunction getLambda$_378390045$app() {
        return sensorIdContentLambda;
    }

    public final ComposableFunction getLambda$_461040166$app() {
        return homeAddressContentLambda;
    }

    public final ComposableFunction getLambda$_593133771$app() {
        return firstNameContentLambda;
    }

    public final Function3 getLambda$_631703368$app() {
        return changeContentLambda;
    }

    public final Function3 getLambda$_68644535$app() {
        return logoutDialogContentLambda;
    }

    public final Function3 getLambda$_756017732$app() {
        return renewAccessContentLambda;
    }

    public final ComposableFunction getLambda$_779813437$app() {
        return keyLabelContentLambda;
    }

    public final ComposableFunction getLambda$_907405994$app() {
        return httpsNoteContentLambda;
    }

    public final Function3 getLambda$_977974814$app() {
        return openGithubContentLambda;
    }

    /**
     * Positive keys appear without an underscore: 105940843 gives getLambda$105940843$app.
     */
    public final Function3 getLambda$105940843$app() {
        return refreshContentLambda;
    }

    public final Function3 getLambda$1213772766$app() {
        return copyErrorContentLambda;
    }

    /**
     * Returns the chevron content, the only getter whose object draws an icon rather than a label.
     */
    public final Function3 getLambda$1375224195$app() {
        return chevronContentLambda;
    }

    public final Function3 getLambda$1379097389$app() {
        return cancelActionContentLambda;
    }

    public final Function3 getLambda$1382141299$app() {
        return logoutContentLambda;
    }

    public final ComposableFunction getLambda$1405276909$app() {
        return httpNoteContentLambda;
    }

    public final ComposableFunction getLambda$1449022005$app() {
        return optionalIdsContentLambda;
    }

    public final ComposableFunction getLambda$1560149252$app() {
        return externalUrlContentLambda;
    }

    public final Function3 getLambda$1576644318$app() {
        return saveContentLambda;
    }

    public final Function3 getLambda$1822370912$app() {
        return sendContentLambda;
    }

    public final ComposableFunction getLambda$2020134427$app() {
        return localUrlContentLambda;
    }

    public final Function3 getLambda$2071789593$app() {
        return cancelContentLambda;
    }

    public final Function3 getLambda$447274351$app() {
        return logoutMenuContentLambda;
    }

    public final ComposableFunction getLambda$858214659$app() {
        return externalAddressContentLambda;
    }

    /**
     * The last getter. Every static field has exactly one getter, so adding a field also means
     * adding a getter named after its key.
     */
    public final Function3 getLambda$88330750$app() {
        return githubLoginContentLambda;
    }
}
