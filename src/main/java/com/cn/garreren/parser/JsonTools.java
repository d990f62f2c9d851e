package com.cn.garreren.parser;

import com.cn.garreren.dlna.bean.Dembo;
import com.cn.garreren.dlna.bean.Live;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.AdBean;
import com.cn.garreren.model.LiveBean;
import com.cn.garreren.model.LiveDetailTitleBean;
import com.cn.garreren.model.NewListResult;
import com.cn.garreren.model.PointResult;
import com.cn.garreren.model.PointTagModel;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.ResultUpdateBean;
import com.cn.garreren.model.TagPointResult;
import com.cn.garreren.model.TagPointTempResult;
import com.cn.garreren.model.XiYouResult;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's reply parsers. Each returns null for a null or malformed reply.
 */
public class JsonTools {
	private static final Gson GSON = new Gson();

	public static <T> T stringToBean(String json, Class<T> cls) {
		try {
			return json == null ? null : GSON.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A video's VDN answer. */
	public static Dembo getVodUrl(String json) {
		return stringToBean(json, Dembo.class);
	}

	/** Fetches the update check at url. */
	public static ResultUpdateBean updateResult(String url) {
		return stringToBean(HttpApi.sendDataByHttpClientGet(url), ResultUpdateBean.class);
	}

	/** The point pages' home: channel items and banner. */
	public static PointResult pointResult(String json) {
		return stringToBean(json, PointResult.class);
	}

	public static XiYouResult xiyouResult(String json) {
		return stringToBean(json, XiYouResult.class);
	}

	/** The albums of a channel tag. */
	public static TagPointResult tagPointResult(String json) {
		return stringToBean(json, TagPointResult.class);
	}

	/** The articles and videos of a "01" channel. */
	public static TagPointTempResult tagPointTempResult(String json) {
		return stringToBean(json, TagPointTempResult.class);
	}

	/** An album's videos (Constant.videoListUrl). */
	public static PointVideoItem bigImgResult(String json) {
		return stringToBean(json, PointVideoItem.class);
	}

	/** A playlist's videos, as bigImgResult. */
	public static PointVideoItem searchPlaylist(String json) {
		return bigImgResult(json);
	}

	/** A NEWPOINTLISTURL list. */
	public static NewListResult getNewListVal(String json) {
		return stringToBean(json, NewListResult.class);
	}

	/** A channel's tags: {"list":[{"title","url","pageType"}]}. */
	public static ArrayList<PointTagModel> pointTagResult(String json) {
		return list(json, new TypeToken<ArrayList<PointTagModel>>() {
		});
	}

	/** A live list: {"list":[{"title","url","channel","channelImgUrl","shareUrl"}]}. */
	public static List<LiveBean> liveResult(String json) {
		return list(json, new TypeToken<List<LiveBean>>() {
		});
	}

	/** The pre-roll ads: {"list":[{"adarea","duration","title","videoid","videoadd"}]}. */
	public static List<AdBean> adResult(String json) {
		return list(json, new TypeToken<List<AdBean>>() {
		});
	}

	/** The "list" of a reply ({"list":[...]}) as the given type, or null. */
	public static <T> T list(String json, TypeToken<T> type) {
		try {
			return GSON.fromJson(JsonParser.parseString(json).getAsJsonObject().get("list"), type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static LiveDetailTitleBean liveDetailTitle(String json) {
		return stringToBean(json, LiveDetailTitleBean.class);
	}

	/** A live channel's VDN answer (Constant.lIVEURLPRE + channel). */
	public static Live getLiveUrl(String json) {
		return stringToBean(json, Live.class);
	}
}
