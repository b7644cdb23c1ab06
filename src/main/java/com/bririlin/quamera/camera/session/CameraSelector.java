package com.bririlin.quamera.camera.session;

/**
 * Chooses the camera to open by the way its lens faces.
 */
public class CameraSelector {

    public enum CameraLenFacing {
        LEN_FACING_FONT("front"),
        LEN_FACING_BACK("back");

        private final String name;

        /**
         * Each facing carries the string getName returns: "front" or "back".
         */
        CameraLenFacing(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public CameraLenFacing lensFacing;
}
