/*
 * Runnable that forwards to the shared EUPRA.callback by calling its onAccepted method.
 */
package com.cydarex.grant;

public final class AgreeTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Reads the static callback when run rather than when constructed, so whichever callback
        // is set at that moment gets the call.
        EUPRA.callback.onAccepted();
    }
}
