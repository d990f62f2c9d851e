/*
 * Registers a new account by phone. onCreateView inflates the form and reuses
 * PhoneNumBindActivity's helpers for the hints, the captcha and the SMS code of type "1". It also
 * loads the first captcha, whose JSESSIONID the register request later sends as a cookie. register
 * sends mobile, verfiCode and password to reg_mobile_url as a GET request. When the reply's
 * errType is "0", it fills the host activity's login form and removes itself.
 */
package com.cn.garreren.floorpager.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.DataRepository;
import com.cn.utlis.ToastTools;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

/**
 * 手机注册: registers a passport account with a phone (base path reg_mobile_url): phone, image
 * captcha, SMS code and password. Once registered it closes and leaves the phone in
 * LoginActivity's form to log in with.
 */
public class RegPhoneFragment extends Fragment implements View.OnClickListener {
    /**
     * SMS type for registration; the binding screen sends "2".
     */
    private static final String SMS_TYPE_REGISTER = "1";
    private View mRoot;
    private ImageView mImgCodeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRoot is the root under which every helper reads fields by id.
        mRoot = inflater.inflate(R.layout.fragment_reg_phone, container, false);
        mImgCodeView = mRoot.findViewById(R.id.iv_img_code);
        PhoneNumBindActivity.initPhoneCode(mRoot);
        ((EditText) mRoot.findViewById(R.id.et_password)).setHint(
                LanguageSwitchUtil.getInstance().getSwithString(getActivity(), R.string.input_user_password, R.string.input_user_password_a));
        ((TextView) mRoot.findViewById(R.id.btn_register)).setText(
                LanguageSwitchUtil.getInstance().getSwithString(getActivity(), R.string.register, R.string.register_a));
        mImgCodeView.setOnClickListener(this);
        mRoot.findViewById(R.id.btn_sms_code).setOnClickListener(this);
        mRoot.findViewById(R.id.btn_register).setOnClickListener(this);
        // Loaded now, so the session cookie exists before the SMS request and the register call.
        PhoneNumBindActivity.loadImgCode(mImgCodeView);
        return mRoot;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img_code:
                PhoneNumBindActivity.loadImgCode(mImgCodeView);
                break;
            case R.id.btn_sms_code:
                PhoneNumBindActivity.sendSmsCode(mRoot, SMS_TYPE_REGISTER);
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    private void register() {
        // The captcha text is only needed for the SMS request and is not sent here. The order is
        // phone, SMS code, password.
        final String[] input = PhoneNumBindActivity.input(mRoot, R.id.et_phone, R.id.et_sms_code, R.id.et_password);
        if (input == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", input[0]);
        params.put("verfiCode", input[1]);
        params.put("password", input[2]);
        // The same Referer and User-Agent that SinaLogin sends to the passport.
        params.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
        params.putHeaders("User-Agent", DataRepository.USER_AGENT);
        // Sends the session from loadImgCode; if no captcha has loaded yet, it sends whatever
        // JSESSIONID AppContext holds.
        params.putHeaders("Cookie", "JSESSIONID=" + AppContext.JSESSIONID);
        HttpTools.get(AppContext.getBasePath().get("reg_mobile_url"), String.class, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // isAdded is checked first: once the fragment is detached, getActivity is null,
                // and isOk is not called.
                if (isAdded() && PhoneNumBindActivity.isOk(getActivity(), response.body())) {
                    ToastTools.showShort(getActivity(), LanguageSwitchUtil.getInstance().getSwithString(getActivity(),
                            R.string.zh_register_success, R.string.ar_register_success));
                    ((EditText) getActivity().findViewById(R.id.etYongHU)).setText(input[0]);
                    ((TextView) getActivity().findViewById(R.id.title_tv)).setText(
                            LanguageSwitchUtil.getInstance().getSwithString(getActivity(), R.string.login_in, R.string.login_in_a));
                    // Removing the fragment reveals the login form, now retitled and filled with
                    // the phone. The host activity must contain etYongHU and title_tv, because
                    // they are looked up through getActivity().
                    getFragmentManager().beginTransaction().remove(RegPhoneFragment.this).commit();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The same guard applies here, because getString needs an attached fragment.
                if (isAdded()) {
                    ToastTools.showShort(getActivity(), getString(R.string.zh_system_error_wei));
                }
            }
        });
    }
}
