/*
 * Four SMS box kinds, each carrying a fixed display label string.
 */
package sms.box;

public enum SmsBoxType {
    outbox("发件箱"),
    inboxOther("收件箱"),
    inboxValidate("验证码"),
    inboxRubbish("垃圾短信"),
    ;
    public final String label;

    SmsBoxType(String label) {
        this.label = label;
    }
}
