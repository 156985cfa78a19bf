/*
 * Reads every device contact that has a phone number, turns each phone row into a Contact with
 * first name, last name and numeric phone, and posts an import request on the EventBus.
 * onHandleIntent walks the contacts cursor and opens a second cursor of phone rows for each
 * contact. It uses splitName and parsePhone to shape each row, and drops rows whose number gives
 * no usable value. A stored preference decides whether the request is built with createOnlyNew or
 * createFull.
 */
package org.pelsarix.messenger.network.intent_service

import android.app.IntentService
import android.content.Intent
import android.provider.ContactsContract
import app.image.Preferences
import java.util.Arrays
import org.greenrobot.eventbus.EventBus
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import uz.pager.network.core.api.contacts.ImportContactsRequest
import uz.pager.network.core.media.Contact

class ImportContactsService : IntentService("ImportContactsService") {

    /**
     * Splits on single spaces and pads to at least two entries so callers can always read index 1;
     * e.g. "Cher" gives ["Cher", ""], while "Anna Maria Lopez" keeps all three and onHandleIntent
     * uses only the first two.
     */
    fun splitName(name: String): List<String> {
        val arr = name.split(" ".toRegex())
        val names = Arrays.asList(*arr.dropLastWhile { it.isEmpty() }.toTypedArray())
        if (names.size < 2) {
            val temp = ArrayList<String>()
            temp.addAll(names)
            temp.add("")
            return temp
        }
        return names
    }

    /**
     * Keeps only ASCII digits and parses them, e.g. "+1 (555) 010-2030" gives 15550102030; no
     * digits, or more than a Long holds, makes valueOf throw and returns -1.
     */
    fun parsePhone(phone: String): Long {
        var phoneDigits = ""
        for (i in 0 until phone.length) {
            if (isDigit(phone[i]))
                phoneDigits += phone[i]
        }
        return try {
            java.lang.Long.valueOf(phoneDigits)
        } catch (e: Exception) {
            -1
        }

    }

    override fun onHandleIntent(intent: Intent?) {
        val contacts = ArrayList<Contact>()

        val cr = contentResolver
        val cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null)
        if (cur!!.count > 0) {

            while (cur.moveToNext()) {
                val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                val name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                // Phone rows are queried only for contacts flagged as having a number; one Contact
                // is made per phone row, so a person with two numbers yields two entries.
                if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    val pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id), null)!!
                    while (pCur.moveToNext()) {
                        val phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        val firstName = splitName(name)[0]
                        val lastName = splitName(name)[1]
                        val phone = parsePhone(phoneNo)

                        val contact = Contact(firstName, lastName, phone)
                        // -1 is the value parsePhone returns on failure.
                        if (contact.phoneNumber != -1L) {
                            contacts.add(contact)
                        }
                    }
                    pCur.close()
                }
            }
        }
        cur.close()

        // A nonzero stored value selects createOnlyNew; zero or an unset key selects createFull.
        val showAll = Preferences.getLong(this, Preferences.keyContactsImported(), 0).toInt()
        val importContacts = if (showAll != 0) {
            ImportContactsRequest.createOnlyNew(contacts)
        } else {
            ImportContactsRequest.createFull(contacts)
        }

        EventBus.getDefault().post(GroupPhotoUploadEvent(importContacts))
    }

    // Accepts only the ASCII digits 0-9.
    fun isDigit(c: Char): Boolean {
        return c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8'
                || c == '9'
    }
}
