package com.fenvolin.core;

public final class R {
    private R() {
    }
}
