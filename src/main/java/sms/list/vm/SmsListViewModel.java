/*
 * Loads every SMS from the system provider, newest first, and sorts each message into one of four
 * boxes: sent, verification, spam or other inbox. It also holds the selection state that the list
 * fragments change. Selections are kept twice, once per box in selectedIdsByCategory and once
 * combined in selectedIds, and callers update both. exportSelected writes as CSV only the messages
 * of smsList whose id is in selectedIds.
 */
package sms.list.vm;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.quavetia.app.transfer.bo.sms.SmsData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import sms.box.SmsBoxType;
import org.apache.commons.csv.CSVPrinter;

public class SmsListViewModel extends ViewModel {

    // Observable data
    public final MutableLiveData<List<SmsData>> smsList = new MutableLiveData<>(new ArrayList<>());
    public final HashSet<Integer> selectedIds = new HashSet<>(); // Selected ids across all categories
    /**
     * The constructor seeds an empty set for each of the four boxes, so a lookup by box finds a
     * set from the start.
     */
    public final HashMap<SmsBoxType, HashSet<Integer>> selectedIdsByCategory = new HashMap<>();
    public final MutableLiveData<String> statusMessage = new MutableLiveData<>(null); // Selection change events
    /**
     * Starts as an empty map, so getSmsByCategory returns null for every box until loadSms's post
     * is delivered. SmsListFragment uses that null to ignore button presses.
     */
    public final MutableLiveData<HashMap<SmsBoxType, List<SmsData>>> categorizedSms = new MutableLiveData<>(new HashMap<>());
    public final MutableLiveData<Uri> exportUri = new MutableLiveData<>(null);
    public static final List<Pattern> spamPatterns = new ArrayList<>();
    public String exportFileName;
    // --- Data Loading ---
    public final void loadSms(ContentResolver contentResolver) {
        // A blocking query on the caller's thread. Results use postValue, so a background caller
        // is allowed. The date-descending order is kept in every box list, because the split below
        // appends in cursor order.
        Cursor cursor = contentResolver.query(Telephony.Sms.CONTENT_URI, SmsData.projection, null, null, "date DESC");
        List<SmsData> tempList = new ArrayList<>();
        // A null cursor gives empty lists, which are still posted, so observers see an empty
        // screen rather than no update.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SmsData sms = SmsData.parse(cursor);
                tempList.add(sms);
            }
            cursor.close();
        }

        // 保留所有短信
        smsList.postValue(tempList); // Update LiveData with all messages

        // 按类别分类
        List<SmsData> sentMessages = new ArrayList<>();
        List<SmsData> receivedOtherMessages = new ArrayList<>();
        List<SmsData> receivedVerificationMessages = new ArrayList<>();
        List<SmsData> receivedSpamMessages = new ArrayList<>();
        // 遍历所有短信并分类
        for (SmsData sms : tempList) {
            int msgType = sms.getType();
            String s = sms.getBody();
            // A message with a null body stays in smsList but goes into no box, so the list
            // screens never show it or select it.
            if (null == s)continue;
            // Only the inbox type counts as received. Every other type, including draft, failed
            // and queued, goes into the sent box.
            if (msgType == Telephony.Sms.MESSAGE_TYPE_INBOX) {
                // The keyword test runs before the spam test, so a body that contains the keyword
                // and also matches a spam pattern goes into inboxValidate.
                if (s.contains("验证码")) {
                    receivedVerificationMessages.add(sms);
                } else if (!TextUtils.isEmpty(s) && isSpamBody(s)) {

                    receivedSpamMessages.add(sms);
                } else {
                    // An empty body reaches this branch, because isSpamBody is only called for
                    // non-empty text.
                    receivedOtherMessages.add(sms);
                }
            } else {
                sentMessages.add(sms);
            }
        }

        HashMap<SmsBoxType, List<SmsData>> map = new HashMap<>();
        map.put(SmsBoxType.outbox, sentMessages);
        map.put(SmsBoxType.inboxOther, receivedOtherMessages);
        map.put(SmsBoxType.inboxRubbish, receivedSpamMessages);
        map.put(SmsBoxType.inboxValidate, receivedVerificationMessages);
        // One new map replaces the whole split at once. The selection sets are not cleared here,
        // so ids selected before a reload stay selected.
        categorizedSms.postValue(map);
    }

    /**
     * Any single match marks a message as spam, so the order of the patterns does not change the
     * result. The four seeded sets match the four keys that loadSms puts into its map.
     */
    public SmsListViewModel() {
        // Spam keyword patterns
        spamPatterns.add(Pattern.compile("(网上招人|复工招人|帮姐).*([加求][群裙]|[扣叩]{2})"));
        spamPatterns.add(Pattern.compile("(帮我买彩|代玩彩票)"));
        spamPatterns.add(Pattern.compile("加.*[微威][信x].*带你[挣赚]"));
        spamPatterns.add(Pattern.compile("尊敬的(顾客|贵宾).*加.*[微威][信x].*"));
        spamPatterns.add(Pattern.compile("([\u833a\u6c96]|[\u6355\u900b\u57d4][\u6e14\u9c7c]|\u6fb3\u95e8\u5a01\u5c3c\u65af\u4eba|[\u67d2\u68cb\u65d7\u9f50][\u724c\u7b84\u6d3e]|[\u725b\u599e]{2}|[\u576a\u82f9\u5e73][\u67b1\u53f0]|\u8fd4\u6c34|\u4e50\u5f69|[\u56b8\u9ede\u6233]).*(http|com|cn|cc|net).*"));
        spamPatterns.add(Pattern.compile("(http|com|cn|cc|net).*([\u833a\u6c96]|[\u6355\u900b\u57d4][\u6e14\u9c7c]|\u6fb3\u95e8\u5a01\u5c3c\u65af\u4eba|[\u67d2\u68cb\u65d7\u9f50][\u724c\u7b84\u6d3e]|[\u725b\u599e]{2}|\u576a\u67b1|\u8fd4\u6c34|\u4e50\u5f69|[\u56b8\u9ede\u6233]).*"));
        spamPatterns.add(Pattern.compile("[\u6ce8\u7b51\u86c0\u62c4\u67f1\u9a7b][\u518c\u6e2c\u6d4b\u7b56\u4fa7\u518a].*(http|com|cn|cc|net).*"));
        spamPatterns.add(Pattern.compile("(开元|乐游|太阳城|银河|永利|凤凰).*(http|com|cn|cc|net).*"));
        spamPatterns.add(Pattern.compile("(http|com|cn|cc|net).*(开元|乐游|太阳城|银河|永利|凤凰).*"));
        spamPatterns.add(Pattern.compile("(沪深要闻|操盘).*(http|com|cn|cc|net).*"));
        spamPatterns.add(Pattern.compile("(满足花).*(http|com|cn|cc|net).*"));
        selectedIdsByCategory.put(SmsBoxType.outbox, new HashSet<>());
        selectedIdsByCategory.put(SmsBoxType.inboxOther, new HashSet<>());
        selectedIdsByCategory.put(SmsBoxType.inboxRubbish, new HashSet<>());
        selectedIdsByCategory.put(SmsBoxType.inboxValidate, new HashSet<>());
    }

    public int countSelected(SmsBoxType category) {
        HashSet<Integer> categorySelect;
        // A null box counts the combined selection. Example: 2 selected in outbox and 3 in
        // inboxOther give 5, as long as both sets are kept in step.
        if (null == category) {
            categorySelect = selectedIds;
        } else {
            categorySelect = selectedIdsByCategory.get(category);
            assert null != categorySelect;
        }
        return categorySelect.size();
    }

    public List<SmsData> getSmsByCategory(SmsBoxType category) {
        assert categorizedSms.getValue() != null;
        // Returns the list held in the posted map, not a copy, and returns null for a box that has
        // no entry.
        return categorizedSms.getValue().get(category);
    }


    /**
     * find() searches anywhere in the body, so a pattern needs no surrounding wildcards. The loop
     * returns true at the first pattern that matches.
     */
    private static boolean isSpamBody(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        for (Pattern pattern : spamPatterns) {
            if (pattern.matcher(message).find()) {
                return true;
            }
        }
        return false;
    }
    public void exportSelected(CSVPrinter printer) throws IOException {
        List<SmsData> selectedSmsList = new ArrayList<>();
        // Reads the full list, not the box lists, so selected ids are found wherever they were
        // picked. A null list is read as empty, which gives a file with only the header row.
        for (SmsData sms : (smsList.getValue() == null ? new ArrayList<SmsData>() : smsList.getValue())) {
            if (selectedIds.contains(sms.getId())) {
                selectedSmsList.add(sms);
            }
        }
        // Reordered by SmsDateComparator before writing, instead of keeping smsList's newest-first
        // order.
        Collections.sort(selectedSmsList, SmsDateComparator.INSTANCE);
        // Writes the header row, then one row per message. The caller owns the printer, and this
        // method neither flushes nor closes it.
        SmsData.printTitle(printer);
        for (SmsData sms : selectedSmsList) {
            sms.print(printer);
        }
    }
}
