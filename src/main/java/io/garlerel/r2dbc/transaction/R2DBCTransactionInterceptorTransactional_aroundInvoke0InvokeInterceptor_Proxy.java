/*
 * Subclasses the Transactional invoke interceptor with an injectable no-argument constructor and
 * changes nothing else.
 */
package io.garlerel.r2dbc.transaction;

import jakarta.inject.Inject;

public class R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor_Proxy extends R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor {

    @Inject
    public R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor_Proxy() {
        super();
    }
}
