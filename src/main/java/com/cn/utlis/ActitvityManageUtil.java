package com.cn.utlis;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens, so that they can be closed together.
 */
public class ActitvityManageUtil {
    private static final ActitvityManageUtil INSTANCE = new ActitvityManageUtil();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActitvityManageUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every tracked screen and forgets them.
     */
    public synchronized void ActivityListclear() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
