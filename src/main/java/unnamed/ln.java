/*
 * A homonym: B stands for kotlin.io.ByteStreamsKt.readBytes(InputStream); j stands for
 * androidx.compose.runtime.SnapshotStateKt.collectAsState(StateFlow) (default context), called
 * with the real composer behind the facade one and giving the state as a gb4.
 */
package unnamed;

import java.io.InputStream;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ln {
    private ln() {
    }

    public static byte[] B(InputStream flux) {
        return ByteStreamsKt.readBytes(flux);
    }

    /** collectAsState(flow); the caller's changed bits are not the flow's, so 0 (unknown) goes on. */
    public static gb4 j(StateFlow<?> flux, ql1 composer, int changed) {
        return gb4.of(SnapshotStateKt.collectAsState(flux, EmptyCoroutineContext.INSTANCE, ql1.real(composer), 0, 0));
    }
}
