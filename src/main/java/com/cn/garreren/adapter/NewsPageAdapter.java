/*
 * Supplies one fragment per PointTagModel tab: a TestFragment list when the tag's sign is 1,
 * otherwise a TestGridFragment grid, with page titles translated through LanguageSwitchUtil. The
 * page count follows the model list, and getItemPosition reports every page as gone so that a data
 * change rebuilds all of them.
 */
package com.cn.garreren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.garreren.fragment.TestFragment;
import com.cn.garreren.fragment.TestGridFragment;
import com.cn.garreren.model.PointTagModel;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class NewsPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so edits to the caller's list show up after notifyDataSetChanged.
     */
    private final List<PointTagModel> pointModel;
	
	public NewsPageAdapter(FragmentManager fm,List<PointTagModel> pointModel) {
		super(fm);
		this.pointModel = pointModel;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if(pointModel.get(position).getSign() == 1){//列表
			fragment = TestFragment.newInstance(pointModel.get(position));
		}else{//网格
			fragment = TestGridFragment.newInstance(pointModel.get(position));
		}
		return fragment;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		String str = pointModel.get(position).getTitle();
		String switchedstr = LanguageSwitchUtil.getInstance()
				.getSwithString(str);
		return switchedstr;
	}
	@Override
	public int getCount() {
		return pointModel.size();
	}
	
	@Override  
    public int getItemPosition(Object object) {  
        //返回POSITION_NONE，数据改变后ViewPager会移除并重新创建各个页面
        return POSITION_NONE;  
    } 
	
}
