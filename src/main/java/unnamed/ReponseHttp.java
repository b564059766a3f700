// Stands for okhttp3.Response: reussie = isSuccessful, code, corps = body (texte = string), close.
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReponseHttp implements Closeable {
    public final Response reel;
    public final boolean reussie;
    public final int code;
    public final Corps corps;

    /**
     * Success and status code are read once, here, and kept; a response without a body leaves
     * corps null, so callers must check it before calling texte.
     */
    public ReponseHttp(Response reel) {
        this.reel = reel;
        this.reussie = reel.isSuccessful();
        this.code = reel.code();
        ResponseBody corps = reel.body();
        this.corps = corps != null ? new Corps(corps) : null;
    }

    @Override
    public void close() {
        // Closes the real okhttp response, and with it its body.
        reel.close();
    }

    /** okhttp3.ResponseBody. */
    public static final class Corps {
        public final ResponseBody reel;

        Corps(ResponseBody reel) {
            this.reel = reel;
        }

        // Kotlin's string throws IOException unchecked, as the app's callers expect.
        public final String texte() {
            try {
                return reel.string();
            } catch (IOException e) {
                // relancer throws the IOException itself and never returns; this throw is only
                // there for the compiler.
                throw Corps.<RuntimeException>relancer(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> E relancer(Throwable e) throws E {
            throw (E) e;
        }
    }
}
