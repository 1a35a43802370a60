// Stand-in for datatransport's CCT log response (nextRequestWaitMillis read from the JSON body).
package cctlog;

import com.google.gson.Gson;

import java.io.BufferedReader;

public final class LogResponses {
    public long nextRequestWaitMillis;

    public static LogResponses parse(BufferedReader reader) {
        // Gson reads a quoted number ("123") into a long field as well.
        LogResponses response = new Gson().fromJson(reader, LogResponses.class);
        return response == null ? new LogResponses() : response;
    }
}
