/*
 * Subclasses TableCreator with an injectable constructor that only forwards the provider to super.
 */
package io.garlerel.r2dbc.executor;

import io.garlerel.r2dbc.connection.ConnectionProvider;

import jakarta.inject.Inject;

public class TableCreator_Proxy extends TableCreator {

    @Inject
    public TableCreator_Proxy(ConnectionProvider connectionProvider) {
        super(connectionProvider);
    }
}
