/*
 * Covers edge cases of the self-medication guide from the obvevia package, run under AppHttpRunner
 * against the stub backend. The form helper builds PersonalInfoActivity with a disease id, a name
 * and one answer; view and id resolve ids by name through getIdentifier in the app's package. The
 * pharmacy helper adds an OnlinePharmaciesFragment searching for a keyword stored in SPUtil, rows
 * lists the result names, and popup reads the latest popup window. The tests cover a refused
 * report, a relative's birth date, an empty disease group, a filter surviving a sort change, and a
 * search answered after its screen is destroyed.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.fenlalia.jyw.testing.AppHttpRunner;
import com.fenlalia.jyw.testing.StubBackend;
import com.obvevia.adapter.SelfDrugDirAdapter;
import com.obvevia.bean.SearchListEntrty;
import com.obvevia.bean.SelfLocalEntity;
import com.obvevia.fragment.OnlinePharmaciesFragment;
import com.obvevia.ui.PersonalInfoActivity;
import com.obvevia.utils.SPUtil;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The guide's personal-info branches: a refused report and a missing birth date keep the person on the form; the disease
 * directory's groups; the online pharmacy's filters and a search answered after the person left.
 */
@RunWith(AppHttpRunner.class)
public class GuideRulesTest {

    @Before
    public void start() throws Exception {
        // Runs before each test so every screen below talks to the stub backend.
        StubBackend.start();
    }

    private static PersonalInfoActivity form(String diseaseId) {
        // questionList carries one answer in the same &diseaseAnswers[id]=value form the symptom
        // screen produces.
        Intent info = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("_id", diseaseId)
                .putExtra("self_name", "感冒").putExtra("questionList", "&diseaseAnswers[101]=1");
        return Robolectric.buildActivity(PersonalInfoActivity.class, info).setup().get();
    }

    private static View view(PersonalInfoActivity a, String name) {
        // getIdentifier returns 0 for a name it does not know.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /** The report's online pharmacy, searching the shop for the keyword (the report's first medicine). */
    private static OnlinePharmaciesFragment pharmacy(FragmentActivity host, String keyword) {
        // The keyword is written under firstName before the fragment is added, so it is in place
        // whenever the fragment reads it.
        SPUtil.set(host, "firstName", keyword);
        OnlinePharmaciesFragment online = new OnlinePharmaciesFragment();
        // commitNow adds the fragment synchronously, so its view exists as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
        return online;
    }

    private static List<String> rows(ListView found) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list instead of an exception; rows that are not
        // SearchListEntrty items are skipped.
        for (int i = 0; found.getAdapter() != null && i < found.getAdapter().getCount(); i++) {
            Object row = found.getAdapter().getItem(i);
            if (row instanceof SearchListEntrty) names.add(((SearchListEntrty) row).getName());
        }
        return names;
    }

    private static View popup() {
        // Reads the content of the most recently shown popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aReportTheServerRefusesLeavesTheFormOpenForAnotherTry() throws Exception {
        PersonalInfoActivity person = form("9999"); // no such disease on the pharmacy host
        view(person, "personal_info_new_ok").performClick();
        waitFor(() -> "获取测评报告失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取测评报告失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(person).getNextStartedActivity());
        // A refused report must leave the loading overlay hidden, start nothing and keep the
        // submit button clickable so it can be pressed again.
        assertEquals(View.GONE, view(person, "rel_wenduji_loading").getVisibility());
        assertTrue(view(person, "personal_info_new_ok").isClickable());
    }

    @Test
    public void forARelativeTheBirthDateMustBeGivenAgain() throws Exception {
        PersonalInfoActivity person = form("22");
        view(person, "personal_info_relative").performClick();
        view(person, "personal_info_new_ok").performClick();
        // The toast is read without waiting, so it is raised on the tap itself, before any
        // request.
        assertEquals("出生年月不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(person, "rel_wenduji_loading").getVisibility());
        assertNull(shadowOf(person).getNextStartedActivity());
    }

    @Test
    public void aDiseaseGroupWithoutDiseasesOpensToNoRow() throws Exception {
        // A plain Activity is enough to host the adapter's views.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelfLocalEntity group = new SelfLocalEntity();
        group.setName("男性常见疾病");
        // The group's disease list is empty but not null.
        group.setList(new ArrayList<>());
        ExpandableListView groups = new ExpandableListView(host);
        host.setContentView(groups);
        groups.setAdapter(new SelfDrugDirAdapter(Collections.singletonList(group), host));
        groups.expandGroup(0);
        // A ListView creates child rows only during layout, so it is measured and laid out at
        // 480×800 first; expanded with no diseases, the group header is the only row.
        groups.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 480, 800);
        assertEquals(1, groups.getChildCount());
    }

    @Test
    public void aConfirmedFilterStaysWhenTheSortChanges() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnlinePharmaciesFragment online = pharmacy(host, "片");
        ListView found = online.getView().findViewById(id(host, "listview_fenlei"));
        // The stub search for 片 answers 4 rows.
        waitFor(() -> rows(found).size() == 4);
        online.getView().findViewById(id(host, "relati_Menu")).performClick();
        // laiyuan_lin opens the source list in the filter popup, and textview_02 below confirms
        // the chosen source.
        popup().findViewById(id(host, "laiyuan_lin")).performClick();
        ((ListView) popup().findViewById(id(host, "listview_02"))).performItemClick(null, 1, 1); // 百润健康科技有限公司
        popup().findViewById(id(host, "textview_02")).performClick();
        // The confirmed source filter cuts the list from 4 rows to 2.
        waitFor(() -> rows(found).size() == 2);
        online.getView().findViewById(id(host, "textview_paixu02")).performClick();
        ((ListView) popup().findViewById(id(host, "lv_popup_list"))).performItemClick(null, 2, 2); // 价格最高, searched after 2 s
        // The sort search is posted to run after 2 s on the main looper, so idling for that long
        // lets it start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first row changing means the sorted answer has arrived.
        waitFor(() -> !rows(found).get(0).startsWith("复方甘草片"));
        assertEquals(Arrays.asList("维生素C咀嚼片 100片", "复方甘草片 100片"), rows(found));
        online.getView().findViewById(id(host, "relati_Menu")).performClick();
        // Reopening the filter still shows the chosen source, so changing the sort kept the
        // filter.
        assertEquals("百润健康科技有限公司", ((TextView) popup().findViewById(id(host, "laiyuantext"))).getText().toString());
    }

    @Test
    public void aSearchAnsweredAfterThePersonLeftIsDropped() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        OnlinePharmaciesFragment online = pharmacy(screen.get(), "片");
        ListView found = online.getView().findViewById(id(screen.get(), "listview_fenlei"));
        waitFor(() -> rows(found).size() == 4);
        online.getView().findViewById(id(screen.get(), "textview_paixu02")).performClick();
        ((ListView) popup().findViewById(id(screen.get(), "lv_popup_list"))).performItemClick(null, 2, 2); // searched after 2 s
        // The host is destroyed while the delayed search is still waiting on the main looper.
        screen.pause().stop().destroy();
        // Threads alive before idling are recorded so that the search thread started by the
        // delayed task can be told apart and joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each new thread gets up to 10 s to end; join returns as soon as it does.
        for (Thread search : Thread.getAllStackTraces().keySet()) if (!before.contains(search)) search.join(10000);
        shadowOf(Looper.getMainLooper()).idle(); // the answer reaches the fragment that left
        // The list still holds the first, unsorted answer, so the late answer left it unchanged.
        assertEquals(4, rows(found).size());
        assertEquals("对乙酰氨基酚片 0.5g*20片", rows(found).get(0));
    }
}
