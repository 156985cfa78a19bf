/*
 * Title setter that ReportScreen implements by resolving a string resource.
 */
package org.pelsarix.messenger.ui.report;

public interface ReportView {

    public void setTitle(int title);
}
