package com.cn.garreren.onelevelpager.channel;

/**
 * The channel editor for the home modules: the shown ones ("mylisthome") and the hidden ones
 * ("otherlisthome").
 */
public class NewChannelActivity extends ChannelActivity {

    @Override
    protected String[] keys() {
        return new String[]{"mylisthome", "otherlisthome"};
    }
}
