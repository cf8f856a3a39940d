/*
 * Injectable subclass of TransactionScopeInstanceFactory, named
 * jakarta.transaction.TransactionScoped, whose constructor only forwards the config to the
 * superclass.
 */
package io.garlerel.r2dbc.context;

import io.garlerel.r2dbc.config.R2DBCConfig;

import jakarta.inject.Inject;
import jakarta.inject.Named;

@Named("jakarta.transaction.TransactionScoped")
public class TransactionScopeInstanceFactory_Proxy extends TransactionScopeInstanceFactory {

    @Inject
    public TransactionScopeInstanceFactory_Proxy(R2DBCConfig r2DBCConfig) {
        super(r2DBCConfig);
    }
}
