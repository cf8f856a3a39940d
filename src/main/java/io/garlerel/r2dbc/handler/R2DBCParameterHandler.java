package io.garlerel.r2dbc.handler;

import jakarta.inject.Inject;
import jakarta.json.bind.Jsonb;
import jakarta.json.spi.JsonProvider;

import java.time.temporal.Temporal;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a value that the driver can't bind as it is (a bean, a list, a map) into JSON text.
 */
public class R2DBCParameterHandler {

    private final Jsonb jsonb;

    @Inject
    public R2DBCParameterHandler(Jsonb jsonb, JsonProvider jsonProvider) {
        this.jsonb = jsonb;
    }

    /**
     * Always returns a new map, which is empty for null input. Null, strings, numbers, booleans,
     * temporals and byte arrays pass as they are; anything else becomes JSON text, e.g.
     * List.of("x") becomes ["x"].
     */
    public Map<String, Object> process(Map<String, Object> parameters) {
        Map<String, Object> processed = new HashMap<>();
        if (parameters != null) {
            parameters.forEach((name, value) -> processed.put(name, value == null || value instanceof String || value instanceof Number
                    || value instanceof Boolean || value instanceof Temporal || value instanceof byte[] ? value : jsonb.toJson(value)));
        }
        return processed;
    }
}
