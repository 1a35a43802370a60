// Stand-in for Firebase encoders' JSON data encoder builder settings.
package jsonenc;

import java.util.Map;

public final class EncoderConfig {
    // Values are Gson adapters (JsonSerializer or TypeAdapter) keyed by the type they encode.
    public final Map<Class<?>, Object> objectEncoders;
    public final Map<Class<?>, Object> valueEncoders;
    // A Gson TypeAdapterFactory asked after the registered encoders, or null.
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
            Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
