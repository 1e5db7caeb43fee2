/*
 * Checks the home tab of the main screen: the banner's tips, the hot-news rows that follow two
 * header rows in the home RecyclerView, and the shortcuts to the news and case lists. openHome
 * logs in, finds the HomeFragment's view and waits until the adapter holds more than the header
 * rows, so each test sees loaded news. nextStarted then reads each Intent the application saw
 * started. News rows open NewsWebActivity with type true and banner pages with type false, and in
 * both cases the link extra is the seeded news id.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.ClassicCaseActivity;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.NewsCaseActivity;
import com.example.administrator.haicangtiaojie.activity.NewsWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08: the home tab's banner, hot news and shortcuts. */
public class HomeFragmentTest extends AppTest {
    /** Rows above the news in the home list: the pull-to-refresh row and the banner header. */
    private static final int HEADER_ROWS = 2;

    /** Titles of the seeded news n1..n5 (read only). */
    private static final List<String> NEWS = Arrays.asList("海沧区在线调解平台正式上线", "海沧街道调委会获评全省优秀人民调解委员会",
            "新阳街道开展物业纠纷专项排查", "调解员培训班在海沧开班", "医疗纠纷人民调解委员会成立一周年");

    /**
     * Both fields are set by openHome and are null before it runs.
     */
    private View home;
    private RecyclerView list;

    /** Logs in, lands on the home tab and waits for the hot news that follow the banner. */
    private void openHome() {
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // A count above HEADER_ROWS means at least one news row has arrived. With two headers and
        // five seeded news items, the count settles at 7.
        Idle.until(() -> list.getAdapter().getItemCount() > HEADER_ROWS);
    }

    private static Intent nextStarted() {
        // Reads the application's shadow rather than an activity's, so starts made through any
        // context are seen; each call consumes one Intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerAndHotNewsShowAndANewsRowOpensTheArticle() {
        openHome();
        BGABanner banner = (BGABanner) home.findViewById(R.id.banner_guide_content);
        // The banner shows the first three seeded titles as its tips, in seed order.
        assertEquals(NEWS.subList(0, 3), banner.getTips());
        assertEquals(5, list.getAdapter().getItemCount() - HEADER_ROWS);

        // Position HEADER_ROWS + 1 = 3 is the second news row. Scrolling and idling lay out its
        // holder; without them findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(HEADER_ROWS + 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(HEADER_ROWS + 1).itemView;   // the second news row
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.performClick();
        Intent article = nextStarted();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(title, article.getStringExtra("title"));
        // The link comes from the title's index i in NEWS as "n" + (i + 1). For example, a title
        // at index 1 gives n2. A title that is not in NEWS gives n0 and fails.
        assertEquals("n" + (NEWS.indexOf(title) + 1), article.getStringExtra("link"));
        // type true marks an article opened from the news list. The default false makes a missing
        // extra fail.
        assertTrue(article.getBooleanExtra("type", false));
    }

    @Test
    public void bannerOpensItsArticleAsBannerPageAndShortcutsOpenTheLists() {
        openHome();
        BGABanner banner = (BGABanner) home.findViewById(R.id.banner_guide_content);
        banner.getItemView(banner.getCurrentItem()).performClick();
        Intent article = nextStarted();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        // Taking the current item modulo 3 maps any page index onto the three banner articles; for
        // example, item 4 gives n2.
        assertEquals(Arrays.asList("n1", "n2", "n3").get(banner.getCurrentItem() % 3), article.getStringExtra("link"));
        // type false marks a banner page. The default true makes a missing extra fail.
        assertFalse(article.getBooleanExtra("type", true));

        home.findViewById(R.id.tv_news).performClick();
        assertEquals(NewsCaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.tv_mediate_case).performClick();
        // The mediate-case shortcut is checked only by its type extra; the sentence shortcut below
        // is also checked by its target screen.
        assertEquals("mediate", nextStarted().getStringExtra("type"));
        home.findViewById(R.id.tv_sentence_case).performClick();
        Intent sentence = nextStarted();
        assertEquals(ClassicCaseActivity.class.getName(), sentence.getComponent().getClassName());
        assertEquals("sentence", sentence.getStringExtra("type"));
    }
}
