package org.pelsarix.messenger.ui.camera.layout

import app.chat.model.QRProfile

/** A QRProfile made with the field names of its code (the QR page names its arguments). */
fun QRProfile(user_id: Long, phone: Long?, first_name: String?, last_name: String?): QRProfile =
    QRProfile(user_id, phone, first_name, last_name, 0, null)
