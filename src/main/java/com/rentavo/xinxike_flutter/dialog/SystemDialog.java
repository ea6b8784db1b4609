/*
 * Shows the result of a call-record upload as an overlay dialog and lets the user create a repair
 * order from it. A caller passes a CallRecordResult to setCallRecordResult: a non-null id shows
 * the caller and call time with a create button, and a null id shows an upload failure with a
 * retry button. The confirm button calls RepairFromPhonePlugin either to add the repair or to
 * upload the form again, and that upload feeds its result back through setCallRecordResult. While
 * shown, the dialog listens on EventBus for Event actions 87 and 88, which change its window
 * flags.
 */
package com.rentavo.xinxike_flutter.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.rentavo.base.util.LogUtils;
import com.rentavo.xinxike_flutter.R;
import com.rentavo.xinxike_flutter.pojo.CallRecordForm;
import com.rentavo.xinxike_flutter.pojo.CallRecordResult;
import com.rentavo.xinxike_flutter.pojo.Event;
import com.rentavo.xinxike_flutter.util.ConvertUtils;
import com.rentavo.xinxike_flutter.util.ScreenUtils;
import com.rentavo.xinxike_flutter.util.TimeUtils;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.RepairFromPhonePlugin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

/**
 * @description: 主线程弹窗口
 */
public class SystemDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvTip;
    private TextView tvMsg;
    private TextView tvContent;
    private TextView tvSure;
    private TextView tvCancel;
    /**
     * Latest result; onClick reads it, so confirm stays unclickable until setCallRecordResult has
     * supplied one.
     */
    private CallRecordResult callRecord;
    private Subscription subscribe;

    public SystemDialog(Context context) {
        super(context, R.style.AlertDialogCustom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("onCreate");
        setContentView(R.layout.custom_system_dialog);
        tvTip = findViewById(R.id.tv_tip);
        tvMsg = findViewById(R.id.tv_msg);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; this keeps
        // confirm disabled until a result arrives.
        tvSure.setClickable(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(), 24.0F);
        // From API 23 the overlay type is set only when the overlay permission is granted,
        // otherwise the window keeps its default type; below API 23 the type is set with no
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        LogUtils.d("show");
        // Registration happens in show and unregistration in onStop, so events reach the dialog
        // only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("onStop");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Event event) {
        // Each branch replaces the whole flags field rather than adding to it: 87 leaves only
        // FLAG_NOT_FOCUSABLE, which clears dim-behind, and 88 leaves only FLAG_DIM_BEHIND, which
        // makes the window focusable again; other actions are ignored.
        if (event.getAction() == 87) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                window.setAttributes(layoutParams);
            }
        } else if (event.getAction() == 88) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // Disabled before either branch to stop repeat taps; in the upload branch it stays
            // disabled until the upload callback supplies a new result.
            tvSure.setClickable(false);
            // A non-null id is the success state shown by setCallRecordResult, so the repair is
            // added and the dialog closes; a null id is the failure state, so the stored form is
            // uploaded again.
            if (callRecord.getId() != null) {
                // 添加报修单
                RepairFromPhonePlugin.addRepair(callRecord);
                dismiss();
            } else {
                // 重新添加上传
                repairsCallRecordsAdd(callRecord.getForm());
                // 初始化页面
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setTextColor(Color.parseColor("#3fc990"));
                tvTip.setText("通话记录上传中...");
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("如需创建报修单请等待上传完成后\n点击下方按钮创建");
                tvContent.setVisibility(View.GONE);
                tvSure.setTextColor(Color.parseColor("#a0a0a0"));
                tvSure.setText("立即创建");
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * 通话记录上传
     *
     * @param form 通话数据表单
     */
    private void repairsCallRecordsAdd(CallRecordForm form) {
        // Both success and error build a CallRecordResult that carries the original form, so a
        // later retry can send it again.
        RepairFromPhonePlugin.repairsCallRecordsAdd(form, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                LogUtils.d("success" + result);
                // Only ANSWERING forms update the dialog; for any other result type it stays in
                // the uploading state with confirm disabled, leaving only cancel.
                if (TextUtils.equals(form.getResultType(), "ANSWERING")) {
                    // The success payload is cast to a JSON string and parsed; if it has no id,
                    // the dialog shows the failure state.
                    CallRecordResult callRecordResult = new Gson().fromJson((String) result, CallRecordResult.class);
                    callRecordResult.setForm(form);
                    setCallRecordResult(callRecordResult);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (TextUtils.equals(form.getResultType(), "ANSWERING")) {
                    // This result has a null id, so the dialog switches to the failure state and
                    // offers to upload again.
                    CallRecordResult callRecordResult = new CallRecordResult();
                    callRecordResult.setForm(form);
                    setCallRecordResult(callRecordResult);
                }
            }

            @Override
            public void notImplemented() {
                LogUtils.d("notImplemented");
            }
        });
    }

    /**
     * 设置数据结果
     *
     * @param callRecord 通话数据
     */
    public void setCallRecordResult(CallRecordResult callRecord) {
        // The result is stored before the null checks, so a call made before onCreate keeps it for
        // onClick but updates no views and leaves confirm disabled.
        this.callRecord = callRecord;
        if (callRecord == null) return;
        if (this.tvSure == null) return;
        // post queues the view update on tvSure's UI thread, whichever thread the plugin callback
        // arrives on.
        this.tvSure.post(() -> {
            this.tvSure.setClickable(true);
            if (callRecord.getId() != null) {
                tvTip.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                CallRecordForm form = callRecord.getForm();
                StringBuilder builder = new StringBuilder();
                // The caller line is the number alone or the number with the department, e.g.
                // 1001( Ops ), followed by the call time, which TimeUtils converts from the
                // yyyy-MM-dd HH:mm:ss pattern to HH:mm.
                if (TextUtils.isEmpty(callRecord.getDeptName())) {
                    builder.append(form.getCallerNumber());
                } else {
                    builder.append(form.getCallerNumber()).append("( " + callRecord.getDeptName() + " )");
                }
                builder.append("于").append(TimeUtils.convertTime(form.getCallTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"))
                        .append("呼入，")
                        .append("如有报修需求,请点击下方按钮创建报修单");
                tvContent.setText(builder);
                tvSure.setTextColor(Color.parseColor("#3fc990"));
                tvSure.setText("立即创建");
            } else {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setTextColor(Color.parseColor("#f96868"));
                tvTip.setText("通话记录上传失败");
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("如需创建报修单请点击下方按钮重新上传");
                tvContent.setVisibility(View.GONE);
                tvSure.setTextColor(Color.parseColor("#3fc990"));
                tvSure.setText("重新上传");
            }
        });
    }
}
