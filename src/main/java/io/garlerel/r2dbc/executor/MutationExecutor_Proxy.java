/*
 * Subclasses MutationExecutor with an injectable constructor that only hands both dependencies to
 * super, so it behaves exactly like MutationExecutor.
 */
package io.garlerel.r2dbc.executor;

import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.handler.ParameterBinder;

import jakarta.inject.Inject;

public class MutationExecutor_Proxy extends MutationExecutor {

    @Inject
    public MutationExecutor_Proxy(ConnectionProvider connectionProvider, ParameterBinder parameterBinder) {
        super(connectionProvider, parameterBinder);
    }
}
