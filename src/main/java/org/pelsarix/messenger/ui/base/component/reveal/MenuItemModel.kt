package org.pelsarix.messenger.ui.base.component.reveal

/** The reveal menu's item under the name the QR screen uses. */
typealias MenuItemModel = MenuItem
