/*
 * Subclasses R2DBCQueryHandler with an injectable constructor that forwards the translator,
 * executor and JSON provider to super, overriding nothing.
 */
package io.garlerel.r2dbc.handler;

import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.sql.translator.QueryTranslator;

import jakarta.inject.Inject;
import jakarta.json.spi.JsonProvider;

public class R2DBCQueryHandler_Proxy extends R2DBCQueryHandler {

    @Inject
    public R2DBCQueryHandler_Proxy(QueryTranslator queryTranslator, QueryExecutor queryExecutor, JsonProvider jsonProvider) {
        super(queryTranslator, queryExecutor, jsonProvider);
    }
}
