/*
 * A base message handler that keeps a list of the message ids it accepts and joins a MsgDispatcher
 * lazily. The first registerMessage call creates the list and registers the handler, and later
 * calls only append ids. Before any registration, messages returns null.
 */
package com.uc.framework.core;

import android.os.Message;

import java.util.ArrayList;

public abstract class AbstractMsgController implements MsgDispatcher.IMessageHandler {
    public static final String TAG = "AbstractMsgController";

    protected MsgDispatcher mDispatcher = null;

    private ArrayList<Integer> mMessages = null;

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public ArrayList<Integer> messages() {
        return mMessages;
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }

    protected void registerMessage(int msg) {
        if (mMessages == null) {
            mMessages = new ArrayList<Integer>();
            // mDispatcher must be non-null here. With the no-argument constructor it stays null
            // unless a subclass sets it first.
            mDispatcher.register(this);
        }

        mMessages.add(msg);
    }

    public AbstractMsgController(boolean isMessgeDispatcher) {
        if (isMessgeDispatcher) {
            mDispatcher = AppBaseEnv.getInstance().getMsgDispatcher();
        }
    }

    public AbstractMsgController() {
        this(false);
    }

}
