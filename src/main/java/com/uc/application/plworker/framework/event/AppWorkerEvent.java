/*
 * Event record whose four text fields default to empty strings rather than null; EventPlugin
 * copies them into the message it sends to a worker.
 */
package com.uc.application.plworker.framework.event;

public final class AppWorkerEvent {
    public String eventName = "";
    public String sceneName = "";
    public String sender = "";
    public String params = "";

    @Override
    public final String toString() {
        return "AppWorkerEvent{eventName='" + this.eventName + "', sceneName='" + this.sceneName + "', sender='" + this.sender + "', params='" + this.params + "'}";
    }
}
