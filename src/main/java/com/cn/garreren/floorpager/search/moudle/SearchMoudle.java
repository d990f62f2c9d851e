/*
 * Issues the three searches behind the search pages: single video, playlist and AiXiYou, each an
 * HTTP GET built from a page, a page size and a keyword. None of them returns data directly. Every
 * success or failure is forwarded to the one BaseListener given at construction, tagged with a
 * fixed id string: "10000" for single, "10005" for playlist, "10001" for AiXiYou. The presenters
 * switch on that tag and count responses rather than relying on their order.
 */
package com.cn.garreren.floorpager.search.moudle;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.http.UrlEnum;

import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;

public class SearchMoudle extends BaseModule<String> {

    public SearchMoudle(BaseListener<String> listener) {
        super(listener);
    }


    /**
     * page is the page index, which the presenters start at 1, and pageNum is the page size; the
     * server is asked for "video" results with language "kazakh".
     */
    public void getSingleData(final int page, final int pageNum, final String keyword) {
        final HttpParams params = new HttpParams();
        params.put("qtext", keyword);
        params.put("num", pageNum);
        params.put("page", page);
        params.put("language", "kazakh");
        params.put("type", "video");

        // Both callbacks check mListener, so a response that arrives with no listener set is
        // dropped instead of throwing.
        HttpTools.get(UrlEnum.SINGLE_VIDEO_SEARCH_URL.getValue(), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (mListener != null) {
                    mListener.onRequestSuccess(t, "10000");
                }
            }

            @Override
           public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                if (mListener != null) {
                    // A failure becomes a Throwable carrying only the message; errorNo is not
                    // passed on.
                    mListener.onRequestError(new Throwable(strMsg), "10000");
                }
            }
        });
    }

    /**
     * Same request as getSingleData with a different URL and type "playlist"; results are tagged
     * "10005".
     */
    public void getVestData(final int page, final int pageNum, final String keyword) {

        final HttpParams params = new HttpParams();
        params.put("qtext", keyword);
        params.put("num", pageNum);
        params.put("page", page);
        params.put("language", "kazakh");
        params.put("type", "playlist");

        HttpTools.get(UrlEnum.VEST_VIDEO_SEARCH_URL.getValue(), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                if (mListener != null) {
                    mListener.onRequestSuccess(t, "10005");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable(strMsg), "10005");
                }
            }
        });
    }


    /**
     * This service uses its own parameter names (keyword, pagesize, pagenum) and asks for JSON;
     * results are tagged "10001".
     */
    public void getAiXiYouData(final int page, final int pageNum, final String keyword) {
        final HttpParams params = new HttpParams();
        params.put("keyword", keyword);
        params.put("pagesize", pageNum);
        params.put("pagenum", page);
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("format", "json");
        HttpTools.get(UrlEnum.AI_XI_YOU_SEARCH_URL.getValue(), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                if (mListener != null) {
                    mListener.onRequestSuccess(t, "10001");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable(strMsg), "10001");
                }
            }
        });
    }
}
