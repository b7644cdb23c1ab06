/*
 * Lists the lifecycle states a FaaS runtime can hold: init, compiled, running and destroyed.
 */
package com.uc.application.plworker.faas.runtime;

public final class FaaSRuntime {
    enum State {
        INIT, COMPILED, RUNNING, DESTROYED
    }
}
