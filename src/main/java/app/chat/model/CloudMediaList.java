/*
 * Holds a non-null list of CloudMedia items; getItems returns the very list passed in, uncopied.
 */
package app.chat.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CloudMediaList {
    private List<CloudMedia> items;

    public CloudMediaList(List<CloudMedia> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.items = list;
    }

    public final List<CloudMedia> getItems() {
        return this.items;
    }
}
