/*
 * Robolectric tests of the point screen and its album list. The first test loads the pages online
 * and checks they are saved under pointDatas. It then opens page 2's albums, rebuilds the screen
 * offline, and expects the same seven pages from the saved copy. The second test loads nine albums
 * and adds the next page with a header pull. It then checks that a further pull adds nothing and
 * plays an album.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cn.garreren.model.AlbumItem;
import com.cn.garreren.model.VideoSet;

import cn.ixtato.player.entity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldestPointTest {

    /** The point pages fill the grid and are kept; offline the kept copy shows; a page opens its albums. */
    @Test
    public void pagesLoadAreKeptForOfflineAndOpenTheirAlbums() {
        UPointActivity point = Robolectric.buildActivity(UPointActivity.class).setup().get();
        // adapter is set once the pages arrive, so it serves as the done signal.
        Await.until(() -> point.adapter != null);
        assertEquals(7, point.gridView.getAdapter().getCount());
        assertNotNull(point.prefs.getString("pointDatas", null));

        // Position 1 is the second page, whose url extra is PAGE02. The tab is passed as a string.
        point.gridView.performItemClick(null, 1, 1);
        Intent albums = shadowOf(point).getNextStartedActivity();
        assertEquals(PointMoiveActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals("PAGE02", albums.getStringExtra("url"));
        assertEquals("0", albums.getStringExtra("tab"));

        // The network is dropped only after the first screen has saved its copy, so the offline
        // screen can read it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UPointActivity offline = Robolectric.buildActivity(UPointActivity.class).setup().get();
        Await.until(() -> offline.adapter != null);
        assertEquals(7, offline.gridView.getAdapter().getCount());
    }

    /** Nine albums a page, a pull from the top adds the next page, past the last one nothing; an album plays its videos. */
    @Test
    public void albumPagesAndAnAlbumPlays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointMoiveActivity.class);
        intent.putExtra("url", "PAGE02");
        intent.putExtra("title", "كينو");
        PointMoiveActivity albums = Robolectric.buildActivity(PointMoiveActivity.class, intent).setup().get();
        // albumList is filled asynchronously, and the first page holds nine albums.
        Await.until(() -> albums.albumList != null);
        assertEquals(9, albums.gridView.getAdapter().getCount());

        albums.onHeaderRefresh(albums.pullRefreshView);
        // The header pull loads page 2, giving 9 + 5 = 14 albums.
        Await.until(() -> albums.gridView.getAdapter().getCount() == 14);
        albums.onHeaderRefresh(albums.pullRefreshView);
        // Waits on page rather than on the count, which stays at 14 whether or not the pull has
        // finished.
        Await.until(() -> albums.page == 2);
        assertEquals(14, albums.gridView.getAdapter().getCount());

        // Index 10 is one of the page-2 albums appended after the first nine.
        AlbumItem album = (AlbumItem) albums.albumList.getItems().get(10);
        albums.gridView.performItemClick(null, 10, 10);
        // The album's URL is stored as the share address at the click, before the player opens.
        assertEquals(album.getUrl(), albums.prefs.getString("shareadd", null));
        Await.until(() -> shadowOf(albums).peekNextStartedActivity() != null);
        Intent player = shadowOf(albums).getNextStartedActivity();
        assertEquals(LoaderCallback.PLAYER, player.getComponent().getClassName());
        assertEquals(100, ((VideoInfo) player.getSerializableExtra(VideoInfo.class.getName())).getFlag());
        assertEquals(3, ((VideoSet) player.getSerializableExtra("videoItem")).getItems().size());
    }
}
