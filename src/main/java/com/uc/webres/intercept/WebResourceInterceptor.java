package com.uc.webres.intercept;

import com.uc.h5offline.core.WebRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the web resource interception: a web view's request goes to the registered handlers (the
 * offline bundles, the precache) in the order they were added, and the first answer is served in
 * place of the network load; null leaves the request to the network.
 */
public final class WebResourceInterceptor {

    /**
     * One source of local resources; answers a response of the web view's type or null.
     */
    public interface Handler {
        Object intercept(WebRequest request);
    }

    private static final WebResourceInterceptor INSTANCE = new WebResourceInterceptor();

    /**
     * A copy-on-write list lets intercept loop over a snapshot while handlers are added or removed
     * on another thread.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public static WebResourceInterceptor getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        // A handler already registered is not added again, so it keeps its first place in the
        // order.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    /**
     * A handler that throws is passed over, so one broken source does not stop the page.
     */
    public Object intercept(WebRequest request) {
        if (request == null) {
            return null;
        }
        for (Handler handler : handlers) {
            try {
                Object response = handler.intercept(request);
                if (response != null) {
                    return response;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }
}
