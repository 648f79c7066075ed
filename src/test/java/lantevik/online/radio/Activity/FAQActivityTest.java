package lantevik.online.radio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;

public class FAQActivityTest extends ScreenTestBase {

    @Test
    public void listsQuestionsAndAnswersFromServer() throws Exception {
        FAQActivity activity = open(FAQActivity.class, null);
        RecyclerView recyclerView = activity.findViewById(R.id.re_faq);
        assertEquals("FAQ", activity.getSupportActionBar().getTitle());
        waitFor(() -> recyclerView.getAdapter() != null);

        assertEquals(3, recyclerView.getAdapter().getItemCount());
        assertEquals("How do I play a station?", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_faq_question)).getText().toString());
        assertEquals("Tap it in any list; it plays in the panel below.", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_faq_answer)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.load_faq).getVisibility());
    }

    @Test
    public void requestsNothingWithoutNetwork() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FAQActivity activity = open(FAQActivity.class, null);
        assertNull(((RecyclerView) activity.findViewById(R.id.re_faq)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.load_faq).getVisibility());
    }

    @Test
    public void appliesThemeAndSettingFlags() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        Setting.isToolBarColor = Setting.isRTL = true;
        Setting.isStatusBar = Setting.isScreenshot = false;
        FAQActivity activity = open(FAQActivity.class, null);

        assertEquals(R.style.AppTheme2, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(0xFFE62E2F, ((ColorDrawable) ((Toolbar) activity.findViewById(R.id.toolbar)).getBackground()).getColor());
        assertEquals(0xFFE62E2F, activity.getWindow().getStatusBarColor());
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 && (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
