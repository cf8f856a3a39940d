// Stand-in for the nozdormu dependency-injection container: the invocation context of an interceptor chain.
package io.nozdormu.interceptor;

import jakarta.interceptor.InvocationContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InvocationContextProxy implements InvocationContext {

    private final Class<? extends Annotation> owner;
    private final Map<String, Object> parameterValues = new HashMap<>();
    private Function<InvocationContext, Object> function;
    private Function<InvocationContext, Object> nextProceed;
    private InvocationContext nextInvocationContext;

    public InvocationContextProxy(Class<? extends Annotation> owner) {
        this.owner = owner;
    }

    public Class<? extends Annotation> getOwner() {
        return owner;
    }

    // Nothing here reads the target, the owner's values or the method.
    public InvocationContextProxy setTarget(Object target) {
        return this;
    }

    public InvocationContextProxy setOwnerValues(Map<String, Object> ownerValues) {
        return this;
    }

    public InvocationContextProxy setMethod(String name, int parameterCount, String... parameterTypeNames) {
        return this;
    }

    public InvocationContextProxy addParameterValue(String name, Object value) {
        parameterValues.put(name, value);
        return this;
    }

    public Object getParameterValue(String name) {
        return parameterValues.get(name);
    }

    public InvocationContextProxy setFunction(Function<InvocationContext, Object> function) {
        this.function = function;
        return this;
    }

    public InvocationContextProxy setNextProceed(Function<InvocationContext, Object> nextProceed) {
        this.nextProceed = nextProceed;
        return this;
    }

    public InvocationContextProxy setNextInvocationContext(InvocationContext nextInvocationContext) {
        this.nextInvocationContext = nextInvocationContext;
        return this;
    }

    @Override
    public Object proceed() {
        return nextProceed != null ? nextProceed.apply(nextInvocationContext) : function.apply(this);
    }

    /**
     * Throws, unlike Jakarta Interceptors, which gives the target instance; getTimer, getMethod
     * and getConstructor also throw where the spec returns a value or null.
     */
    @Override
    public Object getTarget() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getTimer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Method getMethod() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Constructor<?> getConstructor() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws, unlike the spec, where arguments can be read and replaced; getContextData also
     * throws instead of returning a map.
     */
    @Override
    public Object[] getParameters() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setParameters(Object[] parameters) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getContextData() {
        throw new UnsupportedOperationException();
    }
}
