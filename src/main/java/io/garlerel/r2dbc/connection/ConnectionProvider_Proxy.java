/*
 * Injectable subclass of ConnectionProvider whose constructor forwards the ConnectionCreator and
 * TransactionScopeInstanceFactory to the superclass.
 */
package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.context.TransactionScopeInstanceFactory;

import jakarta.inject.Inject;

public class ConnectionProvider_Proxy extends ConnectionProvider {

    /**
     * Private copies of the constructor arguments; the superclass gets the same references, so
     * both levels share one creator and one factory.
     */
    private final ConnectionCreator connectionCreator;
    private final TransactionScopeInstanceFactory transactionScopeInstanceFactory;

    @Inject
    public ConnectionProvider_Proxy(ConnectionCreator connectionCreator, TransactionScopeInstanceFactory transactionScopeInstanceFactory) {
        super(connectionCreator, transactionScopeInstanceFactory);
        this.connectionCreator = connectionCreator;
        this.transactionScopeInstanceFactory = transactionScopeInstanceFactory;
    }
}
