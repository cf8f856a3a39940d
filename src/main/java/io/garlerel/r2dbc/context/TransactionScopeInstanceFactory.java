package io.garlerel.r2dbc.context;

import io.garlerel.core.context.CacheScopeInstanceFactory;
import io.garlerel.r2dbc.config.R2DBCConfig;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.function.Supplier;

import reactor.core.publisher.Mono;

/**
 * The transaction scope is a map that the transaction interceptor puts into the Reactor Context
 * under {@link #SCOPE_KEY}; it holds one cached Mono per class.
 */
public class TransactionScopeInstanceFactory implements CacheScopeInstanceFactory {

    /**
     * ConnectionProvider.close and the interceptor both check this key to tell whether a
     * transaction is open.
     */
    public static final String SCOPE_KEY = "jakarta.transaction.TransactionScoped";

    @Inject
    public TransactionScopeInstanceFactory(R2DBCConfig r2DBCConfig) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Mono<T> compute(Class<T> beanClass, Supplier<Mono<T>> supplier) {
        // cache() makes the supplier run once per class per scope, and all subscribers share its
        // result, an error included. With no scope in the Context the result completes empty.
        return Mono.deferContextual(context -> context.<Map<Class<?>, Mono<?>>>getOrEmpty(SCOPE_KEY)
                .map(scope -> (Mono<T>) scope.computeIfAbsent(beanClass, key -> supplier.get().cache()))
                .orElseGet(Mono::empty));
    }
}
