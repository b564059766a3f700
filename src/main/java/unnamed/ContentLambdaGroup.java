/*
 * The app's lambda group ContentLambdaGroup: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


/**
 * A two-argument lambda whose body is chosen by a byte: each case calls one
 * ComposableSingletons$ReglagesKt content function with the real composer wrapped by ql1.of and
 * the changed bits as an int.
 */
public final class ContentLambdaGroup implements wk1 {
    /**
     * Selects the body. Only the values 3 to 13 have one; any other byte is accepted here and
     * fails only when invoke runs.
     */
    private final byte type;
    /**
     * Always empty, because the only constructor captures nothing, so each body receives just the
     * two invoke arguments.
     */
    private final Object[] captures;

    public ContentLambdaGroup(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    /**
     * p0 must be a real androidx Composer and p1 a Number, or a ClassCastException is thrown
     * before any body runs. For example, type 7 with p1 = 1 calls localUrlContent(wrapped
     * composer, 1).
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 3:
                // Unboxing through Number accepts any numeric box: an Integer 0 and a Long 0 both
                // become the int 0.
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.firstNameContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.keyLabelContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.optionalIdsContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.homeAddressContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.localUrlContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.httpNoteContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.externalAddressContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.externalUrlContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 11:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.httpsNoteContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 12:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.alarmSensorsContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.sensorIdContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                // An unknown byte such as 0 or 14 ends here with a message naming it, for example
                // "ContentLambdaGroup: no body for 14".
                throw new IllegalStateException("ContentLambdaGroup: no body for " + type);
        }
    }

}
