// Stand-in for the nozdormu dependency-injection container: an observer of a scope's start.
package io.nozdormu.spi.event;

import reactor.core.publisher.Mono;

public interface ScopeEvent {

    Mono<Void> fire(Object event);
}
