/*
 * Contract for a detector that reports its input kind, NV21 or texture, and its lifecycle state.
 */
package com.bririlin.quamera.render.detector;

public interface IAlgDetector<T> {
    InputDataType getInputDataType();

    State getState();

    enum State {
        UNINITIALIZED,
        INITIALIZED,
        RUNNING
    }

    enum InputDataType {
        NV21,
        TEXTURE
    }
}
