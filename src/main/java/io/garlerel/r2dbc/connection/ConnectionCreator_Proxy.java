/*
 * Injectable subclass of ConnectionCreator whose @Inject constructor passes the factory creator,
 * pool creator and config straight to the superclass.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.config.R2DBCConfig;

import jakarta.inject.Inject;

public class ConnectionCreator_Proxy extends ConnectionCreator {

    @Inject
    public ConnectionCreator_Proxy(ConnectionFactoryCreator connectionFactoryCreator, ConnectionPoolCreator connectionPoolCreator, R2DBCConfig r2DBCConfig) {
        super(connectionFactoryCreator, connectionPoolCreator, r2DBCConfig);
    }
}
