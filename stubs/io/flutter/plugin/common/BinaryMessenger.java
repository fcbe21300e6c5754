// Stand-in for Flutter's embedding (a host): where Dart's side sends a method call to a channel by name.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A channel with no handler answers notImplemented, as the engine does for a missing plug-in. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        // Delivers to this side's handlers, where Flutter's send carries a message to Dart.
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
