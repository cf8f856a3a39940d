package io.garlerel.r2dbc.connection;

import io.garlerel.r2dbc.context.TransactionScopeInstanceFactory;
import io.r2dbc.spi.Connection;

import jakarta.inject.Inject;

import reactor.core.publisher.Mono;

/**
 * Inside a transaction, hands out the transaction's connection and leaves its closing to the
 * transaction; outside one, a new connection that close gives back.
 */
public class ConnectionProvider {

    private final ConnectionCreator connectionCreator;
    private final TransactionScopeInstanceFactory transactionScopeInstanceFactory;

    @Inject
    public ConnectionProvider(ConnectionCreator connectionCreator, TransactionScopeInstanceFactory transactionScopeInstanceFactory) {
        this.connectionCreator = connectionCreator;
        this.transactionScopeInstanceFactory = transactionScopeInstanceFactory;
    }

    public Mono<Connection> get() {
        // Inside a transaction scope, the first get creates the connection and caches it for the
        // scope, so later gets receive the same one. Outside a scope, compute is empty and each
        // subscription makes a new connection.
        return transactionScopeInstanceFactory.compute(Connection.class, connectionCreator::createConnection)
                .switchIfEmpty(Mono.defer(connectionCreator::createConnection));
    }

    /**
     * Inside a scope this does not close, because the interceptor closes the connection after
     * commit or rollback.
     */
    public Mono<Void> close(Connection connection) {
        return Mono.deferContextual(context -> context.hasKey(TransactionScopeInstanceFactory.SCOPE_KEY) ? Mono.empty() : Mono.from(connection.close()));
    }
}
