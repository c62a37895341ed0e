/*
 * Builds a fixed help page of question entries and shows one row per entry, in list order, inside
 * a LinearLayout. Each GuideItem holds a title and either a layout resource or a text answer.
 * Clicks on its row go to a GuideItemClickListener built from the item itself. onCreate must set
 * the content view and bind the container before the rows are added. start() opens the page, and
 * the home button closes it.
 */
package com.quavetia.app.transfer.page.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;

import androidx.appcompat.app.AppCompatActivity;

import app.transfer.uc.order.GuideItemClickListener;

import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.ActionBar;

/**
 * 使用说明页面
 */
public class UseGuideActivity
        extends AppCompatActivity {

    @BindView(R.id.item_list_container)
    public LinearLayout vItemListContainer;

    /**
     * Double-brace initialization: an anonymous ArrayList subclass adds the entries in its
     * initializer block, so each activity instance builds its own list, and the order here is the
     * display order.
     */
    public final List<GuideItem> guideItems = new ArrayList<GuideItem>()
    {{
        // Entries made with the constructor carry a layout resource and null content. Entries made
        // with withContent carry text and layoutRes -1.
        add(new GuideItem("使用教程", R.layout.guide_tutorial_content, null));
        add(GuideItem.withContent("应用备份能不能把应用内的数据带过去？",
                "不能。\n" +
                        "安卓系统出于数据安全考虑，除了应用本身，禁止其他应用获取其内部数据，所以备份工具无法实现应用内部数据的备份。\n" +
                        "只有在Root手机中可能实现应用全数据的迁移，但手机Root后极度不安全，不建议这样做。"));
        add(new GuideItem("微信聊天记录怎么备份？", R.layout.guide_weixin_content, null));
        add(GuideItem.withContent("为什么建议在手机热点下，做换机数据备份？",
                "因为备份速度更快，更稳定。\n" +
                        "家里或者办公室的无线网络，连接设备较多，环境复杂，备份速度一般在2-10MB/s之间波动。\n" +
                        "而使用手机热点时，速度稳定在8-10MB/s，传输也更稳定。\n" +
                        "另外，本软件使用热点备份数据时，不会消耗移动数据流量。"));
        add(GuideItem.withContent("为什么我在新手机中，找不到某人的号码了？",
                "某人号码可能存储在sim卡中，而新机中联系人设置中关闭了sim卡联系人的显示。\n" +
                        "只需到联系人设置中打开相关显示开关即可。\n" +
                        "另外，备份号码时可以留意发送的号码数量，和手机中存储的号码数量是否一致，以避免遗漏。"));
        add(GuideItem.withContent("为什么我的手机中应用备份后，系统不给安装？",
                "Vivo手机的部分机型，会检测应用来源，非本机应用市场下载的应用，会拒绝安装。需要去【设置】中打开类似【允许安装未知来源应用】的开关。"));
        add(GuideItem.withContent("本机解锁和VIP解锁有什么区别？",
                "本软件为收费解锁软件，有两种方式：本机解锁、VIP解锁。\n" +
                        "VIP解锁，¥9.8，账号永久授权，可以在多手机中登录并使用备份功能。\n" +
                        "本机解锁，¥5.8，本手机可以永久使用备份功能。\n" +
                        "如果您希望手机互相传送数据、或者以后换手机时继续使用本软件，建议购买VIP解锁功能。\n" +
                        "如果只需要当前手机使用，可以购买本机解锁。\n" +
                        "Tip：备份中的数据接收方（即新手机）无需解锁。"));
        add(GuideItem.withContent("为什么要收费？","和其他备份软件相比，我们\n" +
                "1. 使用方便。只需扫描二维码，手机会自动进入备份聊天界面，像微信聊天一样，选择和发送备份数据。\n" +
                "2. 兼容全品牌机型和最新的Android版本，性能稳定。\n" +
                "3. 本地点对点加密传输，数据不上云，防止号码等隐私数据的泄露。\n" +
                "我们希望为您提供便利、节省时间，也希望能获得您的赞助，感谢您的理解、使用和支持！"));
        add(GuideItem.withContent("还有疑问怎么办？","加客服微信：helpdesk-demo。\n" +
                "在使用过程中遇到任何问题，或者有任何手机数据备份相关的疑问，都欢迎添加微信，联系我们！"));
    }};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);
        // Must come after setContentView: the binding looks up item_list_container in the decor
        // view and throws if it is absent.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(1f);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        for (int i = 0; i < guideItems.size(); i++) {
            GuideItem item = guideItems.get(i);
            item.appendTo(this, vItemListContainer);
        }
    }

    public static class GuideItem {
        public final String title;
        public final int layoutRes;
        public final String content;
        public View itemView;

        public GuideItem(String title, int layoutRes, String content) {
            this.title = title;
            this.layoutRes = layoutRes;
            if (content != null) {
                // 每段开头以全角空格缩进
                String[] lines = content.split("\n");
                StringBuilder newContent = new StringBuilder();
                for (int i = 0; i < lines.length; i++) {
                    newContent.append(i > 0 ? "\n" : "").append("\u3000").append(lines[i]);
                }
                this.content = newContent.toString();
            } else {
                this.content = null;
            }
        }

        /**
         * layoutRes -1 marks an entry that has text and no layout resource.
         */
        public static GuideItem withContent(String title, String content) {
            return new GuideItem(title, -1, content);
        }


        /**
         * Starts false, and nothing in this class changes it.
         */
        public boolean expanded = false;

        /**
         * Created during field initialization, before the constructor body assigns title,
         * layoutRes and content. Both the title view and the whole row share this listener.
         */
        public View.OnClickListener clickListener = new GuideItemClickListener(this);

        /**
         * Inflates without attaching so the row can be added with its own LayoutParams. Each call
         * adds another row and replaces itemView.
         */
        void appendTo(Context context, LinearLayout parentView) {
            int dp1 = context.getResources().getDimensionPixelSize(R.dimen.dp1);
            this.itemView = LayoutInflater.from(context).inflate(R.layout.include_guide_item, parentView, false);
            TextView itemTitle = this.itemView.findViewById(R.id.item_title);
            itemTitle.setText(this.title);
            itemTitle.setOnClickListener(this.clickListener);
            this.itemView.setOnClickListener(this.clickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The top gap is ten times the dp1 dimension in pixels: if dp1 resolves to 3 px, the
            // margin is 30 px.
            params.topMargin = dp1 * 10;
            parentView.addView(this.itemView, params);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UseGuideActivity.class);
        // NEW_TASK lets callers start this page from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
