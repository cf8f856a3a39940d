/*
 * Answers a GraphQL mutation in two steps. It runs the mutation SQL the translator builds, then
 * the select SQL for the same operation, and parses the JSON text the select returns into a
 * JsonValue. Variables reach both executors as given, without passing through
 * R2DBCParameterHandler.
 */
package io.garlerel.r2dbc.handler;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.executor.MutationExecutor;
import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.spi.handler.MutationHandler;
import io.garlerel.sql.translator.MutationTranslator;
import io.garlerel.sql.translator.QueryTranslator;

import jakarta.inject.Inject;
import jakarta.json.JsonValue;
import jakarta.json.spi.JsonProvider;

import java.io.StringReader;
import java.util.Map;

import reactor.core.publisher.Mono;

public class R2DBCMutationHandler implements MutationHandler {

    private final MutationTranslator mutationTranslator;
    private final MutationExecutor mutationExecutor;
    private final QueryTranslator queryTranslator;
    private final QueryExecutor queryExecutor;
    private final JsonProvider jsonProvider;

    @Inject
    public R2DBCMutationHandler(R2DBCConfig r2DBCConfig, MutationTranslator mutationTranslator, MutationExecutor mutationExecutor, QueryTranslator queryTranslator, QueryExecutor queryExecutor, JsonProvider jsonProvider) {
        this.mutationTranslator = mutationTranslator;
        this.mutationExecutor = mutationExecutor;
        this.queryTranslator = queryTranslator;
        this.queryExecutor = queryExecutor;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public Mono<JsonValue> mutation(String operation, Map<String, Object> variables) {
        // Both SQL strings are built as soon as mutation is called, so a translation error throws
        // before any Mono exists. The select is subscribed only after all mutation statements
        // complete. Outside a transaction, each executor takes and closes its own connection.
        return mutationExecutor.executeMutations(mutationTranslator.operationToMutationSQL(operation), variables)
                .then(queryExecutor.executeQuery(queryTranslator.operationToSelectSQL(operation), variables))
                .map(json -> jsonProvider.createReader(new StringReader(json)).readValue());
    }
}
