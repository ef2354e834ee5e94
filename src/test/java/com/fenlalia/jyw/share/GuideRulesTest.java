package com.fenlalia.jyw.share;

import static org.junit.Assert.assertEquals;

import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guide's scoring and branches, as its pharmacy host answers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GuideRulesTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
    }

    private static JSONObject submit(String disease, String answers) throws Exception {
        return new JSONObject(ShareTesting.fetch("https://admin.pharmacy.example/api/testapi/submitData.php?diseaseId=" + disease
                + "&uuid=i_9ywm_t&gender=true&birthMonth=1&birthYear=1985" + answers.replace("[", "%5B").replace("]", "%5D"), null));
    }

    @Test
    public void noSymptomRecommendsNothingAndAdvisesADoctor() throws Exception {
        JSONObject data = submit("742", "&diseaseAnswers[201]=0&diseaseAnswers[202]=0").getJSONObject("data");
        assertEquals(0, data.getJSONArray("medicineScores").length());
        assertEquals("暂无推荐药品,如症状持续,请及时就医。", data.getString("medicineSuggestion"));
    }

    @Test
    public void aMedicineScoresTheMeanOfItsSymptomsAndNoneIsLeftUnanswered() throws Exception {
        JSONObject data = submit("742", "&diseaseAnswers[201]=1&diseaseAnswers[202]=0").getJSONObject("data");
        assertEquals(1, data.getJSONArray("medicineScores").length());
        assertEquals(0.25, data.getJSONArray("medicineScores").getJSONObject(0).getDouble("score"), 0.001);
        assertEquals("请按说明书用药,如症状持续,请及时就医。", data.getString("medicineSuggestion"));
        assertEquals("1", submit("742", "&diseaseAnswers[201]=1").getString("status"));
        assertEquals("1", submit("742", "&diseaseAnswers[201]=3&diseaseAnswers[202]=0").getString("status"));
        assertEquals("1", submit("9999", "").getString("status"));
    }
}
