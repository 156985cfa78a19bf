package app.chat.model;

import java.util.List;
import kotlin.r.d.k;

public final class CloudMediaList {
    private List<CloudMedia> items;

    /**
     * Holds the list it is given rather than a copy.
     */
    public CloudMediaList(List<CloudMedia> list) {
        k.b(list, "list");
        this.items = list;
    }

    public final List<CloudMedia> getItems() {
        return this.items;
    }
}
