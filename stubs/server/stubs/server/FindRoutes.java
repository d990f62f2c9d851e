/*
 * Content server stand-in, the find tab (data in stubs/data/find/):
 * - Constant.FIND_URL: the find index (index.json), {"data":{"moderList":[{title, url}],
 *   "itemList":[{title, modelType}], "modelList":[ItemListBean...]}}; the app groups modelList
 *   into the itemList sections by modelType.
 * - img.example/find/<file>: img/<file>, the posters.
 */
package stubs.server;

public final class FindRoutes {
    private FindRoutes() {
    }

    public static void register() {
        StubServer.route("app.mediaportal.example", "/special/hasakeyu/kzfaxian/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("find", "index.json")));
        StubServer.route("img.example", "/find/",
                exchange -> StubServer.file(exchange, "find", "img/" + exchange.getRequestURI().getPath().substring("/find/".length())));
    }
}
