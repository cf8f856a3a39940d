/*
 * Subclasses R2DBCTransactionInterceptor with an injectable constructor that only passes the
 * connection provider to super.
 */
package io.garlerel.r2dbc.transaction;

import io.garlerel.r2dbc.connection.ConnectionProvider;

import jakarta.inject.Inject;

public class R2DBCTransactionInterceptor_Proxy extends R2DBCTransactionInterceptor {

    @Inject
    public R2DBCTransactionInterceptor_Proxy(ConnectionProvider connectionProvider) {
        super(connectionProvider);
    }
}
