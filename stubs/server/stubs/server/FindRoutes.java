/*
 * Content server stand-in, the find tab (data in stubs/data/find/):
 * - Constant.FIND_URL: the find index (index.json), {"data":{"moderList":[{title, url}],
 *   "itemList":[{title, modelType}], "modelList":[ItemListBean...]}}; the app groups modelList
 *   into the itemList sections by modelType. Its videos are the video area's (stubs/data/video/).
 */
package stubs.server;

public final class FindRoutes {
    private FindRoutes() {
    }

    public static void register() {
        StubServer.route("app.mediaportal.example", "/special/hasakeyu/kzfaxian/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("find", "index.json")));
    }
}
