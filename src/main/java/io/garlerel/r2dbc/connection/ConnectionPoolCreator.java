/*
 * Wraps a new plain factory in an r2dbc-pool ConnectionPool whose size comes from the config.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.r2dbc.pool.ConnectionPool;
import io.r2dbc.pool.ConnectionPoolConfiguration;

import jakarta.inject.Inject;

public class ConnectionPoolCreator {

    private final ConnectionFactoryCreator connectionFactoryCreator;
    private final R2DBCConfig r2DBCConfig;

    @Inject
    public ConnectionPoolCreator(ConnectionFactoryCreator connectionFactoryCreator, R2DBCConfig r2DBCConfig) {
        this.connectionFactoryCreator = connectionFactoryCreator;
        this.r2DBCConfig = r2DBCConfig;
    }

    /**
     * initialSize and maxSize are both poolSize, so with the default of 10 the pool starts at 10
     * connections and never holds more.
     */
    public ConnectionPool createPool() {
        return new ConnectionPool(ConnectionPoolConfiguration.builder(connectionFactoryCreator.createFactory())
                .initialSize(r2DBCConfig.poolSize)
                .maxSize(r2DBCConfig.poolSize)
                .build());
    }
}
