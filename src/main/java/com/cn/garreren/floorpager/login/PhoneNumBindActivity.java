/*
 * Binds a phone number to the logged-in user. initData localises the title and the phone-code rows
 * and loads the first image captcha; clicks refresh the captcha, request an SMS code of type "2"
 * or submit the binding. The static helpers share one session: loadImgCode stores the captcha
 * reply's JSESSIONID in AppContext, and the SMS request and the binding depend on it, so a captcha
 * has to load first. A successful binding saves the "bind" flag and finishes the screen.
 */
package com.cn.garreren.floorpager.login;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.DataRepository;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.BindTypeBean;
import com.cn.garreren.floorpager.login.bean.HttpHeaderHelper;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.ToastTools;

import component.net.Call;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import org.json.JSONObject;

/**
 * 绑定手机号: binds a phone to the logged-in account (DataRepository.bindPhoneNum) with the SMS
 * code, which the image captcha lets the user ask for. LoginActivity opens it when the account
 * has no phone; it closes once the phone is bound. The static helpers serve RegPhoneFragment too.
 */
public class PhoneNumBindActivity extends BaseActivity {
    /**
     * SMS type for binding; RegPhoneFragment sends "1" for registration.
     */
    private static final String SMS_TYPE_BIND = "2";
    private View mRoot;
    private ImageView mImgCodeView;

    @Override
    public int getContentView() {
        return R.layout.activity_phone_bind;
    }

    @Override
    public void initData() {
        // The content root, under which the static helpers look up the form fields by id.
        mRoot = findViewById(android.R.id.content);
        mImgCodeView = findView(R.id.iv_img_code);
        String title = LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_bind_phone, R.string.ar_bind_phone);
        setTitle(title);
        ((TextView) findView(R.id.btn_bind)).setText(title);
        initPhoneCode(mRoot);
        // Loaded at once, so a session and a captcha exist before the user asks for an SMS code.
        loadImgCode(mImgCodeView);
    }

    @Override
    public void initListener() {
        mImgCodeView.setOnClickListener(this);
        findViewById(R.id.btn_sms_code).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before this screen's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_img_code:
                loadImgCode(mImgCodeView);
                break;
            case R.id.btn_sms_code:
                sendSmsCode(mRoot, SMS_TYPE_BIND);
                break;
            case R.id.btn_bind:
                bind();
                break;
            default:
                break;
        }
    }

    private void bind() {
        // The order gives input[0] the phone, input[1] the SMS code and input[2] the captcha text,
        // and bindPhoneNum receives them in that order after the user id.
        String[] input = input(mRoot, R.id.et_phone, R.id.et_sms_code, R.id.et_img_code);
        if (input == null) {
            return;
        }
        DataRepository.bindPhoneNum(this, AccHelper.getUserId(this), input[0], input[1], input[2])
                .enqueue(new Callback<BindTypeBean>() {
                    @Override
                    public void onResponse(Call<BindTypeBean> call, Response<BindTypeBean> response) {
                        BindTypeBean bean = response.body();
                        // An errType of "0" means success, the same rule that isOk applies.
                        if (bean != null && "0".equals(bean.getErrType())) {
                            // Stores the bound state in preferences under the key "bind".
                            RxSPUtils.putBoolean(AppContext.getInstance(), "bind", true);
                            ToastTools.showShort(mRoot.getContext(), LanguageSwitchUtil.getInstance().getSwithString(mRoot.getContext(),
                                    R.string.zh_bind_success, R.string.ar_bind_success));
                            finish();
                        } else {
                            // A null body falls back to the generic system-error text; otherwise
                            // the server's errMsg is shown.
                            ToastTools.showShort(mRoot.getContext(), bean == null
                                    ? mRoot.getContext().getString(R.string.zh_system_error_wei) : bean.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BindTypeBean> call, Throwable t) {
                        ToastTools.showShort(mRoot.getContext(), mRoot.getContext().getString(R.string.zh_system_error_wei));
                    }
                });
    }

    /**
     * The hints and the button of the phone, captcha and SMS rows (layout_phone_code).
     */
    static void initPhoneCode(View root) {
        Context context = root.getContext();
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        ((EditText) root.findViewById(R.id.et_phone)).setHint(language.getSwithString(context, R.string.zh_input_phone, R.string.ar_input_phone));
        ((EditText) root.findViewById(R.id.et_img_code)).setHint(language.getSwithString(context, R.string.zh_input_img_code, R.string.ar_input_img_code));
        ((EditText) root.findViewById(R.id.et_sms_code)).setHint(language.getSwithString(context, R.string.zh_input_sms_code, R.string.ar_input_sms_code));
        ((TextView) root.findViewById(R.id.btn_sms_code)).setText(language.getSwithString(context, R.string.zh_get_sms_code, R.string.ar_get_sms_code));
    }

    /**
     * The fields' texts, or null with a toast when one is empty: nothing is sent then.
     */
    static String[] input(View root, int... ids) {
        // One slot per id, in the order the ids were passed.
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Trimming makes spaces-only input count as empty: "  " becomes "", which triggers the
            // toast and a null result.
            values[i] = ((EditText) root.findViewById(ids[i])).getText().toString().trim();
            if (values[i].isEmpty()) {
                ToastTools.showShort(root.getContext(),
                        LanguageSwitchUtil.getInstance().getSwithString(root.getContext(), R.string.zh_fill_all, R.string.ar_fill_all));
                // Stops at the first empty field, so only one toast appears and the later fields
                // are not read.
                return null;
            }
        }
        return values;
    }

    /**
     * Shows a new image captcha. Its reply's JSESSIONID is the session that the SMS code and the
     * binding or registration go with (DataRepository sends AppContext.JSESSIONID).
     */
    static void loadImgCode(final ImageView view) {
        DataRepository.getImgCode().enqueue(new Callback<byte[]>() {
            @Override
            public void onResponse(Call<byte[]> call, Response<byte[]> response) {
                // The session is updated even when the image is missing; a reply without the
                // cookie keeps the old JSESSIONID.
                String session = HttpHeaderHelper.parseAttribute(response.headers(), "JSESSIONID");
                if (session != null) {
                    AppContext.JSESSIONID = session;
                }
                if (response.body() != null) {
                    // decodeByteArray returns null for bytes it cannot decode, and the view then
                    // shows no image.
                    view.setImageBitmap(BitmapFactory.decodeByteArray(response.body(), 0, response.body().length));
                }
            }

            // A failure keeps the previous captcha and session.
            @Override
            public void onFailure(Call<byte[]> call, Throwable t) {
            }
        });
    }

    /**
     * Asks for the SMS code for the phone, with the image captcha; the server's message shows
     * when it refuses.
     */
    static void sendSmsCode(View root, String type) {
        final Context context = root.getContext();
        // Only the phone and the captcha are required to request a code; the SMS field may still
        // be empty.
        String[] input = input(root, R.id.et_phone, R.id.et_img_code);
        if (input == null) {
            return;
        }
        DataRepository.getSmsCode(context, input[0], input[1], type).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // isOk shows the server's errMsg when the request is refused; a success shows
                // nothing.
                isOk(context, response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastTools.showShort(context, context.getString(R.string.zh_system_error_wei));
            }
        });
    }

    /**
     * True when the reply's errType is "0"; otherwise its errMsg shows.
     */
    static boolean isOk(Context context, String reply) {
        try {
            // A null or non-JSON reply throws here and reaches the catch, which shows the generic
            // error and returns false.
            JSONObject jo = new JSONObject(reply);
            // getString throws when errType is missing, and that case also goes to the catch.
            if ("0".equals(jo.getString("errType"))) {
                return true;
            }
            ToastTools.showShort(context, jo.getString("errMsg"));
        } catch (Exception e) {
            ToastTools.showShort(context, context.getString(R.string.zh_system_error_wei));
        }
        return false;
    }
}
