// Stand-in for datatransport's CCT HttpRequest (URL, API key, batch).
package transport;

import cctlog.LogBatch;

import java.net.URL;

public final class UploadRequest {
    public final URL url;
    public final String apiKey;
    public final LogBatch batch;

    public UploadRequest(URL url, String apiKey, LogBatch batch) {
        this.url = url;
        this.apiKey = apiKey;
        this.batch = batch;
    }
}
