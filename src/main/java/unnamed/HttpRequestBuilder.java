// Stands for okhttp3.Request.Builder (url, addHeader are the real ones).
package unnamed;

import okhttp3.Request;

public class HttpRequestBuilder extends Request.Builder {
}
