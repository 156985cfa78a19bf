/*
 * Decides what a tap on a shared-media item does and where the media list scrolls, and reports
 * each outcome to the SharedMediaDataView given at construction. A file is passed on only when its
 * canonical path stays inside the cache directory.
 */
package org.pelsarix.messenger.ui.sharedmedia.presenter;

import app.chat.model.Message2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.text.StringsKt;

import org.pelsarix.messenger.ui.media.SharedMediaDataView;

import uz.pager.network.core.media.Photo;

public final class SharedMediaPresenter {
    private SharedMediaDataView view;

    public SharedMediaPresenter(SharedMediaDataView view) {
        this.view = view;
    }

    /**
     * Chooses by message type. File and audio open the named attachment from the cache, image and
     * video go to showMessage, voice is shared through shareFile, and other types fall through
     * below. A null attachment name throws NullPointerException; a blank name does nothing.
     */
    public final void openMedia(Message2 m, String cachePath) {
        String attachmentName = m.getAttachmentName();
        if (attachmentName == null) {
            throw new NullPointerException();
        }
        if (!StringsKt.isBlank(attachmentName)) {
            CharSequence name = m.getAttachmentName();
            if (name == null) {
                throw new NullPointerException();
            }
            if (name.length() > 0) {
                long type = m.getType();
                String fileName;
                if (type == Message2.COMPANION.getTypeFile() || type == Message2.COMPANION.getTypeAudio()) {
                    fileName = m.getAttachmentName();
                    if (fileName == null) {
                        throw new NullPointerException();
                    }
                } else {
                    if (type == Message2.COMPANION.getTypeImage() || type == Message2.COMPANION.getTypeVideo()) {
                        this.view.showMessage(m);
                        return;
                    }
                    if (type == Message2.COMPANION.getTypeVoice()) {
                        String sharedName = m.getAttachmentName();
                        if (sharedName == null) {
                            throw new NullPointerException();
                        }
                        if (!StringsKt.isBlank(sharedName)) {
                            File sharedFile = resolveInCache(cachePath, sharedName);
                            if (sharedFile != null) {
                                this.view.shareFile(sharedFile);
                            }
                        }
                        return;
                    }
                    // Any other type opens the cache directory itself
                    fileName = "";
                }
                File file = resolveInCache(cachePath, fileName);
                if (file != null) {
                    this.view.openFile(file);
                }
            }
        }
    }

    /**
     * Returns null when the canonical path leaves cachePath or canonicalizing throws IOException.
     * For a cache of /data/c, the name a/b.txt gives /data/c/a/b.txt and is returned, while ../x
     * resolves to /data/x and is rejected.
     */
    private static File resolveInCache(String cachePath, String name) {
        File base = new File(cachePath, "");
        File file = new File(cachePath, name);
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The appended separator stops a sibling such as /data/c2 from matching /data/c.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (filePath.equals(basePath) || filePath.startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    public final void scrollToMessage(ArrayList<Photo> photos, Message2 m) {
        // A match at index i leaves position at i + 1. With 5 photos and a match at index 1, the
        // view scrolls to 5 - 2 = 3. An empty list leaves position at 1.
        int position = 1;
        for (Photo photo : photos) {
            if (m.getMessageId() == photo.photoId) {
                break;
            }
            position++;
        }

        // Positions are counted from the end of the list; not found scrolls to the start
        if (photos.size() >= position) {
            this.view.scrollToPosition(photos.size() - position);
        } else {
            this.view.scrollToPosition(0);
        }
    }
}
