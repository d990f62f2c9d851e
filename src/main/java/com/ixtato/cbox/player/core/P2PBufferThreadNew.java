package com.ixtato.cbox.player.core;

import android.os.Handler;
import android.os.Message;

/**
 * Asks the engine once for a channel's buffer state. Ready (200) is reported as 201 to the buffer
 * listeners; any other state goes back to the manager's handler (what 200, obj the code), which
 * retries.
 */
public class P2PBufferThreadNew implements Runnable {
    private final Handler mHandler;
    private final String mBufferCommand;

    public P2PBufferThreadNew(Handler handler, String bufferCommand) {
        mHandler = handler;
        mBufferCommand = bufferCommand;
    }

    @Override
    public void run() {
        int code;
        try {
            code = Integer.parseInt(CBoxP2PCore.getInstance().InstanceGetP2PState(mBufferCommand).trim());
        } catch (Exception e) {
            code = 0;
        }
        if (code == 200) {
            P2PBufferObservable.getInstance().notify(201, code, mBufferCommand);
        } else {
            Message message = mHandler.obtainMessage(200, code);
            mHandler.sendMessageDelayed(message, 300);
        }
    }
}
