/*
 * Provides static helpers for a call module. They find a SIM slot by ICCID, look up a number's
 * location in a binary asset, dial numbers, check the dialer role, read contacts, and set
 * device-wide and per-contact ringtones. Location lookups start at queryPhoneNumberInfoAsync,
 * which checks the length and then runs queryPhoneNumberInfo on a pool thread. That function
 * always hands a PhoneNumberInfo to the consumer. restoreToThemeRingtone does its provider work on
 * the IO dispatcher: it calls setRingtoneFromFile, then getContactInfoList, then
 * setContactRingtone for each contact. It runs its callback on Main afterwards. Both ringtone
 * setters first call ensureDefaultRingtone, which records the default ringtone name once under
 * EMPTY.
 */
package com.eltaria.callmodule.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.RomUtils
import com.eltaria.callmodule.data.model.ContactInfo
import com.eltaria.callmodule.data.model.PhoneNumberInfo
import com.eltaria.callmodule.data.model.ThemeData

import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.ArrayList

import java.util.function.Consumer
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CallActivityLauncher
import unnamed.KeyTransformer
import unnamed.PermissionPreferences
import unnamed.PreferenceStore
import unnamed.RingtoneHistory
import unnamed.RingtoneResolver
import unnamed.StringDecoder
import unnamed.ThemeRepository

/**
 * Stateless singleton: apart from EMPTY, every member works only on its arguments, system services
 * and the called helpers.
 */
object SystemUtil {
    /**
     * Preference key under which ensureDefaultRingtone keeps the default ringtone name captured
     * before the first change.
     */
    @JvmField
    val EMPTY = StringDecoder.decode("")

    /**
     * 获取指定 iccId 的手机卡所在的卡槽
     *
     * @param iccId 需要查询的手机卡iccId
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun getSimSlotIndexByIccId(iccId: String?, context: Context): Int {
        // 0 表示卡1，1 表示卡2， -1表示两张都不是
        val index = -1
        // A null service raises NullPointerException rather than returning -1.
        val sm = context.getSystemService(StringDecoder.decode(""))
                ?: throw NullPointerException(StringDecoder.decode(""))
        val subscriptionManager = sm as SubscriptionManager
        // Without the permission the result is -1 before any subscription is read.
        if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return -1
        }
        // Slot 0 is tried before slot 1, and only these two slots are checked, so a card in any
        // other slot yields -1.
        val sub0 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0)
        if (sub0 != null && TextUtils.equals(sub0.iccId, iccId)) {
            return 0
        }
        val sub1 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1)
        return if (sub1 != null && TextUtils.equals(sub1.iccId, iccId)) 1 else index
    }

    /**
     * 查询手机号归属地信息
     * @param phoneNumber 手机号字符串，建议前11位
     */
    @JvmStatic
    fun queryPhoneNumberInfo(
        context: Context, phoneNumber: String,
        consumer: Consumer<PhoneNumberInfo>,
        phoneNumberInfo: PhoneNumberInfo
    ) {
        // Every failure inside, such as a missing asset, a short number, a bad digit or too few
        // fields, is caught, and the consumer still receives the partly filled info at the end.
        try {
            // Indexed by the last byte of a matching record; index 0 maps to a null phone type.
            val phoneTypes = arrayOf(
                null, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // The whole asset is copied into memory so records can be read at absolute offsets.
            val inputStream =
                context.assets.open(StringDecoder.decode(""))
            val baos =
                ByteArrayOutputStream(inputStream.available())
            val buffer = ByteArray(1024)
            var length: Int
            while (inputStream.read(buffer).also { length = it } != -1) {
                baos.write(buffer, 0, length)
            }
            val databuffer = baos.toByteArray()
            val bb = ByteBuffer.wrap(databuffer)
            // All header and record ints are read as little-endian.
            bb.order(ByteOrder.LITTLE_ENDIAN)
            bb.int // 跳过头部字段
            // Records start at this offset and run to the end of the data; the bytes between the
            // header and here hold the text entries that records point to.
            val firstLocationOffset = bb.int
            // Each record is 9 bytes: a 4-byte prefix, a 4-byte text offset and a 1-byte type
            // index. For example, a size of 1000 with records at 100 gives (1000-100)/9 = 100
            // records.
            val recordCount =
                (databuffer.size - firstLocationOffset) / (4 + 4 + 1)
            // Only the first seven characters are used, e.g. 13812345678 gives 1381234; spaces are
            // removed after the cut, so a space inside them shortens the prefix.
            val prefix = phoneNumber.substring(0, 7)
            val prefixInt = Integer.parseInt(prefix.replace(" ", ""))
            var left = 0
            var right = recordCount
            var mid: Int
            var phoneNum: Int
            // Binary search over records, which must be sorted by ascending prefix.
            while (left <= right) {
                // Addition binds tighter than the infix ushr, so this halves left+right; e.g. left
                // 0 and right 100 give mid 50.
                mid = left + right ushr 1
                // Byte position of record mid; with records at 100, mid 50 starts at 100+450 =
                // 550.
                phoneNum = firstLocationOffset + mid * 9
                // An index past the data ends the search early and reports the empty info.
                if (phoneNum >= databuffer.size) {
                    consumer.accept(phoneNumberInfo)
                    return
                }
                bb.position(phoneNum)
                phoneNum = bb.int
                if (phoneNum > prefixInt) {
                    right = mid - 1
                } else if (phoneNum < prefixInt) {
                    left = mid + 1
                } else {
                    // The second int is where this prefix's text starts, and the byte is the phone
                    // type index.
                    val cardType = bb.int
                    val cityInfo = bb.get()
                    val endOffset = cardType
                    var index = endOffset
                    var len = -1
                    // Scans for the zero terminator, stopping before the record area; len is the
                    // text length without the terminator.
                    while (index < firstLocationOffset) {
                        if (databuffer[index++].toInt() == 0x00) { // stop
                            len = index - 1 - cardType
                            break
                        }
                    }
                    val str = String(databuffer, cardType, len, StandardCharsets.UTF_8)
                    // The split must give at least four fields, in the order province, city, zip
                    // code, area code.
                    val result = Regex(StringDecoder.decode("")).split(str, 0).toTypedArray()
                    val areaCode = result[3]
                    val zipCode = result[2]
                    phoneNumberInfo.phoneNumber = phoneNumber
                    phoneNumberInfo.province = result[0]
                    phoneNumberInfo.city = result[1]
                    phoneNumberInfo.zipCode = zipCode
                    phoneNumberInfo.areaCode = areaCode
                    // The byte is signed, so a value of 0x80 or above gives a negative index and
                    // is caught below.
                    phoneNumberInfo.phoneType = phoneTypes[cityInfo.toInt()]
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a match, after the search ends without one, and after a caught exception.
        consumer.accept(phoneNumberInfo)
    }


    @JvmStatic
    fun dialNumber(context: Context, phoneNumber: String) {
        try {
            // The intent is built from an action plus a URI formed by a prefix and the raw number.
            val intentPhone = Intent(
                StringDecoder.decode(""),
                Uri.parse(StringDecoder.decode("") + phoneNumber)
            )
            // Needed because the context may not be an Activity.
            intentPhone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intentPhone)
        } catch (e: Exception) {
            // A failed start, for example when no app handles the intent, is only logged.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun isDefaultDialer(context: Context): Boolean {
        var isDefault = false
        // Below Android M the app is never reported as the default dialer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val tm =
                context.getSystemService(StringDecoder.decode(""))
                    ?: throw NullPointerException(StringDecoder.decode(""))
            val telecomManager = tm as TelecomManager
            if (TextUtils.equals(
                    telecomManager.defaultDialerPackage,
                    context.packageName
                )
            ) {
                isDefault = true
            }
        }
        return isDefault
    }

    @SuppressLint("Recycle")
    @JvmStatic
    fun queryContactIdByNumber(phoneNumber: String?, context: Context): String? {
        var contactId: String? = null
        // Returns null without the permission on M and above; older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
                StringDecoder.decode("")
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val projection = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Every phone row is scanned in order, and the first row whose number matches wins.
        val cursor = context.contentResolver
            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)
        while (cursor != null && cursor.moveToNext()) {
            val nameFieldColumnIndex =
                cursor.getColumnIndex(StringDecoder.decode(""))
            val number = cursor.getString(nameFieldColumnIndex)
            // Spaces are removed only from the stored number, so phoneNumber must already be free
            // of spaces to match.
            if (!TextUtils.isEmpty(number) && TextUtils.equals(phoneNumber, number.replace(" ", ""))) {
                val contactIdColumnIndex =
                    cursor.getColumnIndex(StringDecoder.decode(""))
                contactId = cursor.getString(contactIdColumnIndex)
                break
            }
        }
        return contactId
    }

    /**
     * 解析归属地信息
     */
    @JvmStatic
    fun queryPhoneNumberInfoAsync(
        context: Context, phoneNumber: String,
        consumer: Consumer<PhoneNumberInfo>
    ) {
        val phoneNumberInfo = PhoneNumberInfo()
        // Only 7 to 11 characters go on to the lookup; other lengths get the empty info at once,
        // on the caller's thread.
        if (TextUtils.isEmpty(phoneNumber)
            || phoneNumber.length > 11
            || phoneNumber.length < 7
        ) {
            consumer.accept(phoneNumberInfo)
            return
        }
        // Here the consumer is called on a pool thread, so callers must switch threads themselves
        // for UI work.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            queryPhoneNumberInfo(
                context,
                phoneNumber,
                consumer,
                phoneNumberInfo
            )
        }
    }

    /**
     * 获取系统当前默认来电铃声的名称
     */
    fun getDefaultRingtoneName(context: Context): String? {
        // Null when no default ringtone is set; otherwise the title comes from RingtoneResolver.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
        return if (uri != null) {
            RingtoneResolver.getTitleFromUri(uri, context)
        } else null
    }

    /**
     * 获取手机通讯录联系人的信息
     */
    fun getContactInfoList(context: Context): List<ContactInfo> {
        // Themes are loaded once and matched against every contact row.
        val themeLists = ThemeRepository.getThemes()
        val contactInfoList = ArrayList<ContactInfo>()
        val projection = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Without the permission the list is returned empty.
        if (ContextCompat.checkSelfPermission(
                context,
                StringDecoder.decode("")
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val cursor = context.contentResolver
                .query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
                    null,
                    null
                )
            while (cursor != null && cursor.moveToNext()) {
                val mimetypeFieldColumnIndex =
                    cursor.getColumnIndex(StringDecoder.decode(""))
                val type = cursor.getString(mimetypeFieldColumnIndex)
                // Rows whose mimetype differs from the expected value are skipped.
                if (!TextUtils.equals(
                        type,
                        StringDecoder.decode("")
                    )
                ) {
                    continue
                }
                val nameFieldColumnIndex =
                    cursor.getColumnIndex(StringDecoder.decode(""))
                val contactId = cursor.getString(nameFieldColumnIndex)
                val numberFieldColumnIndex =
                    cursor.getColumnIndex(StringDecoder.decode(""))
                val number = cursor.getString(numberFieldColumnIndex)
                val displayName =
                    cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))
                // Rows missing an id, a number or a display name are left out.
                if (TextUtils.isEmpty(contactId)
                    || TextUtils.isEmpty(number)
                    || TextUtils.isEmpty(displayName)
                ) {
                    continue
                }
                val ringtoneTitle = getRingtoneTitleByNumber(number, themeLists)
                // tag is 1 only when a theme entry for this number has a non-empty title, else 0.
                val tag =
                    if (getRingtoneTitleByNumber(number, themeLists).length == 0) 0 else 1
                var ringtone = getRingtoneByNumber(number, themeLists)
                // The stored number has its spaces removed, matching how themes are compared.
                var tagInfo = ContactInfo(
                    contactId, displayName, number.replace(" ", ""),
                    ringtoneTitle, tag, false,
                    KeyTransformer.wrap(KeyTransformer.prepare(displayName)), ringtone
                )
                contactInfoList.add(tagInfo)
            }
            cursor?.close()
        }
        return contactInfoList
    }


    /**
     * Returns the ringtone of the first theme whose phoneNumber equals the number without spaces,
     * or an empty string when none matches.
     */
    private fun getRingtoneByNumber(number: String, themeLists: List<ThemeData>): String {
        for (tag in themeLists) {
            if (TextUtils.equals(tag.phoneNumber, number.replace(" ", ""))) {
                return tag.ringtone
            }
        }
        return ""
    }

    /**
     * Only Oppo, Vivo and Huawei ROMs get a vendor settings key; others get null, so
     * setSystemRingtone writes nothing.
     */
    private fun getRomRingtoneKey(): String? {
        val key: String?
        key = if (RomUtils.isOppo() || RomUtils.isVivo()) {
            StringDecoder.decode("")
        } else if (RomUtils.isHuawei()) {
            StringDecoder.decode("")
        } else null
        return key
    }

    fun isSystemDialer(context: Context): Boolean {
        // Below Android M the result stays true without any check.
        var isSystemDialer = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val tm =
                context.getSystemService(StringDecoder.decode(""))
                    ?: throw NullPointerException(StringDecoder.decode(""))
            val telecomManager = tm as TelecomManager
            isSystemDialer = try {
                // The method is looked up by name through reflection, and its String result is
                // passed to CallActivityLauncher.
                val getSystemDefault = telecomManager.javaClass
                    .getMethod(StringDecoder.decode(""))
                val defaultDialer = getSystemDefault.invoke(telecomManager) as String
                CallActivityLauncher.isSystemDialerPackage(context, defaultDialer)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                false
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                false
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                false
            }
        }
        return isSystemDialer
    }

    fun setContactRingtone(context: Context, path: String?, contactId: String): Boolean {
        var successTag = false
        // An empty or null path fails before any provider work.
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // Runs first, so the previous default name is saved before anything changes.
        ensureDefaultRingtone(context)
        val file = File(path!!)
        val values = ContentValues()
        // Describes the file as a media row: its path, its name, a type, and four flags, one set
        // true and three false.
        values.put(StringDecoder.decode(""), file.absolutePath)
        values.put(StringDecoder.decode(""), file.name)
        values.put(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        values.put(StringDecoder.decode(""), true)
        values.put(StringDecoder.decode(""), false)
        values.put(StringDecoder.decode(""), false)
        values.put(StringDecoder.decode(""), false)
        // The media collection is chosen from the file's path.
        val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
        val selection = StringDecoder.decode("")
        val selectionArgs = arrayOf(file.absolutePath)
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(uri!!, null, selection, selectionArgs, null)
        var newUri: Uri? = null
        // An existing row for this path is updated in place and its id reused; otherwise a new row
        // is inserted.
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")))
            cursor.close()
            context.contentResolver.update(uri, values, selection, selectionArgs)
            newUri = ContentUris.withAppendedId(uri, id)
        } else {
            newUri = context.contentResolver.insert(uri, values)
        }
        if (newUri != null) {
            val updateValue = ContentValues()
            updateValue.put(
                StringDecoder.decode(""),
                newUri.toString()
            )
            // The ringtone URI is written to the contact row matching contactId.
            val where =
                StringDecoder.decode("")
            val whereValues = arrayOf(contactId)
            val result = context.contentResolver
                .update(
                    ContactsContract.Contacts.CONTENT_URI,
                    updateValue, where, whereValues
                )
            // Success means the contact update changed at least one row, whatever happened to the
            // media row.
            if (result > 0) {
                successTag = true
            }
        }
        return successTag
    }

    /**
     * 恢复到主题铃声，包括全局铃声和每个联系人分配的铃声都恢复成主题铃声
     */
    suspend fun restoreToThemeRingtone(context: Context, inSuccess: () -> Unit) {
        // Provider and file work runs on IO, and inSuccess is posted to Main only after this block
        // returns. An exception here propagates and skips the callback.
        withContext(Dispatchers.IO) {
            //恢复全局的铃声
            val theme = ThemeRepository.getCurrentTheme()
            if (null != theme && !TextUtils.isEmpty(theme.ringtone)) {
                setRingtoneFromFile(context, theme.ringtone)
            }
            //恢复每个联系人设置的铃声
            val contactInfoList = getContactInfoList(context)
            contactInfoList.forEach {
                // Only contacts with state 1 and a non-empty ringtone are changed; that ringtone
                // string is used as the file path.
                if (it.state == 1 && !TextUtils.isEmpty(it.ringtone)) {
                    setContactRingtone(context, it.ringtone, it.contactId)
                }
            }
        }
        withContext(Dispatchers.Main) {
            inSuccess()
        }

    }

    /**
     * 把扫描到的文件设置为系统来电铃声
     */
    fun setRingtoneFromFile(context: Context, path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        var whetherToSetUpSuccess = false
        // Saves the old default name before the device default is replaced.
        ensureDefaultRingtone(context)
        val uri: Uri?
        val file = File(path!!)
        // Looks for media rows matching the file name.
        val data = context.contentResolver
            .query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                StringDecoder.decode(""),
                arrayOf(file.name), null
            )
        StringDecoder.decode("") + (data?.count)
        var isExist = false
        var saveUri: Uri? = null
        if (data != null && data.moveToFirst()) {
            if (data.count > 0) {
                do {
                    val columnIndex =
                        data.getColumnIndex(StringDecoder.decode(""))
                    val size =
                        data.getLong(data.getColumnIndex(StringDecoder.decode("")))
                    // A row counts as the same file only if its size equals the file length. For
                    // example, a 524288-byte file skips a same-named row of 100000 bytes.
                    if (size == file.length()) {
                        saveUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            java.lang.Long.parseLong(data.getString(columnIndex))
                        )
                        isExist = true
                        break
                    }
                } while (data.moveToNext())
            }
        }
        data?.close()
        // No matching row: a new media entry is created and the file bytes are copied into it.
        if (!isExist) {
            var saveDir = "" + Environment.DIRECTORY_MUSIC + File.separator + context.packageName + "/"
            val fileSaveDir = "" + Environment.getExternalStorageDirectory() + File.separator +
                    context.packageName + File.separator + StringDecoder.decode("") + File.separator + file.name
            val values = ContentValues()
            values.put(StringDecoder.decode(""), file.name)
            // From Android Q a relative directory under Music/<package>/ is given; older versions
            // get an absolute path under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(StringDecoder.decode(""), saveDir)
            } else {
                values.put(StringDecoder.decode(""), fileSaveDir)
            }
            values.put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            try {
                saveUri = context.contentResolver
                    .insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                if (saveUri != null) {
                    // The whole file is read into memory and written through the new entry's
                    // stream.
                    context.contentResolver
                        .openOutputStream(saveUri).use { stream -> stream?.write(file.readBytes()) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The copy failed: the empty entry is no ringtone
                saveUri = null
            }
        }
        StringDecoder.decode("") + saveUri
        uri = saveUri
        if (uri != null) {
            try {
                // If setting the default throws, a preference flag is set to false and the method
                // fails without touching the vendor key.
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
            } catch (e: Exception) {
                val preferenceStore = PreferenceStore.getInstance(context)
                preferenceStore.putBoolean(StringDecoder.decode(""), false)
                return false
            }
            // The vendor-specific setting is also written; its result does not affect the return
            // value.
            setSystemRingtone(context, uri)
            // Only the file name is recorded in RingtoneHistory.
            RingtoneHistory.save(file.name)
            whetherToSetUpSuccess = true
        }
        return whetherToSetUpSuccess
    }

    private fun setSystemRingtone(context: Context, uri: Uri): Boolean {
        val key = getRomRingtoneKey()
        var success = false
        // With no key, or if the write throws, the result is false.
        if (!TextUtils.isEmpty(key)) {
            try {
                success =
                    Settings.System.putString(context.contentResolver, key, uri.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return success
    }

    /**
     * Same matching as getRingtoneByNumber, but returns the theme title; an empty result makes
     * getContactInfoList set tag 0.
     */
    private fun getRingtoneTitleByNumber(number: String, themeLists: List<ThemeData>): String {
        for (tag in themeLists) {
            if (TextUtils.equals(tag.phoneNumber, number.replace(" ", ""))) {
                return tag.title
            }
        }
        return ""
    }

    /**
     * Saves the name of the system default ringtone if none has been saved yet
     */
    private fun ensureDefaultRingtone(context: Context) {
        // Stores the name only while none is saved and only when it is non-empty, so later calls
        // never overwrite the first value.
        if (TextUtils.isEmpty(PermissionPreferences.getValue(EMPTY))) {
            val value = getDefaultRingtoneName(context)
            if (value != null && value.isNotEmpty()) {
                PermissionPreferences.putValue(EMPTY, value)
            }
        }
    }
}
