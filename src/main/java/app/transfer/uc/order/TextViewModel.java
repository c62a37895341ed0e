package app.transfer.uc.order;

import d.n.p;
import d.n.x;

/**
 * Holds title, subtitle and notice text. There is nothing to release on clear.
 */
public class TextViewModel extends x {

    public final p<String> titleText = new p<>();
    public final p<String> subtitleText = new p<>();
    public final p<String> noticeText = new p<>();

    @Override
    public void a() {
    }


}
