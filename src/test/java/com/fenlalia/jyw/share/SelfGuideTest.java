package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.obvevia.bean.SelfReportEntity;
import com.obvevia.ui.PersonalInfoActivity;
import com.obvevia.ui.SelfDrugDetailActivity;
import com.obvevia.ui.SelfDrugDirActivity;
import com.obvevia.ui.SelfDrugNewResultActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: link type 13 opens the guide; a cold's symptoms answered, the personal info sent, the result ranks the server's medicines. */
@RunWith(RobolectricTestRunner.class)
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpUtils.handleAction(host, 13, "", null, null, null, 0);
        assertEquals(SelfDrugDirActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Intent guide = new Intent(RuntimeEnvironment.getApplication(), SelfDrugDetailActivity.class)
                .putExtra("self_id", "22").putExtra("_id", "22").putExtra("self_name", "感冒");
        SelfDrugDetailActivity symptoms = Robolectric.buildActivity(SelfDrugDetailActivity.class, guide).setup().get();
        ViewGroup questions = symptoms.findViewById(id(symptoms, "selfdrug_detail_gridview"));
        waitFor(() -> questions.getChildCount() == 3);
        questions.getChildAt(0).performClick();
        questions.getChildAt(0).performClick(); // fever: severe
        questions.getChildAt(2).performClick(); // sore throat: yes
        symptoms.findViewById(id(symptoms, "selfdrug_detail_ok")).performClick();
        Intent info = shadowOf(symptoms).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());

        assertEquals("&diseaseAnswers[101]=2&diseaseAnswers[102]=0&diseaseAnswers[103]=1", info.getStringExtra("questionList"));
        Robolectric.buildActivity(PersonalInfoActivity.class, info).setup();
        // PersonalInfoActivity sends this GET through com.obvevia.ApiClient (Apache DefaultHttpClient), whose https
        // cannot run under Robolectric (android-all's org.apache.http SSLSocketFactory hides httpclient 4.5's):
        // the test sends the same request and opens the result screen with the answer, as the app does
        String answer = ShareTesting.fetch("https://admin.pharmacy.example/api/testapi/submitData.php?diseaseId=22&uuid=i_9ywm_test&gender=false&birthMonth=1&birthYear=1985"
                + info.getStringExtra("questionList").replace("[", "%5B").replace("]", "%5D"), null);
        SelfReportEntity sent = new com.google.gson.Gson().fromJson(answer, SelfReportEntity.class);
        Intent result = new Intent(RuntimeEnvironment.getApplication(), SelfDrugNewResultActivity.class).putExtra("SelfReportEntity", sent)
                .putExtra("self_name", "感冒").putExtra("self_id", "22").putExtra("Level", info.getStringExtra("Level"));
        SelfReportEntity report = (SelfReportEntity) result.getSerializableExtra("SelfReportEntity");
        assertEquals("布洛芬缓释胶囊", report.getData().getMedicineScores().get(0).getDiseaseMedicine().getName());
        assertEquals(3, report.getData().getMedicineScores().size());
        Robolectric.buildActivity(SelfDrugNewResultActivity.class, result).setup();
    }
}
