/*
 * An InvokeInterceptor registered for Transactional that forwards each intercepted invocation to
 * the R2DBC transaction interceptor.
 */
package io.garlerel.r2dbc.transaction;

import io.nozdormu.interceptor.InvokeInterceptor;
import io.nozdormu.spi.context.BeanContext;

import jakarta.interceptor.InvocationContext;
import jakarta.transaction.Transactional;

public class R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor extends InvokeInterceptor {

    public R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor() {
        super(Transactional.class);
    }

    @Override
    public Object aroundInvoke(InvocationContext invocationContext) {
        // Looks up the bean named r2dbc on every call, so its transaction handling is the only
        // logic applied here.
        return BeanContext.get(R2DBCTransactionInterceptor.class, "r2dbc").aroundInvoke(invocationContext);
    }
}
