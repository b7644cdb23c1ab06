package com.uc.application.plworker;

/**
 * The worker's "PLWorker" global: its context and init params. The script sets
 * PLWorker.onMessage to receive messages; the modules are added to it as PLWorker.<Module>.
 */
public final class PLWorkerObject {
    /**
     * Stays null until it is set; until then the getters answer an empty string or null.
     */
    public BaseContext context;
    public final String bundleName;
    public final String workerTag;
    private final EventSource eventSource;
    private final ViewInfo worker;

    /**
     * The bundle name and tag are read from the worker once, here.
     */
    public PLWorkerObject(EventSource eventSource, ViewInfo worker) {
        this.eventSource = eventSource;
        this.worker = worker;
        this.bundleName = worker.bundleName;
        this.workerTag = worker.workerTag;
    }

    public String getInitScript() {
        return context == null ? "" : context.getInitScript();
    }

    @JSIInterface
    public BaseContext getContext() {
        return context;
    }

    @JSIInterface
    public String getWorkerInitParams() {
        // The script never gets null here: no context or no params both give an empty string.
        return context == null || context.workerInitParams == null ? "" : context.workerInitParams;
    }
}
