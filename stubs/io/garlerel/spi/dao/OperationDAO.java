// Stand-in for the GraphQL server's data access interface.
package io.garlerel.spi.dao;

import java.lang.reflect.Type;
import java.util.Map;

import reactor.core.publisher.Mono;

public interface OperationDAO {

    <T> Mono<T> findAsync(String sql, Map<String, Object> parameters, Class<T> beanClass);

    <T> Mono<T> findAsync(String sql, Map<String, Object> parameters, Type type);

    <T> Mono<T> saveAsync(String sql, Map<String, Object> parameters, Class<T> beanClass);

    <T> Mono<T> saveAsync(String sql, Map<String, Object> parameters, Type type);
}
