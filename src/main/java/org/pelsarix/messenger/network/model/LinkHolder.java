package org.pelsarix.messenger.network.model;

import kotlin.r.d.k;

/**
 * Holds one link string, fixed at construction.
 */
public final class LinkHolder {

    private String link;

    public final String getLink() {
        return this.link;
    }

    public LinkHolder(String link) {
        k.b(link, "link");
        this.link = link;
    }
}
