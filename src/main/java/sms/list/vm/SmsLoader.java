package sms.list.vm;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;

/**
 * Load failures are passed on as message strings, never as errors, so subscribers must compare
 * against "success".
 */
public final class SmsLoader implements g.a.m_2 {

    public final SmsListViewModel repository;
    public final ContentResolver resolver;

    public SmsLoader(SmsListViewModel repository, ContentResolver resolver) {
        this.repository = repository;
        this.resolver = resolver;
    }

    @Override
    public final void a(g.a.k_2 emitter) {
        SmsListViewModel viewModel = this.repository;
        ContentResolver resolver = this.resolver;
        // SQLiteException is caught before the general Exception so query failures get their own
        // message.
        try {
            viewModel.loadSms(resolver);
            ((g.a.s.e.c.a.a_2) emitter).b("success");
        } catch (SQLiteException e) {
            ((g.a.s.e.c.a.a_2) emitter).b("查询短信失败");
        } catch (Exception e) {
            ((g.a.s.e.c.a.a_2) emitter).b("加载短信失败");
        }
    }
}
