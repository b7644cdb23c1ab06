// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.send;

import com.efs.sdk.base.core.log.LogDecorator;

/** Sends one log through the sender's uploader. */
public final class SendTask implements Runnable {
    private final LogSender sender;
    private final LogDecorator decorator;

    public SendTask(LogSender sender, LogDecorator decorator) {
        this.sender = sender;
        this.decorator = decorator;
    }

    @Override
    public void run() {
        sender.uploader.send(decorator);
    }
}
