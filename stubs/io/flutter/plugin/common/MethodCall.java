// Stand-in for Flutter's embedding (a host): a method call from Dart, by name.
package io.flutter.plugin.common;

public final class MethodCall {
    /**
     * No arguments field, unlike Flutter's MethodCall.
     */
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
