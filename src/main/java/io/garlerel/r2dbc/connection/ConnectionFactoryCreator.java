package io.garlerel.r2dbc.connection;

import static io.r2dbc.spi.ConnectionFactoryOptions.DATABASE;
import static io.r2dbc.spi.ConnectionFactoryOptions.DRIVER;
import static io.r2dbc.spi.ConnectionFactoryOptions.HOST;
import static io.r2dbc.spi.ConnectionFactoryOptions.PASSWORD;
import static io.r2dbc.spi.ConnectionFactoryOptions.PORT;
import static io.r2dbc.spi.ConnectionFactoryOptions.USER;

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

    public ConnectionFactory createFactory() {
        return ConnectionFactories.get(ConnectionFactoryOptions.builder()
                .option(DRIVER, r2DBCConfig.driver)
                .option(HOST, r2DBCConfig.host)
                .option(PORT, r2DBCConfig.port)
                .option(DATABASE, r2DBCConfig.database)
                .option(USER, r2DBCConfig.user)
                .option(PASSWORD, r2DBCConfig.password)
                .build());
    }
}
