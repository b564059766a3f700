/*
 * Builds three shared lists of permission rows for ProactifUi, each placed inside a column. One
 * list shows only the Android notifications row. One shows a calendar row followed by
 * notifications. One shows contacts, then calendar, then notifications, with a Filet between
 * neighbouring rows. The static block wraps each body in a holder once, the getters return those
 * holders, and the public static methods call the bodies directly.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ColumnContentScope;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.ThreeArgBodies;
import unnamed.UnitValue;

// Composable lambdas of ProactifUi, created once and shared.
public final class ComposableSingletons$ProactifUiKt {
    public static final ComposableSingletons$ProactifUiKt INSTANCE = new ComposableSingletons$ProactifUiKt();
    /**
     * Each field is assigned once in the static block, and the holder's first argument repeats the
     * number in the field's name, including its sign.
     */
    private static Function3 _lambda$_1559985368;
    private static Function3 _lambda$_71344537;
    private static Function3 _lambda$_2001140017;

    static {
        ThreeArgBodies notificationsBody = new ThreeArgBodies((byte) 26);
        _lambda$_1559985368 = new ComposableLambdaHolder(-1559985368, false, notificationsBody);
        ThreeArgBodies calendarBody = new ThreeArgBodies((byte) 27);
        _lambda$_71344537 = new ComposableLambdaHolder(-71344537, false, calendarBody);
        ThreeArgBodies contactsCalendarBody = new ThreeArgBodies((byte) 28);
        _lambda$_2001140017 = new ComposableLambdaHolder(-2001140017, false, contactsCalendarBody);
    }

    public static UnitValue calendarPermissionRows(ColumnContentScope scope, ComposeHandle handle, int i) {
        return lambda__71344537$lambda$0(scope, handle, i);
    }

    public static UnitValue contactsAndCalendarPermissionRows(ColumnContentScope scope, ComposeHandle handle, int i) {
        return lambda__2001140017$lambda$0(scope, handle, i);
    }

    public static UnitValue notificationsRow(ColumnContentScope scope, ComposeHandle handle, int i) {
        return lambda__1559985368$lambda$0(scope, handle, i);
    }

    private static final UnitValue lambda__1559985368$lambda$0(ColumnContentScope scope, ComposeHandle handle, int i) {
        // A null column scope throws NullPointerException here, so nothing is emitted.
        scope.getClass();
        // For i = 16 the flag is false; for i = 0, 1 or 17 it is true.
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            ProactifUiKt.LigneNotificationsAndroid(composer, 0);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__2001140017$lambda$0(ColumnContentScope scope, ComposeHandle handle, int i) {
        scope.getClass();
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // Each LigneDroit call gets a title, a sentence and an android.permission name, and
            // every call passes the same last argument.
            ProactifUiKt.LigneDroit("Contacts", "Pour lire les anniversaires de tes contacts.",
                    "android.permission.READ_CONTACTS", composer, 438);
            // A Filet sits only between rows, so each list ends on the notifications row with no
            // separator after it.
            ComposantsKt.Filet(composer, 0);
            // This calendar row names the same READ_CALENDAR permission as the calendar-only list,
            // but with its own sentence, so editing one list's text leaves the other unchanged.
            ProactifUiKt.LigneDroit("Calendrier",
                    "Pour les \u00e9v\u00e9nements \u00ab anniversaire \u00bb de l'agenda.",
                    "android.permission.READ_CALENDAR", composer, 438);
            ComposantsKt.Filet(composer, 0);
            ProactifUiKt.LigneNotificationsAndroid(composer, 0);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__71344537$lambda$0(ColumnContentScope scope, ComposeHandle handle, int i) {
        scope.getClass();
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // This sentence belongs to this list alone; the contacts list has its own wording for
            // the same permission.
            ProactifUiKt.LigneDroit("Calendrier", "Pour l'heure de d\u00e9part et la batterie.",
                    "android.permission.READ_CALENDAR", composer, 438);
            ComposantsKt.Filet(composer, 0);
            ProactifUiKt.LigneNotificationsAndroid(composer, 0);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Each getter returns the same holder instance on every call.
     */
    public final Function3 getLambda$_1559985368$app() {
        return _lambda$_1559985368;
    }

    public final Function3 getLambda$_2001140017$app() {
        return _lambda$_2001140017;
    }

    public final Function3 getLambda$_71344537$app() {
        return _lambda$_71344537;
    }
}
