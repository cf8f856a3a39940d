// Stand-in for the GraphQL server's scope factory that caches one instance per class.
package io.garlerel.core.context;

import io.nozdormu.spi.context.ScopeInstanceFactory;

public interface CacheScopeInstanceFactory extends ScopeInstanceFactory {
}
