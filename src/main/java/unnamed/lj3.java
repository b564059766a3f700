// Stands for okhttp3.internal.connection.RealCall: d = execute. The response it gives is read
// through small views of okhttp3.Response (v = isSuccessful, i = code, l = body), ResponseBody
// (a = bytes, c = contentLength, f = source, j = string), okio.BufferedSource (h = request,
// p = buffer, M = inputStream) and okio.Buffer (g = size, E = readString).
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;
import okio.Buffer;
import okio.BufferedSource;

public final class lj3 {
    private final RealCall reel;

    public lj3(wz2 client, zo3 requete, boolean pourWebSocket) {
        this.reel = new RealCall(client, requete.reel, pourWebSocket);
    }

    public final Reponse d() throws IOException {
        return new Reponse(reel.execute());
    }

    public static final class Reponse implements Closeable {
        public final Response reel;
        public final boolean v;
        public final int i;
        public final Corps l;

        Reponse(Response reel) {
            this.reel = reel;
            this.v = reel.isSuccessful();
            this.i = reel.code();
            ResponseBody corps = reel.body();
            this.l = corps != null ? new Corps(corps) : null;
        }

        @Override
        public void close() {
            reel.close();
        }
    }

    public static final class Corps {
        public final ResponseBody reel;

        Corps(ResponseBody reel) {
            this.reel = reel;
        }

        public final byte[] a() throws IOException {
            return reel.bytes();
        }

        public final long c() {
            return reel.contentLength();
        }

        public final Source f() {
            return new Source(reel.source());
        }

        public final String j() throws IOException {
            return reel.string();
        }
    }

    public static final class Source {
        public final BufferedSource reel;

        Source(BufferedSource reel) {
            this.reel = reel;
        }

        public final boolean h(long octets) throws IOException {
            return reel.request(octets);
        }

        public final Tampon p() {
            return new Tampon(reel.getBuffer());
        }

        public final InputStream M() {
            return reel.inputStream();
        }
    }

    public static final class Tampon {
        public final Buffer reel;
        public final long g;

        Tampon(Buffer reel) {
            this.reel = reel;
            this.g = reel.size();
        }

        public final String E(long octets, Charset jeu) throws EOFException {
            return reel.readString(octets, jeu);
        }
    }
}
