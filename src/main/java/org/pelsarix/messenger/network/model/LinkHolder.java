/*
 * Wraps a link string; the constructor rejects null with Kotlin's parameter check, and with no
 * setter getLink never returns null.
 */
package org.pelsarix.messenger.network.model;

import kotlin.jvm.internal.Intrinsics;

public final class LinkHolder {

    private String link;

    public final String getLink() {
        return this.link;
    }

    public LinkHolder(String link) {
        Intrinsics.checkParameterIsNotNull(link, "link");
        this.link = link;
    }
}
