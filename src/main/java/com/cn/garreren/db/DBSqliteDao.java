/*
 * Reads and writes three tables through one DBOpenHelper: point_record holds channels with a sign
 * and an order, first_record holds home items per channel, and live_china_record holds an ordered
 * category list. Channels enter only through addPoints, which skips those already stored for the
 * same channel type and language, and come back sorted by orderVal; their signs change through the
 * update methods. Home items are replaced by deleteFirstPage followed by addFirstPage per item,
 * and the category list is replaced whole by saveChinaList.
 */
package com.cn.garreren.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.garreren.model.ChannelBean;
import com.cn.garreren.model.LiveSum;
import com.cn.garreren.model.PointBean;
import com.cn.garreren.parser.JsonTools;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's tables in video.db: the point pages' channels (point_record, sign "2"
 * subscribed, "1" hidden), the home's stored items (first_record) and the live-china categories.
 */
public class DBSqliteDao {
	private final DBOpenHelper helper;

	public DBSqliteDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * Stores the channels of the channel list reply ({"list":[ChannelBean...]}) that are not
	 * stored yet; the stored ones keep the sign the user gave them. Returns whether any was new.
	 */
	public synchronized boolean addPoints(String json) {
		List<ChannelBean> channels = JsonTools.list(json, new TypeToken<List<ChannelBean>>() {
		});
		// A null result from the parser adds nothing and returns false.
		if (channels == null) {
			return false;
		}
		boolean added = false;
		// Synchronized on this instance, so two calls through the same dao cannot both find a
		// channel missing and insert it twice; calls through another dao are not covered.
		SQLiteDatabase db = helper.getWritableDatabase();
		for (ChannelBean bean : channels) {
			// Channel type plus language identify a row; a match keeps the stored row unchanged,
			// including sign and order, even if the reply's title or image differ.
			Cursor cursor = db.rawQuery("select id from point_record where channelType=? and language=?",
					new String[] {bean.getChannelType(), bean.getLanguage()});
			boolean stored = cursor.moveToFirst();
			cursor.close();
			if (!stored) {
				ContentValues values = new ContentValues();
				values.put("title", bean.getTitle());
				values.put("img", bean.getImage());
				values.put("url", bean.getUrl());
				values.put("sign", bean.getSign());
				values.put("orderVal", bean.getOrderVal());
				values.put("language", bean.getLanguage());
				values.put("channelType", bean.getChannelType());
				values.put("tagurl", bean.getTagurl());
				values.put("stUrl", bean.getStUrl());
				values.put("pageType", bean.getPageType());
				db.insert("point_record", null, values);
				// Within one reply, the first channel with a given type and language is inserted
				// and later duplicates find it and are skipped.
				added = true;
			}
		}
		return added;
	}

	/** The channels of a language with the sign, in their order. */
	public List<ChannelBean> findAllPoint(String language, String sign) {
		return findPoints("language=? and sign=?", language, sign);
	}

	public ChannelBean findChannelBeanByType(String channelType, String language) {
		List<ChannelBean> channels = findPoints("channelType=? and language=?", channelType, language);
		// Several rows can match; the first in orderVal-then-id order is returned, null when none
		// does.
		return channels.isEmpty() ? null : channels.get(0);
	}

	private List<ChannelBean> findPoints(String where, String... args) {
		List<ChannelBean> list = new ArrayList<ChannelBean>();
		// orderVal is text, so the cast sorts numerically ("10" after "9"), with non-numeric
		// values cast to 0 sorting first; id breaks ties by insertion order.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select * from point_record where " + where
				+ " order by cast(orderVal as integer), id", args);
		while (cursor.moveToNext()) {
			ChannelBean bean = new ChannelBean();
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setImage(cursor.getString(cursor.getColumnIndex("img")));
			bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			bean.setSign(cursor.getString(cursor.getColumnIndex("sign")));
			bean.setOrderVal(cursor.getString(cursor.getColumnIndex("orderVal")));
			bean.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
			bean.setChannelType(cursor.getString(cursor.getColumnIndex("channelType")));
			bean.setTagurl(cursor.getString(cursor.getColumnIndex("tagurl")));
			bean.setStUrl(cursor.getString(cursor.getColumnIndex("stUrl")));
			bean.setPageType(cursor.getString(cursor.getColumnIndex("pageType")));
			list.add(bean);
		}
		cursor.close();
		return list;
	}

	/** Hides every channel; the channel manager then writes back the subscribed ones. */
	public void updateAllPointSign() {
		// Changes the rows of every language, not just one.
		helper.getWritableDatabase().execSQL("update point_record set sign=?", new Object[] {"1"});
	}

	public void updatePointSignByChannelType(String channelType, String sign) {
		// Null arguments do nothing; the update matches channelType in every language.
		if (channelType != null && sign != null) {
			helper.getWritableDatabase().execSQL("update point_record set sign=? where channelType=?",
					new Object[] {sign, channelType});
		}
	}

	public void deleteFirstPage() {
		// Clears every channel's items at once; callers refill them with addFirstPage.
		helper.getWritableDatabase().execSQL("delete from first_record");
	}

	public void addFirstPage(PointBean bean) {
		ContentValues values = new ContentValues();
		values.put("title", bean.getTitle());
		values.put("videoPicAdd", bean.getVideoPicAdd());
		values.put("videoid", bean.getVideoid());
		values.put("videoAdd", bean.getVideoAdd());
		values.put("episodeid", bean.getEpisodeid());
		values.put("type", bean.getType());
		values.put("channelType", bean.getChannelType());
		// orderVal is stored, but findAllFirstPoint orders by id, so items come back in insertion
		// order.
		values.put("orderVal", bean.getOrderVal());
		helper.getWritableDatabase().insert("first_record", null, values);
	}

	/** The stored home items of a channel. */
	public ArrayList<PointBean> findAllFirstPoint(String channelType) {
		ArrayList<PointBean> list = new ArrayList<PointBean>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select * from first_record where channelType=? order by id", new String[] {channelType});
		while (cursor.moveToNext()) {
			PointBean bean = new PointBean();
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setVideoPicAdd(cursor.getString(cursor.getColumnIndex("videoPicAdd")));
			bean.setVideoid(cursor.getString(cursor.getColumnIndex("videoid")));
			bean.setVideoAdd(cursor.getString(cursor.getColumnIndex("videoAdd")));
			bean.setEpisodeid(cursor.getString(cursor.getColumnIndex("episodeid")));
			bean.setType(cursor.getString(cursor.getColumnIndex("type")));
			bean.setChannelType(cursor.getString(cursor.getColumnIndex("channelType")));
			list.add(bean);
		}
		cursor.close();
		return list;
	}

	/** The live-china categories the user keeps as tabs, in their order. */
	public List<LiveSum> findChinaList() {
		List<LiveSum> list = new ArrayList<LiveSum>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select * from live_china_record order by cast(myorder as integer)", null);
		while (cursor.moveToNext()) {
			LiveSum sum = new LiveSum();
			sum.title = cursor.getString(cursor.getColumnIndex("title"));
			sum.url = cursor.getString(cursor.getColumnIndex("url"));
			sum.myorder = cursor.getString(cursor.getColumnIndex("myorder"));
			sum.isshowi = cursor.getString(cursor.getColumnIndex("isshowi"));
			list.add(sum);
		}
		cursor.close();
		return list;
	}

	/** Keeps these live-china categories as the tabs, in this order. */
	public synchronized void saveChinaList(List<LiveSum> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction: if anything throws, the delete is rolled back and the old list stays.
		db.beginTransaction();
		try {
			db.delete("live_china_record", null, null);
			// An empty list leaves the table empty; a null list throws and rolls back.
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("title", list.get(i).title);
				values.put("url", list.get(i).url);
				// myorder is rewritten from the list position, 0 upward, dropping earlier order
				// values; every row gets isshowi "1".
				values.put("myorder", String.valueOf(i));
				values.put("isshowi", "1");
				db.insert("live_china_record", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
