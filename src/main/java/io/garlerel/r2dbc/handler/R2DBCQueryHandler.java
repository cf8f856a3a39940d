/*
 * Answers a GraphQL query by translating it to one SELECT, running it through QueryExecutor and
 * parsing the JSON text it returns into a JsonValue.
 */
package io.garlerel.r2dbc.handler;

import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.spi.handler.QueryHandler;
import io.garlerel.sql.translator.QueryTranslator;

import jakarta.inject.Inject;
import jakarta.json.JsonValue;
import jakarta.json.spi.JsonProvider;

import java.io.StringReader;
import java.util.Map;

import reactor.core.publisher.Mono;

public class R2DBCQueryHandler implements QueryHandler {

    private final QueryTranslator queryTranslator;
    private final QueryExecutor queryExecutor;
    private final JsonProvider jsonProvider;

    @Inject
    public R2DBCQueryHandler(QueryTranslator queryTranslator, QueryExecutor queryExecutor, JsonProvider jsonProvider) {
        this.queryTranslator = queryTranslator;
        this.queryExecutor = queryExecutor;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public Mono<JsonValue> query(String operation, Map<String, Object> variables) {
        // The SQL is translated eagerly, so a bad operation throws from query itself. A null
        // variables map binds every placeholder as null, and when there is no row the result is
        // empty.
        return queryExecutor.executeQuery(queryTranslator.operationToSelectSQL(operation), variables)
                .map(json -> jsonProvider.createReader(new StringReader(json)).readValue());
    }
}
