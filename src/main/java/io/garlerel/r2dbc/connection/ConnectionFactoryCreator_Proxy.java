/*
 * Injectable subclass of ConnectionFactoryCreator that hands the config to the superclass and also
 * keeps it in a private field.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.config.R2DBCConfig;

import jakarta.inject.Inject;

public class ConnectionFactoryCreator_Proxy extends ConnectionFactoryCreator {

    private final R2DBCConfig r2DBCConfig;

    @Inject
    public ConnectionFactoryCreator_Proxy(R2DBCConfig r2DBCConfig) {
        super(r2DBCConfig);
        this.r2DBCConfig = r2DBCConfig;
    }
}
