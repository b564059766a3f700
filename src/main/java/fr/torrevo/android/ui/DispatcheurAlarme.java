/*
 * A no-argument ik1 that returns a long from one of two elapsed-time helpers, chosen by the byte
 * type.
 */
package fr.torrevo.android.ui;

import unnamed.ik1;

public final class DispatcheurAlarme implements ik1 {

    public final byte type;

    public DispatcheurAlarme(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        long instant;
        switch (type) {
            case 0:
                instant = AlarmeUiKt$CarteAlarme$executer$1.elapsedRealtimeMillis();
                break;
            default:
                instant = android.os.SystemClock.elapsedRealtime();
                break;
        }
        // Both branches assign instant before this point; it is boxed as a Long to fit the Object
        // return type.
        return Long.valueOf(instant);
    }
}
