/*
 * Reads one row of the Android SMS provider into a flat record and writes it out either as a CSV
 * record through a CSVPrinter or as a comma-joined text line. A query must use the projection
 * array as its column list, because parse reads each column at the position that propIndex records
 * for it in that array. Timestamps are formatted with one shared date format, and printTitle
 * writes the header row that matches the four fields print emits.
 */
package com.quavetia.app.transfer.bo.sms;

import android.database.Cursor;
import android.provider.Telephony;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.csv.CSVPrinter;

import lombok.Data;

/**
 * 从sms数据表中的到的短信数据
 */
@Data
public class SmsData {

    private static final String tag = "SmsData";

    private static final SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static final String[] projection = new String[]{
            Telephony.Sms._ID,/*int短信id*/
            Telephony.Sms.TYPE,/*int消息类型*/
            Telephony.Sms.ADDRESS,/*string发/收件人地址*/
            Telephony.Sms.DATE,/*long接收时间*/
            Telephony.Sms.DATE_SENT,/*long发送时间*/
            Telephony.Sms.READ,/*int已读状态*/
            Telephony.Sms.SEEN,/*int查看状态*/
            Telephony.Sms.STATUS,/*int状态*/
            Telephony.Sms.BODY,/*短信内容*/
            Telephony.Sms.PERSON,/*int联系人*/
            Telephony.Sms.PROTOCOL,/*协议*/
            Telephony.Sms.REPLY_PATH_PRESENT,
            Telephony.Sms.SERVICE_CENTER,/*短信中心*/
            Telephony.Sms.LOCKED,/*int锁定状态*/
            Telephony.Sms.ERROR_CODE,/*错误code*/
            Telephony.Sms.SUBJECT,/*主题*/
    };

    /**
     * Built once from projection, so reordering or removing an entry there changes or breaks the
     * indices that parse uses.
     */
    private static final HashMap<String, Integer> propIndex = new HashMap<String, Integer>(){{
        for (int i = 0; i < projection.length; i++) {
            put(projection[i], i);
        }
    }};

    private int id;
    private int type;

    private String address;
    private String date;
    private String dateSend;
    /**
     * Epoch milliseconds used as the message time: the received time if it is set, otherwise the
     * sent time, otherwise 0.
     */
    private long pTime = 0L;

    private int read;
    private int seen;
    private int status;
    private String body;
    private int person;
    private int protocol;
    private int replayPathPresent;
    private String serviceCenter;
    private int locked;
    private int errorCode;
    private String subject;



    public static SmsData parse(Cursor cursor){
        SmsData data = new SmsData();
        data.id = cursor.getInt(propIndex.get(Telephony.Sms._ID));
        data.type = cursor.getInt(propIndex.get(Telephony.Sms.TYPE));

        data.address = cursor.getString(propIndex.get(Telephony.Sms.ADDRESS));

        // Values of 0 or less count as absent and leave the date text null; with DATE 0 and
        // DATE_SENT 1500, date stays null while dateSend and pTime both come from 1500.
        long t = cursor.getLong(propIndex.get(Telephony.Sms.DATE));
        if(t > 0){
            data.date = smf.format(new Date(t));
            data.pTime = t;
        }
        t = cursor.getLong(propIndex.get(Telephony.Sms.DATE_SENT));
        if(t > 0){
            data.dateSend = smf.format(new Date(t));
            if(data.pTime == 0){
                data.pTime = t;
            }
        }

        data.read = cursor.getInt(propIndex.get(Telephony.Sms.READ));
        data.seen = cursor.getInt(propIndex.get(Telephony.Sms.SEEN));

        data.status = cursor.getInt(propIndex.get(Telephony.Sms.STATUS));
        data.body = cursor.getString(propIndex.get(Telephony.Sms.BODY));
        data.person = cursor.getInt(propIndex.get(Telephony.Sms.PERSON));
        data.protocol = cursor.getInt(propIndex.get(Telephony.Sms.PROTOCOL));
        data.replayPathPresent = cursor.getInt(propIndex.get(Telephony.Sms.REPLY_PATH_PRESENT));
        data.serviceCenter = cursor.getString(propIndex.get(Telephony.Sms.SERVICE_CENTER));
        data.locked = cursor.getInt(propIndex.get(Telephony.Sms.LOCKED));
        data.errorCode = cursor.getInt(propIndex.get(Telephony.Sms.ERROR_CODE));
        data.subject = cursor.getString(propIndex.get(Telephony.Sms.SUBJECT));

        data.subject = cursor.getString(propIndex.get(Telephony.Sms.SUBJECT));

        return data;
    }

    public static void printTitle(CSVPrinter writer) throws IOException {
        writer.printRecord("类型", "时间", "发/收件人", "内容");
    }

    public boolean canEqual(Object o) {
        return o instanceof SmsData;
    }

    public void print(CSVPrinter writer) {
        // The received time is preferred, then the sent time, then an empty string, so the time
        // column is never null.
        String dateS = date != null ? date : (dateSend != null ? dateSend : "");
        // Only the inbox type gets the first label; sent, draft and every other type get the
        // second.
        String types = type == Telephony.Sms.MESSAGE_TYPE_INBOX ? "收件" : "发件";
        String body = this.body != null ? this.body : "";
        try {
            // An IOException from the printer is caught and not rethrown, so a failed write drops
            // this record silently.
            writer.printRecord(types, dateS, address, body);
        } catch (IOException e) {
            new Gson().toJson(this);
        }
    }

    /**
     * 获取一行的字符串输出
     * 类型,时间,发/收件人,内容
     */
    public String toTableString(){
        String dateS = date != null ? date : (dateSend != null ? dateSend : "");
        String types = type == Telephony.Sms.MESSAGE_TYPE_INBOX ? "收件" : "发件";
        // Tabs, line feeds and carriage returns are removed so that a multi-line body still yields
        // one line.
        String body = this.body != null ? this.body.replaceAll("\t", "")
                .replaceAll("\n", "")
                .replaceAll("\r", "") : "";
        // String.format writes a null address as the text null.
        return String.format(Locale.CHINA, "%s,%s,%s,%s", types, dateS, address, body);
    }
}
