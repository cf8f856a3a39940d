/*
 * Injectable subclass of ConnectionPoolCreator whose constructor passes the
 * ConnectionFactoryCreator and config to the superclass and also keeps the factory creator in a
 * private field.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.config.R2DBCConfig;

import jakarta.inject.Inject;

public class ConnectionPoolCreator_Proxy extends ConnectionPoolCreator {

    private final ConnectionFactoryCreator connectionFactoryCreator;

    @Inject
    public ConnectionPoolCreator_Proxy(ConnectionFactoryCreator connectionFactoryCreator, R2DBCConfig r2DBCConfig) {
        super(connectionFactoryCreator, r2DBCConfig);
        this.connectionFactoryCreator = connectionFactoryCreator;
    }
}
