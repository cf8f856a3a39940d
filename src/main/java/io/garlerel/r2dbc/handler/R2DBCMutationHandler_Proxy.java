/*
 * Subclasses R2DBCMutationHandler with an injectable constructor that forwards all six arguments
 * to super in the same order and overrides nothing, so mutation runs exactly the parent's code.
 */
package io.garlerel.r2dbc.handler;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.executor.MutationExecutor;
import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.sql.translator.MutationTranslator;
import io.garlerel.sql.translator.QueryTranslator;

import jakarta.inject.Inject;
import jakarta.json.spi.JsonProvider;

public class R2DBCMutationHandler_Proxy extends R2DBCMutationHandler {

    @Inject
    public R2DBCMutationHandler_Proxy(R2DBCConfig r2DBCConfig, MutationTranslator mutationTranslator, MutationExecutor mutationExecutor, QueryTranslator queryTranslator, QueryExecutor queryExecutor, JsonProvider jsonProvider) {
        super(r2DBCConfig, mutationTranslator, mutationExecutor, queryTranslator, queryExecutor, jsonProvider);
    }
}
