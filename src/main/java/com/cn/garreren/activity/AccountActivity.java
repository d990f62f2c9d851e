package com.cn.garreren.activity;

import com.cn.garreren.floorpager.login.LoginActivity;

/**
 * The older screens' login ("frommediaplay" from the players): the account's login screen, which
 * saves the user to "user_info" where the older screens read it back.
 */
public class AccountActivity extends LoginActivity {
}
