// Stand-in for datatransport's CCT batched log request (the body sendRequest encodes).
package cctlog;

import java.util.List;

public final class LogBatch {
    public final List<Object> logRequests;

    public LogBatch(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
