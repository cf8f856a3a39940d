package io.garlerel.r2dbc.transaction;

import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.context.TransactionScopeInstanceFactory;
import io.r2dbc.spi.Connection;

import jakarta.inject.Inject;
import jakarta.interceptor.AroundInvoke;
import jakarta.interceptor.InvocationContext;

import java.util.concurrent.ConcurrentHashMap;

import org.reactivestreams.Publisher;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.util.context.Context;

/**
 * Runs a call that returns a Mono in one transaction on one connection: commits when it completes,
 * rolls back when it fails or is cancelled. A call inside an open transaction joins it.
 */
public class R2DBCTransactionInterceptor {

    private final ConnectionProvider connectionProvider;

    @Inject
    public R2DBCTransactionInterceptor(ConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    // The call proceeds at once, so it takes its arguments as they are now; its Mono runs later.
    @AroundInvoke
    public Object aroundInvoke(InvocationContext invocationContext) {
        Mono<?> call;
        try {
            // A result that is not a Mono throws ClassCastException here, and it comes back as the
            // returned error.
            call = (Mono<?>) invocationContext.proceed();
        } catch (Exception e) {
            return Mono.error(e);
        }
        // Inside a scope the call joins the open transaction. Otherwise the new map becomes the
        // scope, and contextWrite sits outside usingWhen, so the connection get sees the scope and
        // later gets share that connection. beginTransaction finishes before the call is
        // subscribed.
        return Mono.deferContextual(context -> context.hasKey(TransactionScopeInstanceFactory.SCOPE_KEY)
                ? call
                : Mono.usingWhen(connectionProvider.get(),
                        connection -> Mono.from(connection.beginTransaction()).then(call),
                        connection -> end(connection, connection.commitTransaction()),
                        (connection, error) -> end(connection, connection.rollbackTransaction()),
                        connection -> end(connection, connection.rollbackTransaction()))
                        .contextWrite(Context.of(TransactionScopeInstanceFactory.SCOPE_KEY, new ConcurrentHashMap<>())));
    }

    /**
     * concatDelayError closes the connection even when commit or rollback fails, then reports that
     * failure.
     */
    private static Publisher<Void> end(Connection connection, Publisher<Void> ending) {
        return Flux.concatDelayError(ending, Mono.defer(() -> Mono.from(connection.close())));
    }
}
