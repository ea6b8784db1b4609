/*
 * Handles a notification tap in a 1x1 pixel window at the top-left corner: it makes sure a
 * MainActivity exists, turns the URI's notice query parameter into a sticky NOTICE PushEntity on
 * EventBus, then finishes at once.
 */
package com.rentavo.xinxike_flutter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.rentavo.base.util.LogUtils;
import com.rentavo.base.util.pojo.PushEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 通知栏跳转界面
 */
public class NotificationJumpActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("JumpActivity onCreate");
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        initData();
    }

    private void initData() {
        MyApplication application = (MyApplication) getApplication();
        // A null current activity means no MainActivity is alive, since MainActivity sets it in
        // onCreate and clears it in onDestroy.
        if (application.getCurrentActivity() == null) {
            LogUtils.d("没有主Activity 跳转到MainActivity");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            // 检测到接收了URI的数据
            String notice = uri.getQueryParameter("notice");
            // Posting sticky keeps the entity in EventBus until MainActivity's sticky subscriber
            // consumes it, which covers a MainActivity that is only now being started; a missing
            // or empty notice posts nothing.
            if (!TextUtils.isEmpty(notice)) {
                // 通知消息，发送粘性事件
                PushEntity pushEntity = new PushEntity();
                pushEntity.setType("NOTICE");
                pushEntity.setJsonString(notice);
                EventBus.getDefault().postSticky(pushEntity);
            }
        }
        finish();
    }
}
