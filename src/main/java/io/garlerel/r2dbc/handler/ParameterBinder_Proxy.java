/*
 * Injectable subclass of ParameterBinder that adds no behaviour.
 */
package io.garlerel.r2dbc.handler;

import jakarta.inject.Inject;

public class ParameterBinder_Proxy extends ParameterBinder {

    @Inject
    public ParameterBinder_Proxy() {
        super();
    }
}
