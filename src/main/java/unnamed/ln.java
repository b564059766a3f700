/* Stands for kotlin.io.ByteStreamsKt.readBytes(InputStream) (B). */
package unnamed;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

public final class ln {
    private ln() {
    }

    public static byte[] B(InputStream flux) {
        return ByteStreamsKt.readBytes(flux);
    }
}
