/*
 * Callback that passes an ArrayList of strings together with an int position.
 */
package org.pelsarix.messenger.ui.attach;

import java.util.ArrayList;

public interface SelectionListener {
    void onSelected(ArrayList<String> items, int position);
}
