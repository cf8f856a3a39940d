/*
 * Builds a plain R2DBC ConnectionFactory from the six connection settings in R2DBCConfig.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.r2dbc.spi.ConnectionFactories;
import io.r2dbc.spi.ConnectionFactory;
import io.r2dbc.spi.ConnectionFactoryOptions;

import jakarta.inject.Inject;

public class ConnectionFactoryCreator {

    private final R2DBCConfig r2DBCConfig;

    @Inject
    public ConnectionFactoryCreator(R2DBCConfig r2DBCConfig) {
        this.r2DBCConfig = r2DBCConfig;
    }

    /**
     * Each call makes a new factory from the config's current values. ConnectionFactories.get
     * finds the driver by the driver option (for example mariadb) and throws when no installed
     * driver matches. Wrong credentials fail only later, when a connection is created.
     */
    public ConnectionFactory createFactory() {
        return ConnectionFactories.get(ConnectionFactoryOptions.builder()
                .option(ConnectionFactoryOptions.DRIVER, r2DBCConfig.driver)
                .option(ConnectionFactoryOptions.HOST, r2DBCConfig.host)
                .option(ConnectionFactoryOptions.PORT, r2DBCConfig.port)
                .option(ConnectionFactoryOptions.DATABASE, r2DBCConfig.database)
                .option(ConnectionFactoryOptions.USER, r2DBCConfig.user)
                .option(ConnectionFactoryOptions.PASSWORD, r2DBCConfig.password)
                .build());
    }
}
