/*
 * Registers the R2DBC module's beans with BeanContext: query and mutation handlers, parameter
 * binding, executors, the connection chain, the DAO, the transaction-scope factory and two scope
 * events. Each singleton sits in a nested holder class whose static field the JVM initializes on
 * first access. A bean is therefore built only when the supplier passed to put is first called,
 * and it resolves its own dependencies through BeanContext.get at that moment. So the order of put
 * calls in load does not decide construction order; the chain of get calls does. Several keys
 * share one holder and thus one instance.
 */
import com.google.auto.service.AutoService;

import io.garlerel.core.config.GraphQLConfig;
import io.garlerel.core.context.CacheScopeInstanceFactory;
import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.connection.ConnectionCreator;
import io.garlerel.r2dbc.connection.ConnectionCreator_Proxy;
import io.garlerel.r2dbc.connection.ConnectionFactoryCreator;
import io.garlerel.r2dbc.connection.ConnectionFactoryCreator_Proxy;
import io.garlerel.r2dbc.connection.ConnectionPoolCreator;
import io.garlerel.r2dbc.connection.ConnectionPoolCreator_Proxy;
import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.connection.ConnectionProvider_Proxy;
import io.garlerel.r2dbc.context.TransactionScopeInstanceFactory;
import io.garlerel.r2dbc.context.TransactionScopeInstanceFactory_Proxy;
import io.garlerel.r2dbc.dao.R2DBCOperationDAO;
import io.garlerel.r2dbc.dao.R2DBCOperationDAO_Proxy;
import io.garlerel.r2dbc.event.IntrospectionCleanEvent;
import io.garlerel.r2dbc.event.IntrospectionCleanEvent_Proxy;
import io.garlerel.r2dbc.event.TableInitializedEvent;
import io.garlerel.r2dbc.event.TableInitializedEvent_Proxy;
import io.garlerel.r2dbc.executor.MutationExecutor;
import io.garlerel.r2dbc.executor.MutationExecutor_Proxy;
import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.r2dbc.executor.QueryExecutor_Proxy;
import io.garlerel.r2dbc.executor.TableCreator;
import io.garlerel.r2dbc.executor.TableCreator_Proxy;
import io.garlerel.r2dbc.handler.ParameterBinder;
import io.garlerel.r2dbc.handler.ParameterBinder_Proxy;
import io.garlerel.r2dbc.handler.R2DBCMutationHandler;
import io.garlerel.r2dbc.handler.R2DBCMutationHandler_Proxy;
import io.garlerel.r2dbc.handler.R2DBCParameterHandler;
import io.garlerel.r2dbc.handler.R2DBCParameterHandler_Proxy;
import io.garlerel.r2dbc.handler.R2DBCQueryHandler;
import io.garlerel.r2dbc.handler.R2DBCQueryHandler_Proxy;
import io.garlerel.r2dbc.transaction.R2DBCTransactionInterceptor;
import io.garlerel.r2dbc.transaction.R2DBCTransactionInterceptor_Proxy;
import io.garlerel.spi.dao.OperationDAO;
import io.garlerel.spi.handler.MutationHandler;
import io.garlerel.spi.handler.QueryHandler;
import io.garlerel.sql.translator.MutationTranslator;
import io.garlerel.sql.translator.QueryTranslator;
import io.garlerel.sql.translator.TypeTranslator;
import io.nozdormu.spi.async.Asyncable;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;
import io.nozdormu.spi.context.ScopeInstanceFactory;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.json.bind.Jsonb;
import jakarta.json.spi.JsonProvider;

@AutoService(BeanContextLoader.class)
public class io_garlerel_r2dbc_Context implements BeanContextLoader {

    private static class R2DBCMutationHandlerHolder {
        /**
         * Pulls in translators and executors for both mutations and queries. Resolving
         * QueryExecutor and MutationExecutor here runs their holders, which in turn resolve
         * ConnectionProvider and ParameterBinder.
         */
        private static final R2DBCMutationHandler INSTANCE = new R2DBCMutationHandler_Proxy(
                BeanContext.get(R2DBCConfig.class),
                BeanContext.get(MutationTranslator.class),
                BeanContext.get(MutationExecutor.class),
                BeanContext.get(QueryTranslator.class),
                BeanContext.get(QueryExecutor.class),
                BeanContext.get(JsonProvider.class)
        );
    }

    private static class R2DBCQueryHandlerHolder {
        /**
         * Needs only the query path and JsonProvider, not R2DBCConfig or the mutation beans.
         */
        private static final R2DBCQueryHandler INSTANCE = new R2DBCQueryHandler_Proxy(
                BeanContext.get(QueryTranslator.class),
                BeanContext.get(QueryExecutor.class),
                BeanContext.get(JsonProvider.class)
        );
    }

    private static class ParameterBinderHolder {
        /**
         * Takes no dependencies, so initializing this holder makes no BeanContext lookups.
         */
        private static final ParameterBinder INSTANCE = new ParameterBinder_Proxy();
    }

    private static class R2DBCParameterHandlerHolder {
        /**
         * Depends only on JSON binding and processing beans, which other modules register.
         */
        private static final R2DBCParameterHandler INSTANCE = new R2DBCParameterHandler_Proxy(
                BeanContext.get(Jsonb.class),
                BeanContext.get(JsonProvider.class)
        );
    }

    private static class R2DBCTransactionInterceptorHolder {
        /**
         * The only dependency is ConnectionProvider, so the first lookup of the interceptor
         * initializes the whole connection chain down to R2DBCConfig.
         */
        private static final R2DBCTransactionInterceptor INSTANCE = new R2DBCTransactionInterceptor_Proxy(
                BeanContext.get(ConnectionProvider.class)
        );
    }

    private static class TransactionScopeInstanceFactoryHolder {
        /**
         * Configured from R2DBCConfig alone; this one instance backs the three scope-factory keys
         * registered in load.
         */
        private static final TransactionScopeInstanceFactory INSTANCE = new TransactionScopeInstanceFactory_Proxy(
                BeanContext.get(R2DBCConfig.class)
        );
    }

    private static class ConnectionPoolCreatorHolder {
        /**
         * Receives the connection factory creator, so the factory is resolved before the pool.
         */
        private static final ConnectionPoolCreator INSTANCE = new ConnectionPoolCreator_Proxy(
                BeanContext.get(ConnectionFactoryCreator.class),
                BeanContext.get(R2DBCConfig.class)
        );
    }

    private static class ConnectionCreatorHolder {
        /**
         * Takes both the plain factory creator and the pool creator together with R2DBCConfig.
         * Both creators therefore exist before this one.
         */
        private static final ConnectionCreator INSTANCE = new ConnectionCreator_Proxy(
                BeanContext.get(ConnectionFactoryCreator.class),
                BeanContext.get(ConnectionPoolCreator.class),
                BeanContext.get(R2DBCConfig.class)
        );
    }

    private static class ConnectionFactoryCreatorHolder {
        /**
         * The root of the connection chain: it needs nothing but R2DBCConfig.
         */
        private static final ConnectionFactoryCreator INSTANCE = new ConnectionFactoryCreator_Proxy(
                BeanContext.get(R2DBCConfig.class)
        );
    }

    private static class ConnectionProviderHolder {
        /**
         * Combines connection creation with the transaction-scope factory. Executors, TableCreator
         * and the interceptor all reach connections through this one instance.
         */
        private static final ConnectionProvider INSTANCE = new ConnectionProvider_Proxy(
                BeanContext.get(ConnectionCreator.class),
                BeanContext.get(TransactionScopeInstanceFactory.class)
        );
    }

    private static class R2DBCOperationDAOHolder {
        /**
         * Builds on both executors plus parameter handling and Jsonb; R2DBCParameterHandler is
         * resolved here, not through the handler beans.
         */
        private static final R2DBCOperationDAO INSTANCE = new R2DBCOperationDAO_Proxy(
                BeanContext.get(R2DBCConfig.class),
                BeanContext.get(QueryExecutor.class),
                BeanContext.get(MutationExecutor.class),
                BeanContext.get(R2DBCParameterHandler.class),
                BeanContext.get(Jsonb.class)
        );
    }

    private static class QueryExecutorHolder {
        /**
         * Shares the same ConnectionProvider and ParameterBinder singletons as MutationExecutor
         * and TableCreator.
         */
        private static final QueryExecutor INSTANCE = new QueryExecutor_Proxy(
                BeanContext.get(ConnectionProvider.class),
                BeanContext.get(ParameterBinder.class)
        );
    }

    private static class TableCreatorHolder {
        /**
         * Needs only ConnectionProvider; both scope events resolve this shared instance.
         */
        private static final TableCreator INSTANCE = new TableCreator_Proxy(
                BeanContext.get(ConnectionProvider.class)
        );
    }

    private static class MutationExecutorHolder {
        private static final MutationExecutor INSTANCE = new MutationExecutor_Proxy(
                BeanContext.get(ConnectionProvider.class),
                BeanContext.get(ParameterBinder.class)
        );
    }

    private static class TableInitializedEventHolder {
        /**
         * TypeTranslator comes from outside this module, as do the two translators above.
         */
        private static final TableInitializedEvent INSTANCE = new TableInitializedEvent_Proxy(
                BeanContext.get(R2DBCConfig.class),
                BeanContext.get(TypeTranslator.class),
                BeanContext.get(TableCreator.class)
        );
    }

    private static class IntrospectionCleanEventHolder {
        /**
         * Unlike TableInitializedEvent, it takes GraphQLConfig instead of R2DBCConfig.
         */
        private static final IntrospectionCleanEvent INSTANCE = new IntrospectionCleanEvent_Proxy(
                BeanContext.get(GraphQLConfig.class),
                BeanContext.get(TypeTranslator.class),
                BeanContext.get(TableCreator.class)
        );
    }

    @Override
    public void load() {

        // The concrete and interface keys both carry the name "r2dbc" and resolve to one holder,
        // so either lookup returns the same handler.
        BeanContext.put(R2DBCMutationHandler.class, "r2dbc", () -> R2DBCMutationHandlerHolder.INSTANCE);
        BeanContext.put(MutationHandler.class, "r2dbc", () -> R2DBCMutationHandlerHolder.INSTANCE);
        BeanContext.put(R2DBCQueryHandler.class, "r2dbc", () -> R2DBCQueryHandlerHolder.INSTANCE);
        BeanContext.put(QueryHandler.class, "r2dbc", () -> R2DBCQueryHandlerHolder.INSTANCE);
        BeanContext.put(ParameterBinder.class, () -> ParameterBinderHolder.INSTANCE);
        BeanContext.put(R2DBCParameterHandler.class, () -> R2DBCParameterHandlerHolder.INSTANCE);
        // Registered with the name "r2dbc" and the extra value 0, the same pair of arguments used
        // for the Transactional invocation interceptor.
        BeanContext.put(R2DBCTransactionInterceptor.class, "r2dbc", 0, () -> R2DBCTransactionInterceptorHolder.INSTANCE);
        // Named after the jakarta.transaction.TransactionScoped annotation; lookups by this class,
        // CacheScopeInstanceFactory or ScopeInstanceFactory under that name share one factory.
        BeanContext.put(TransactionScopeInstanceFactory.class, "jakarta.transaction.TransactionScoped", () -> TransactionScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(CacheScopeInstanceFactory.class, "jakarta.transaction.TransactionScoped", () -> TransactionScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(ScopeInstanceFactory.class, "jakarta.transaction.TransactionScoped", () -> TransactionScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(ConnectionPoolCreator.class, () -> ConnectionPoolCreatorHolder.INSTANCE);
        BeanContext.put(ConnectionCreator.class, () -> ConnectionCreatorHolder.INSTANCE);
        BeanContext.put(ConnectionFactoryCreator.class, () -> ConnectionFactoryCreatorHolder.INSTANCE);
        BeanContext.put(ConnectionProvider.class, () -> ConnectionProviderHolder.INSTANCE);
        BeanContext.put(R2DBCOperationDAO.class, () -> R2DBCOperationDAOHolder.INSTANCE);
        // The DAO is exposed under three keys (its own class, OperationDAO and Asyncable), all
        // backed by the same instance.
        BeanContext.put(OperationDAO.class, () -> R2DBCOperationDAOHolder.INSTANCE);
        BeanContext.put(Asyncable.class, () -> R2DBCOperationDAOHolder.INSTANCE);
        BeanContext.put(QueryExecutor.class, () -> QueryExecutorHolder.INSTANCE);
        BeanContext.put(TableCreator.class, () -> TableCreatorHolder.INSTANCE);
        BeanContext.put(MutationExecutor.class, () -> MutationExecutorHolder.INSTANCE);
        // ScopeEvent gets two registrations, told apart by the values 100 and 199. Each also
        // appears under its concrete event class with the matching value.
        BeanContext.put(TableInitializedEvent.class, 100, () -> TableInitializedEventHolder.INSTANCE);
        BeanContext.put(ScopeEvent.class, 100, () -> TableInitializedEventHolder.INSTANCE);
        BeanContext.put(IntrospectionCleanEvent.class, 199, () -> IntrospectionCleanEventHolder.INSTANCE);
        BeanContext.put(ScopeEvent.class, 199, () -> IntrospectionCleanEventHolder.INSTANCE);
    }
}
