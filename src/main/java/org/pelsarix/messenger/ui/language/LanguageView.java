package org.pelsarix.messenger.ui.language;

/**
 * Contract for a language screen: reset, and setTitle taking an int.
 */
public interface LanguageView {
    void reset();

    void setTitle(int i);
}
