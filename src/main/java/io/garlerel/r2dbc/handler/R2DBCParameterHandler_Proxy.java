/*
 * Subclasses R2DBCParameterHandler with an injectable constructor that forwards both arguments to
 * super and overrides nothing.
 */
package io.garlerel.r2dbc.handler;

import jakarta.inject.Inject;
import jakarta.json.bind.Jsonb;
import jakarta.json.spi.JsonProvider;

public class R2DBCParameterHandler_Proxy extends R2DBCParameterHandler {

    @Inject
    public R2DBCParameterHandler_Proxy(Jsonb jsonb, JsonProvider jsonProvider) {
        super(jsonb, jsonProvider);
    }
}
