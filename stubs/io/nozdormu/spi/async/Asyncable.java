// Stand-in for the nozdormu dependency-injection container: a bean whose methods are called by name.
package io.nozdormu.spi.async;

import reactor.core.publisher.Mono;

public interface Asyncable {

    <T> Mono<T> async(String methodName, Object... parameters);
}
