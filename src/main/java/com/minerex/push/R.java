package com.minerex.push;

public final class R {
    private R() {
    }
}
