/*
 * Reacts to each code-request result stored in the view model. It shows the image-code row only
 * when the result carries an image token. It then either opens the verify activity when the code
 * was sent, or shows the returned Base64 image code for the user to type.
 */
package app.login.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;
import com.quavetia.app.base.user.view.PhoneLoginVerifyActivity;
import androidx.lifecycle.Observer;

public class PhoneCodeObserver implements Observer<RequestPhoneCodeResult> {
    public final PhoneLoginFragment fragment;

    @Override
    public void onChanged(RequestPhoneCodeResult data) {
        // A null result, or one without a token, hides all three views together.
        boolean hasImgToken = (data != null) && (data.getImgToken() != null);
        final int visibility = hasImgToken ? View.VISIBLE : View.GONE;
        // 设置可见
        fragment.imgCodeView.setVisibility(visibility);
        fragment.imgCodeInput.setVisibility(visibility);
        fragment.imgCodeContainer.setVisibility(visibility);

        if (data != null) {
            if (data.isHasSend()) {// 已经发送, 跳转下一页面

                data.getExpireIn();
                // Turns seconds-to-expiry into an absolute deadline in milliseconds; for example,
                // expireIn 60 at a current time of 1,000,000 gives 1,060,000.
                final long expireTime = System.currentTimeMillis() + data.getExpireIn() * 1000;

                // 跳转
                Context context = fragment.requireContext();
                final String phone = fragment.viewModel.phone.getValue();
                final String imgToken = data.getImgToken();
                // The verify page gets the phone number, the token and the deadline. It is started
                // with request code 666, which onActivityResult matches to finish the host on
                // success.
                Intent intent = new Intent(context, PhoneLoginVerifyActivity.class);
                intent.putExtra("phoneNumber", phone);
                intent.putExtra("imgToken", imgToken);
                intent.putExtra("expireTime", expireTime);

                // 开启子 Activity
                fragment.startActivityForResult(intent, 666);
            } else {// 未发送
                String imgCode = data.getImgCode();// 获取图片验证码
                // Base64.decode throws IllegalArgumentException on malformed input; that is
                // caught, leaving the old image and the typed text unchanged. decodeByteArray
                // returns null for bytes it cannot decode, which clears the image view.
                try {
                    byte[] decodeString = Base64.decode(imgCode, Base64.DEFAULT);// 解码
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    fragment.imgCodeView.setImageBitmap(bitmap);
                    // 清空验证码原内容
                    fragment.imgCodeInput.setText("");
                    // 等待验证码
                    fragment.imgCodeInput.requestFocus();
                } catch (IllegalArgumentException ex) {
                }
            }
        }
    }

    public PhoneCodeObserver(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
