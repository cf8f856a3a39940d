/*
 * Subclasses QueryExecutor with an injectable constructor that passes both dependencies to super
 * and overrides nothing.
 */
package io.garlerel.r2dbc.executor;

import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.handler.ParameterBinder;

import jakarta.inject.Inject;

public class QueryExecutor_Proxy extends QueryExecutor {

    @Inject
    public QueryExecutor_Proxy(ConnectionProvider connectionProvider, ParameterBinder parameterBinder) {
        super(connectionProvider, parameterBinder);
    }
}
