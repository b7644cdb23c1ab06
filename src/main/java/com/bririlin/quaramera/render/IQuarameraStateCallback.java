/*
 * Callback interface that reports a QuarameraState, an AlgState for a named algorithm, or an
 * ErrorCode with a message. AlgStateTypeAdapter and QuarameraStateTypeAdapter map its enums to
 * JSON.
 */
package com.bririlin.quaramera.render;

public interface IQuarameraStateCallback {

    enum QuarameraState {
        UNINITIALIZED,
        INIT,
    }

    enum AlgState {
        uninitialized, initialed, graphLoaded, running,
    }

    enum ErrorCode {
        multi_init,
        init_error,
        add_callback_error,
        upipe_init_error,
        upipe_load_graph_error,
        upipe_start_graph_error,
        upipe_stop_graph_error,
    }

    void onStateChanged(QuarameraState state);

    void onAlgStateChanged(String algName, AlgState state);

    void onError(ErrorCode code, String msg);
}
