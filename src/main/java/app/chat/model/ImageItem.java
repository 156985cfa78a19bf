/*
 * Describes one image with an int id, a caption, an image path and a selected flag; only caption
 * and selected have setters, so id and path stay fixed once built.
 */
package app.chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageItem {
    private String caption;
    private int id;
    private String imagePath;
    private boolean selected;

    public ImageItem() {
        // Mask 15 sets all four low bits, so the masked constructor swaps the nulls for an id of
        // 0, empty strings and false before the null checks run.
        this(0, null, null, false, 15, null);
    }

    public ImageItem(int id, String caption, String imagePath, boolean selected) {
        Intrinsics.checkParameterIsNotNull(caption, "caption");
        Intrinsics.checkParameterIsNotNull(imagePath, "imagePath");
        this.id = id;
        this.caption = caption;
        this.imagePath = imagePath;
        this.selected = selected;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public ImageItem(int id, String caption, String imagePath, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces its argument: bit 1 id, bit 2 caption, bit 4 path, bit 8 selected.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : caption, (mask & 4) != 0 ? "" : imagePath, (mask & 8) != 0 ? false : selected);
    }

    public final void setCaption(String caption) {
        Intrinsics.checkParameterIsNotNull(caption, "<set-?>");
        this.caption = caption;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
