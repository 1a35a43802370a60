// Stand-in for Firebase encoders' JSON value object encoder context, encoding through Gson.
package jsonenc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapterFactory;

import encoders.EncodingFailure;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonStreamEncoder {
    public final Writer writer;
    private final Gson gson;

    public JsonStreamEncoder(Writer writer, Map<Class<?>, Object> objectEncoders,
            Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        GsonBuilder builder = new GsonBuilder();
        objectEncoders.forEach(builder::registerTypeAdapter);
        valueEncoders.forEach(builder::registerTypeAdapter);
        if (fallbackEncoder != null) {
            builder.registerTypeAdapterFactory((TypeAdapterFactory) fallbackEncoder);
        }
        if (!ignoreNullValues) {
            builder.serializeNulls();
        }
        this.gson = builder.create();
    }

    public JsonStreamEncoder encode(Object value) throws EncodingFailure, IOException {
        try {
            // Gson serializes a type with no registered encoder by reflection, where the Firebase
            // encoder throws EncodingException for a type it has no encoder for.
            gson.toJson(value, writer);
        } catch (JsonIOException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new EncodingFailure("Couldn't encode " + value, e);
        } catch (JsonParseException e) {
            throw new EncodingFailure("Couldn't encode " + value, e);
        }
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
