// Stand-in for Gson (obfuscated name R1.k_2), handing on to com.google.gson.Gson.
package R1;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class k_2 {
    // toJson(src, type, writer). Gson applies its own html-safe setting to the writer, so the
    // Gson used is built to match the writer's flag p.
    public void c(Object src, Type type, Y1.b_2 writer) {
        GsonBuilder builder = new GsonBuilder();
        if (!writer.p) {
            builder.disableHtmlEscaping();
        }
        writer.setHtmlSafe(writer.p);
        builder.create().toJson(src, type, writer);
    }
}
