// Stand-in for Gson's JsonIOException (obfuscated name R1.n_2); Gson's class is final, so its parent is used.
package R1;

import com.google.gson.JsonParseException;

public class n_2 extends JsonParseException {
    public n_2(Throwable cause) {
        super(cause);
    }
}
