/*
 * Walks the self-medication guide end to end under AppHttpRunner against the stub backend. It
 * starts at ActivityJumpUtils with link type 13, then builds each screen from the intent the
 * previous one queued. Symptom answers on SelfDrugDetailActivity become a questionList extra, and
 * PersonalInfoActivity sends sex and birth year and opens SelfDrugNewResultActivity with the
 * server's SelfReportEntity. That screen's online pharmacy and medicine rows lead on to
 * ResultActivity and a shop search. Ids are resolved by name at run time through the id helper.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.fenlalia.jyw.testing.AppHttpRunner;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.obvevia.bean.SearchListEntrty;
import com.obvevia.bean.SelfReportEntity;
import com.obvevia.fragment.OnlinePharmaciesFragment;
import com.obvevia.ui.PersonalInfoActivity;
import com.obvevia.ui.ResultActivity;
import com.obvevia.ui.SelfDrugDetailActivity;
import com.obvevia.ui.SelfDrugDirActivity;
import com.obvevia.ui.SelfDrugNewResultActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Link type 13 opens the guide; a cold's symptoms answered, the personal info sent, the result ranks the server's medicines. */
@RunWith(AppHttpRunner.class)
public class SelfGuideTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
    }

    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    @Test
    public void answeredSymptomsGiveRankedMedicines() throws Exception {
        // A bare Activity serves as the context for the jump helper.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the link type matters here; the other arguments are empty, null or 0.
        ActivityJumpUtils.handleAction(host, 13, "", null, null, null, 0);
        assertEquals(SelfDrugDirActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Intent guide = new Intent(RuntimeEnvironment.getApplication(), SelfDrugDetailActivity.class)
                .putExtra("self_id", "22").putExtra("_id", "22").putExtra("self_name", "感冒");
        SelfDrugDetailActivity symptoms = Robolectric.buildActivity(SelfDrugDetailActivity.class, guide).setup().get();
        ViewGroup questions = symptoms.findViewById(id(symptoms, "selfdrug_detail_gridview"));
        // The three question cells appear once the questions for disease 22 have loaded.
        waitFor(() -> questions.getChildCount() == 3);
        questions.getChildAt(0).performClick();
        // The first cell is tapped twice and the third once, which the questionList below records
        // as answers 2, 0 and 1.
        questions.getChildAt(0).performClick(); // fever: severe
        questions.getChildAt(2).performClick(); // sore throat: yes
        symptoms.findViewById(id(symptoms, "selfdrug_detail_ok")).performClick();
        Intent info = shadowOf(symptoms).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());

        assertEquals("&diseaseAnswers[101]=2&diseaseAnswers[102]=0&diseaseAnswers[103]=1", info.getStringExtra("questionList"));
        PersonalInfoActivity person = Robolectric.buildActivity(PersonalInfoActivity.class, info).setup().get();
        person.findViewById(id(person, "personal_info_boy")).performClick();
        android.widget.ListView years = person.findViewById(id(person, "list_year"));
        // Row 70 of the year list is the year later read back as 1986 under Asex.
        years.performItemClick(null, 70, 70);
        person.findViewById(id(person, "personal_info_new_ok")).performClick();
        Intent[] result = new Intent[1];
        // The report request is asynchronous, so the start of the result screen is polled for.
        waitFor(() -> (result[0] = shadowOf(person).getNextStartedActivity()) != null);
        assertEquals(SelfDrugNewResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The chosen birth year is stored in the year preferences under Asex.
        assertEquals("1986", person.getSharedPreferences("year", 0).getString("Asex", ""));
        SelfReportEntity report = (SelfReportEntity) result[0].getSerializableExtra("SelfReportEntity");
        assertEquals("布洛芬缓释胶囊", report.getData().getMedicineScores().get(0).getDiseaseMedicine().getName());
        // The report carries three scored medicines, the first being the one asserted above.
        assertEquals(3, report.getData().getMedicineScores().size());
        Activity ranked = Robolectric.buildActivity(SelfDrugNewResultActivity.class, result[0]).setup().get();
        // the online pharmacy searches the shop for the first Chinese medicine
        View online = null;
        for (Fragment f : ((FragmentActivity) ranked).getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlinePharmaciesFragment) online = f.getView();
        }
        ListView found = online.findViewById(id(ranked, "listview_fenlei"));
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        assertEquals("感冒清热颗粒 10g*10袋", ((SearchListEntrty) found.getAdapter().getItem(1)).getName());
        // getView builds the row for item 1 so that its source line can be read.
        View shop = found.getAdapter().getView(1, null, found);
        assertEquals("本品由康宁制药有限公司提供", ((TextView) shop.findViewById(id(ranked, "Search_source"))).getText().toString());
        // the Chinese-medicine page lists the type-0 medicine alone; its row opens the medicine, whose "more" searches the shop
        View row = ShareTesting.findText(ranked.getWindow().getDecorView(), "感冒清热颗粒");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        assertEquals(1, ((ListView) row.getParent()).getAdapter().getCount());
        row.performClick();
        Intent medicine = shadowOf(ranked).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), medicine.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ResultActivity.class, medicine).setup().get();
        detail.findViewById(id(detail, "txt_more_see")).performClick();
        // Starts from every activity land in one queue, so host's shadow also sees what the detail
        // screen started.
        Intent search = shadowOf(host).getNextStartedActivity(); // the latest start comes first
        assertEquals(ProductListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("感冒清热颗粒", search.getStringExtra(ProductListActivity.KEY_WORD));
        // Tapping the more link also started HomeActivity, which is read after the shop search.
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
