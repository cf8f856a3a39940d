/*
 * Wraps R2DBCOperationDAO so that both saveAsync overloads run through the interceptors registered
 * for jakarta.transaction.Transactional, while findAsync is left to the superclass. Each saveAsync
 * call loads its arguments into every interceptor's context proxy. It then links the interceptors
 * into a chain whose innermost step is a bridge method calling super.saveAsync, and invokes the
 * outermost one. The interceptor lists are per-instance fields, and their context proxies are
 * rewritten on every call. The async method dispatches by a string name to four typed entry
 * points.
 */
package io.garlerel.r2dbc.dao;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.executor.MutationExecutor;
import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.r2dbc.handler.R2DBCParameterHandler;
import io.nozdormu.interceptor.InvocationContextProxy;
import io.nozdormu.interceptor.InvokeInterceptor;

import jakarta.inject.Inject;
import jakarta.interceptor.InvocationContext;
import jakarta.json.bind.Jsonb;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import reactor.core.publisher.Mono;

public class R2DBCOperationDAO_Proxy extends R2DBCOperationDAO {

    private final R2DBCConfig r2DBCConfig;
    private final QueryExecutor queryExecutor;
    private final MutationExecutor mutationExecutor;
    private final R2DBCParameterHandler r2DBCParameterHandler;
    private final Jsonb jsonb;

    @Inject
    public R2DBCOperationDAO_Proxy(R2DBCConfig r2DBCConfig, QueryExecutor queryExecutor, MutationExecutor mutationExecutor, R2DBCParameterHandler r2DBCParameterHandler, Jsonb jsonb) {
        super(r2DBCConfig, queryExecutor, mutationExecutor, r2DBCParameterHandler, jsonb);
        this.r2DBCConfig = r2DBCConfig;
        this.queryExecutor = queryExecutor;
        this.mutationExecutor = mutationExecutor;
        this.r2DBCParameterHandler = r2DBCParameterHandler;
        this.jsonb = jsonb;
    }

    /**
     * Looked up once per DAO instance; the order of this list sets the nesting, because the reduce
     * in saveAsync makes the first element innermost and the last element the one that is invoked.
     */
    private final List<InvokeInterceptor> saveAsync_String_Map_Class_ProxyInvokeInterceptorList = InvokeInterceptor.getInvokeInterceptorList("jakarta.transaction.Transactional");

    @SuppressWarnings("unchecked")
    @Override
    public <T> Mono<T> saveAsync(String sql, Map<String, Object> parameters, Class<T> beanClass) {
        // Maps each owner annotation name to its member values; jakarta.transaction.Transactional
        // has none here, and get returns null for any other owner name.
        Map<String, Map<String, Object>> ownerValueMap = Map.of("jakarta.transaction.Transactional", Map.of());
        // reduce starts from null, so the first interceptor gets the bridge method as its function
        // and each later one gets the previous interceptor's aroundInvoke as its next step. With
        // interceptors A, B, C, C is invoked, proceeds into B, B into A, and A into
        // super.saveAsync. An empty list yields null, the Optional is empty, and orElseGet calls
        // super.saveAsync directly.
        return Optional.ofNullable(saveAsync_String_Map_Class_ProxyInvokeInterceptorList.stream()
        .reduce(null, (pre, cur) -> {
            // Target, owner values, named parameters and the method signature are overwritten on
            // every call, and the bridge method later reads the arguments back by these same
            // names.
            cur.getContextProxy()
                .setTarget(this)
                .setOwnerValues(ownerValueMap.get(cur.getContextProxy().getOwner().getName()))
                .addParameterValue("sql", sql)
                .addParameterValue("parameters", parameters)
                .addParameterValue("beanClass", beanClass)
                .setMethod("saveAsync", 3, "java.lang.String", "java.util.Map", "java.lang.Class")
            ;
            if (pre != null) {
                cur.getContextProxy().setNextProceed(pre::aroundInvoke).setNextInvocationContext(pre.getContext());
            } else {
                cur.getContextProxy().setFunction(this::saveAsync_String_Map_Class_Proxy);
            }
            return cur;
        }))
        .map(invokeInterceptor -> (Mono<T>) invokeInterceptor.aroundInvoke(invokeInterceptor.getContext()))
        .orElseGet(() -> super.saveAsync(sql, parameters, beanClass));
    }

    /**
     * Innermost step of the chain: it reads the arguments back by the names set in saveAsync,
     * calls the superclass method, and wraps any Exception in a RuntimeException.
     */
    public <T> Object saveAsync_String_Map_Class_Proxy(InvocationContext invocationContext) {
        try {
            InvocationContextProxy invocationContextProxy = (InvocationContextProxy)invocationContext;
            return super.saveAsync(
                (String)invocationContextProxy.getParameterValue("sql"),
                (Map<String, Object>)invocationContextProxy.getParameterValue("parameters"),
                (Class<T>)invocationContextProxy.getParameterValue("beanClass")
            );
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    private final List<InvokeInterceptor> saveAsync_String_Map_Type_ProxyInvokeInterceptorList = InvokeInterceptor.getInvokeInterceptorList("jakarta.transaction.Transactional");

    @SuppressWarnings("unchecked")
    @Override
    public <T> Mono<T> saveAsync(String sql, Map<String, Object> parameters, Type type) {
        // Builds the same chain as the Class overload, but stores the third argument under the
        // name type and describes the method with java.lang.reflect.Type.
        Map<String, Map<String, Object>> ownerValueMap = Map.of("jakarta.transaction.Transactional", Map.of());
        return Optional.ofNullable(saveAsync_String_Map_Type_ProxyInvokeInterceptorList.stream()
        .reduce(null, (pre, cur) -> {
            cur.getContextProxy()
                .setTarget(this)
                .setOwnerValues(ownerValueMap.get(cur.getContextProxy().getOwner().getName()))
                .addParameterValue("sql", sql)
                .addParameterValue("parameters", parameters)
                .addParameterValue("type", type)
                .setMethod("saveAsync", 3, "java.lang.String", "java.util.Map", "java.lang.reflect.Type")
            ;
            if (pre != null) {
                cur.getContextProxy().setNextProceed(pre::aroundInvoke).setNextInvocationContext(pre.getContext());
            } else {
                cur.getContextProxy().setFunction(this::saveAsync_String_Map_Type_Proxy);
            }
            return cur;
        }))
        .map(invokeInterceptor -> (Mono<T>) invokeInterceptor.aroundInvoke(invokeInterceptor.getContext()))
        .orElseGet(() -> super.saveAsync(sql, parameters, type));
    }

    /**
     * Bridge for the Type overload; it reads the value stored under the name type, as set by the
     * caller above.
     */
    public <T> Object saveAsync_String_Map_Type_Proxy(InvocationContext invocationContext) {
        try {
            InvocationContextProxy invocationContextProxy = (InvocationContextProxy)invocationContext;
            return super.saveAsync(
                (String)invocationContextProxy.getParameterValue("sql"),
                (Map<String, Object>)invocationContextProxy.getParameterValue("parameters"),
                (Type)invocationContextProxy.getParameterValue("type")
            );
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * findAsync is not overridden here, so the two find entry points go straight to the inherited
     * method. The save entry points go through the overrides above and so through the interceptor
     * chain.
     */
    public <T> Mono<T> findAsync_String_Map_Class(String sql, Map<String, Object> parameters, Class<T> beanClass) {
        return findAsync(sql, parameters, beanClass);
    }

    public <T> Mono<T> findAsync_String_Map_Type(String sql, Map<String, Object> parameters, Type type) {
        return findAsync(sql, parameters, type);
    }

    public <T> Mono<T> saveAsync_String_Map_Class(String sql, Map<String, Object> parameters, Class<T> beanClass) {
        return saveAsync(sql, parameters, beanClass);
    }

    public <T> Mono<T> saveAsync_String_Map_Type(String sql, Map<String, Object> parameters, Type type) {
        return saveAsync(sql, parameters, type);
    }

    /**
     * Calls an entry point by its name and casts the parameters by position to String, Map and
     * Class or Type. An unknown name gives an empty Mono, and a null name throws
     * NullPointerException in the switch. Too few parameters throw ArrayIndexOutOfBoundsException,
     * and wrongly typed ones throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> Mono<T> async(String asyncMethodName, Object... parameters) {
        switch (asyncMethodName) {
            case "findAsync_String_Map_Class" -> {
                return findAsync_String_Map_Class((String)parameters[0], (Map<String, Object>)parameters[1], (Class<T>)parameters[2]);
            }
            case "findAsync_String_Map_Type" -> {
                return findAsync_String_Map_Type((String)parameters[0], (Map<String, Object>)parameters[1], (Type)parameters[2]);
            }
            case "saveAsync_String_Map_Class" -> {
                return saveAsync_String_Map_Class((String)parameters[0], (Map<String, Object>)parameters[1], (Class<T>)parameters[2]);
            }
            case "saveAsync_String_Map_Type" -> {
                return saveAsync_String_Map_Type((String)parameters[0], (Map<String, Object>)parameters[1], (Type)parameters[2]);
            }
            default -> {
                return Mono.empty();
            }
        }
    }
}
