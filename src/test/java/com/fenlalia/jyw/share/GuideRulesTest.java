package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import com.fenlalia.jyw.testing.AppHttpRunner;
import com.fenlalia.jyw.testing.StubBackend;
import com.obvevia.adapter.SelfDrugDirAdapter;
import com.obvevia.bean.SelfLocalEntity;
import com.obvevia.ui.PersonalInfoActivity;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The guide's personal-info branches: a refused report and a missing birth date keep the person on the form; the disease directory's groups. */
@RunWith(AppHttpRunner.class)
public class GuideRulesTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
    }

    private static PersonalInfoActivity form(String diseaseId) {
        Intent info = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("_id", diseaseId)
                .putExtra("self_name", "感冒").putExtra("questionList", "&diseaseAnswers[101]=1");
        return Robolectric.buildActivity(PersonalInfoActivity.class, info).setup().get();
    }

    private static View view(PersonalInfoActivity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    @Test
    public void aReportTheServerRefusesLeavesTheFormOpenForAnotherTry() throws Exception {
        PersonalInfoActivity person = form("9999"); // no such disease on the pharmacy host
        view(person, "personal_info_new_ok").performClick();
        waitFor(() -> "获取测评报告失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取测评报告失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(person).getNextStartedActivity());
        assertEquals(View.GONE, view(person, "rel_wenduji_loading").getVisibility());
        assertTrue(view(person, "personal_info_new_ok").isClickable());
    }

    @Test
    public void forARelativeTheBirthDateMustBeGivenAgain() throws Exception {
        PersonalInfoActivity person = form("22");
        view(person, "personal_info_relative").performClick();
        view(person, "personal_info_new_ok").performClick();
        assertEquals("出生年月不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(person, "rel_wenduji_loading").getVisibility());
        assertNull(shadowOf(person).getNextStartedActivity());
    }

    @Test
    public void aDiseaseGroupWithoutDiseasesOpensToNoRow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelfLocalEntity group = new SelfLocalEntity();
        group.setName("男性常见疾病");
        group.setList(new ArrayList<>());
        ExpandableListView groups = new ExpandableListView(host);
        host.setContentView(groups);
        groups.setAdapter(new SelfDrugDirAdapter(Collections.singletonList(group), host));
        groups.expandGroup(0);
        groups.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 480, 800);
        assertEquals(1, groups.getChildCount());
    }
}
