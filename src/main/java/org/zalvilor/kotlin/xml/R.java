package org.zalvilor.kotlin.xml;

public final class R {
    private R() {
    }
}
