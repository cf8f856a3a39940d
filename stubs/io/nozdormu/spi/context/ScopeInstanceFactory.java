// Stand-in for the nozdormu dependency-injection container: the instances of one scope.
package io.nozdormu.spi.context;

import java.util.function.Supplier;

import reactor.core.publisher.Mono;

public interface ScopeInstanceFactory {

    /**
     * The scope's one instance of that class, made on first ask; empty when no scope is open.
     */
    <T> Mono<T> compute(Class<T> beanClass, Supplier<Mono<T>> supplier);
}
