// Stand-in for the GraphQL server's mutation handler interface.
package io.garlerel.spi.handler;

import jakarta.json.JsonValue;

import java.util.Map;

import reactor.core.publisher.Mono;

public interface MutationHandler {

    Mono<JsonValue> mutation(String operation, Map<String, Object> variables);
}
