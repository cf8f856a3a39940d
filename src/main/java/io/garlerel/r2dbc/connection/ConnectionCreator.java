/*
 * Opens R2DBC connections from a single ConnectionFactory that is chosen on first use. When
 * usePool is set, it is a pool from ConnectionPoolCreator; otherwise it is a plain factory from
 * ConnectionFactoryCreator. The choice is made only once, so later changes to usePool have no
 * effect on this instance.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.r2dbc.spi.Connection;
import io.r2dbc.spi.ConnectionFactory;

import jakarta.inject.Inject;

import reactor.core.publisher.Mono;

public class ConnectionCreator {

    private final ConnectionFactoryCreator connectionFactoryCreator;
    private final ConnectionPoolCreator connectionPoolCreator;
    private final R2DBCConfig r2DBCConfig;
    private ConnectionFactory connectionFactory;

    @Inject
    public ConnectionCreator(ConnectionFactoryCreator connectionFactoryCreator, ConnectionPoolCreator connectionPoolCreator, R2DBCConfig r2DBCConfig) {
        this.connectionFactoryCreator = connectionFactoryCreator;
        this.connectionPoolCreator = connectionPoolCreator;
        this.r2DBCConfig = r2DBCConfig;
    }

    public Mono<Connection> createConnection() {
        return Mono.from(getConnectionFactory().create());
    }

    /**
     * synchronized so that concurrent first calls build only one factory or pool between them.
     */
    private synchronized ConnectionFactory getConnectionFactory() {
        if (connectionFactory == null) {
            connectionFactory = r2DBCConfig.usePool ? connectionPoolCreator.createPool() : connectionFactoryCreator.createFactory();
        }
        return connectionFactory;
    }
}
