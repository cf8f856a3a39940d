// Stand-in for the GraphQL server's query handler interface.
package io.garlerel.spi.handler;

import jakarta.json.JsonValue;

import java.util.Map;

import reactor.core.publisher.Mono;

public interface QueryHandler {

    Mono<JsonValue> query(String operation, Map<String, Object> variables);
}
