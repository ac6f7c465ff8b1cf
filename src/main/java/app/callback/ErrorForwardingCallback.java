package app.callback;

import io.galmefen.async.callback.CompletedCallback;

public final class ErrorForwardingCallback implements CompletedCallback {

    public final SocketWrapper wrapper;

    public ErrorForwardingCallback(SocketWrapper wrapper) {
        this.wrapper = wrapper;
    }

    // The completion error is ignored; the wrapper's listener is always notified.
    @Override
    public final void onCompleted(Exception e) {
        // The wrapper is passed to its own listener, so the listener can tell which wrapper
        // completed.
        wrapper.listener.onCompleted(wrapper);
    }
}
