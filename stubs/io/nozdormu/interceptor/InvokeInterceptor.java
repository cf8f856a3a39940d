// Stand-in for the nozdormu dependency-injection container: one interceptor of a method call.
package io.nozdormu.interceptor;

import io.nozdormu.spi.context.BeanContext;

import jakarta.interceptor.InvocationContext;

import java.lang.annotation.Annotation;
import java.util.List;

public abstract class InvokeInterceptor {

    private final InvocationContextProxy contextProxy;

    protected InvokeInterceptor(Class<? extends Annotation> owner) {
        this.contextProxy = new InvocationContextProxy(owner);
    }

    public InvocationContextProxy getContextProxy() {
        return contextProxy;
    }

    public InvocationContext getContext() {
        return contextProxy;
    }

    public abstract Object aroundInvoke(InvocationContext invocationContext);

    public static List<InvokeInterceptor> getInvokeInterceptorList(String name) {
        return BeanContext.getList(InvokeInterceptor.class, name);
    }
}
