/*
 * Orders File objects by getName() in case-sensitive String order, so "B" sorts before "a"; it is
 * used to sort the directory list.
 */
package org.pelsarix.messenger.ui.files.browser;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FolderFirstComparator<T> implements Comparator<T> {
  @Override // java.util.Comparator
  public final int compare(T first, T second) {
    File file = (File) first;
    String name = file.getName();
    File file1 = (File) second;
    return ComparisonsKt.compareValues(name, file1.getName());
  }
}
