// Stand-in for Gson's JsonWriter (obfuscated name Y1.b_2); p is the html-safe flag.
package Y1;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public class b_2 extends JsonWriter {
    public boolean p;

    public b_2(Writer out) {
        super(out);
    }
}
